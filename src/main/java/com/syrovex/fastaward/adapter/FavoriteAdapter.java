/*
 * Draws each collected item's image, promotion name, price and store name. Like the follow list,
 * it has a select mode and a list of selected ids, but rows match on getShelvesStoreId.
 * showShopInfo decides whether the store name is visible. Every setter redraws all rows.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.FavoriteBean;
import com.syrovex.fastaward.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: one row per collected item; the store line shows only where the tab asks for it, and
 * in select mode each row shows whether it is selected.
 */
public class FavoriteAdapter extends BaseRecyclerAdapter<FavoriteBean, BaseViewHolder> {

    private boolean selectMode;
    /**
     * False by default, so the store name stays hidden until setShowShopInfo(true) is called.
     */
    private boolean showShopInfo;
    /**
     * Holds the caller's list itself; changes the caller makes to it appear only at the next
     * redraw.
     */
    private List<String> selectedIds = new ArrayList<>();

    public FavoriteAdapter() {
        super(R.layout.item_favorite);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setShowShopInfo(boolean showShopInfo) {
        this.showShopInfo = showShopInfo;
        notifyDataSetChanged();
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, FavoriteBean bean) {
        ImageLoader.loadImage(context, bean.mainPhoto, holder.getView(R.id.product_image));
        holder.setText(R.id.product_name, bean.promotionName);
        // The price goes through the price_string format resource.
        holder.setText(R.id.product_price, context.getString(R.string.price_string, bean.price));
        holder.setText(R.id.store_name, bean.storeName);
        holder.setVisible(R.id.store_name, showShopInfo);
        holder.setVisible(R.id.select_box, selectMode);
        // Set whether or not the box is shown, so entering select mode keeps earlier choices
        // visible.
        holder.getView(R.id.select_box).setSelected(selectedIds.contains(bean.getShelvesStoreId()));
    }
}
