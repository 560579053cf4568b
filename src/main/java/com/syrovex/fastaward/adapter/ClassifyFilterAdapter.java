/*
 * Binds each category to a chip showing its name and marks the chip selected when its categoryId
 * equals the stored selection id, compared with TextUtils.equals so two nulls also count as equal.
 * Changing the selection redraws every row, which clears the old highlight and sets the new one in
 * one pass.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;

public class ClassifyFilterAdapter extends BaseRecyclerAdapter<ClassifyDetailEntity, BaseViewHolder> {

    private String selectedCategoryId;

    public ClassifyFilterAdapter() {
        super(R.layout.item_mall_first_level_function_bt);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyDetailEntity item) {
        if (item != null) {
            if (TextUtils.equals(item.categoryId, selectedCategoryId)) {
                helper.getView(R.id.root_view).setSelected(true);
            } else {
                helper.getView(R.id.root_view).setSelected(false);
            }
            helper.setText(R.id.tx_function_name, item.categoryName);
        }
    }

    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
        notifyDataSetChanged();
    }

    public String getSelectedCategoryId() {
        return selectedCategoryId;
    }
}
