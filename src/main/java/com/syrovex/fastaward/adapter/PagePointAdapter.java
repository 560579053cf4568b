/*
 * Renders page indicator dots, where each item is an Integer page index and the dot whose index
 * equals selectedPosition is shown selected. setSelectedPosition stores the new index and rebinds
 * every dot.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;

/**
 * 页码提示点适配器
 */
public class PagePointAdapter extends BaseRecyclerAdapter<Integer, BaseViewHolder> {

    /**
     * 动态提示点的选择状态
     */
    private int selectedPosition;

    public PagePointAdapter() {
        super(R.layout.item_page_point);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The Integer item is unboxed for the comparison. For example, with items 0, 1, 2 and
        // selectedPosition 1, only the middle dot is selected.
        if (selectedPosition == item) {
            holder.getView(R.id.page_point).setSelected(true);
        } else {
            holder.getView(R.id.page_point).setSelected(false);
        }
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
