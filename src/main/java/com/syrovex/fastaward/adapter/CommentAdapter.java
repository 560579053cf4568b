/*
 * Binds each comment tag to an item_comment row and marks as selected the row whose index in the
 * data list equals the chosen position. The chosen entity's id is recorded while that row is being
 * bound, so getSelectedId reflects a new selection only after setSelectedPosition has triggered a
 * rebind of the selected row.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.CommentEntity;

public class CommentAdapter extends BaseRecyclerAdapter<CommentEntity, BaseViewHolder> {
    /**
     * -1 means nothing is selected; any negative value clears the selection on every row.
     */
    private int selectedPosition = -1;

    private String selectedId = "";

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentEntity entity) {
        holder.setText(R.id.tx_comment, entity.tagContent);
        if (selectedPosition >= 0) {
            // indexOf returns the first entry equal to this one, so when two entries are equal,
            // both compare against the first one's index.
            if (selectedPosition == getData().indexOf(entity)) {
                holder.getView(R.id.root_view).setSelected(true);
                selectedId = entity.id;
            } else {
                holder.getView(R.id.root_view).setSelected(false);
            }
        } else {
            holder.getView(R.id.root_view).setSelected(false);
        }
    }

    /**
     * 选中
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed so the previously selected row is cleared and selectedId is
        // refreshed.
        notifyDataSetChanged();
    }

    /**
     * 获取选中的ID
     *
     * @return
     */
    public String getSelectedId() {
        return selectedId;
    }
}
