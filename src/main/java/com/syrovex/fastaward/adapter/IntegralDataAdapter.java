/*
 * Binds plain strings to rows of a given or default layout. convert sets nothing, so each row
 * shows its inflated layout unchanged.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;

public class IntegralDataAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    public IntegralDataAdapter(int layoutId) {
        super(layoutId);
    }

    public IntegralDataAdapter() {
        super(com.syrovex.fastaward.R.layout.item_integral_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

    }
}
