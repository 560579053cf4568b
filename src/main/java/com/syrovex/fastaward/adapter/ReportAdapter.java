/*
 * Shows report reasons as a list in which at most one row is highlighted: the row whose index
 * equals selectedPosition.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;

public class ReportAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    //记录选择的索引
    private int selectedPosition=-1;

    public ReportAdapter() {
        super(R.layout.item_report);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tx_report,item);

        // The row's index comes from indexOf on its text, and the else branch clears any highlight
        // left on a recycled holder.
        if (selectedPosition>=0&&selectedPosition==getData().indexOf(item)){
            holder.getView(R.id.rootview).setSelected(true);
        }else {
            holder.getView(R.id.rootview).setSelected(false);
        }
    }

    /**
     * Pass -1 to clear the highlight; every row is rebound so the previously chosen row loses it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
