/*
 * Draws each followed store's icon, name and slogan. setSelectMode shows or hides every row's
 * select box, and setSelectedIds says which stores count as selected, matched on getStoreId. Both
 * setters redraw all rows.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.AttentionDetailBean;
import com.syrovex.fastaward.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the stores the user follows; in select mode each row shows whether it is selected.
 */
public class AttentionAdapter extends BaseRecyclerAdapter<AttentionDetailBean, BaseViewHolder> {

    private boolean selectMode;
    /**
     * Holds the caller's list itself; changes the caller makes to it appear only at the next
     * redraw.
     */
    private List<String> selectedIds = new ArrayList<>();

    public AttentionAdapter() {
        super(R.layout.item_attention);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, AttentionDetailBean bean) {
        // Falls back to store_default for the icon while it loads or if it has none.
        ImageLoader.loadImageWithPlaceholder(context, bean.storeIcon, holder.getView(R.id.store_icon), R.drawable.store_default);
        holder.setText(R.id.store_name, bean.storeName);
        holder.setText(R.id.store_slogan, bean.storeSlogan);
        holder.setVisible(R.id.select_box, selectMode);
        // The selected state is set even while the box is hidden, so turning select mode on shows
        // the choices made before.
        holder.getView(R.id.select_box).setSelected(selectedIds.contains(bean.getStoreId()));
    }
}
