/*
 * Shows past search terms in a list, writing each stored string as it is into the row's text view,
 * with no click handling of its own.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;

/**
 * 搜索页历史记录
 */
public class HistorySearchAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter() {
        super(R.layout.item_history_search);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tx_history_search,item);
    }
}
