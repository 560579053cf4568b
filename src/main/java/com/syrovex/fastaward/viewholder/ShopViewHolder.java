/*
 * Caches a shop row's views in two groups. The first is the shop image, name, description, an
 * attention control with its add icon and text, and a shop_v_icon view. The second is a product's
 * image and name, the activity end date, a ProgressBar with its text, a subscribe text, a
 * subscribe-draw text and a surplus number.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class ShopViewHolder extends RecyclerView.ViewHolder {

    public final ImageView shopImage;
    public final TextView shopName;
    public final TextView shopDescribe;
    /**
     * attentionButton, addImage and shopVIcon are plain Views, so their widget types in the layout
     * can differ without changing this class.
     */
    public final View attentionButton;
    public final View addImage;
    public final TextView attentionText;
    public final ImageView productImage;
    public final TextView productName;
    public final TextView activityEndDate;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView subscribeText;
    public final TextView subscribeDrawButton;
    public final TextView surplusNumber;
    public final View shopVIcon;

    public ShopViewHolder(View itemView) {
        super(itemView);
        shopImage = (ImageView) itemView.findViewById(R.id.img_shop);
        shopName = (TextView) itemView.findViewById(R.id.tx_shop_name);
        shopDescribe = (TextView) itemView.findViewById(R.id.tx_shop_describe);
        attentionButton = itemView.findViewById(R.id.bt_attention);
        addImage = itemView.findViewById(R.id.img_add);
        attentionText = (TextView) itemView.findViewById(R.id.tx_attention);
        productImage = (ImageView) itemView.findViewById(R.id.img_product);
        productName = (TextView) itemView.findViewById(R.id.tx_product_name);
        activityEndDate = (TextView) itemView.findViewById(R.id.tx_activity_end_date);
        // Nothing here links progressBar to progressText, so each must be set separately when
        // binding.
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        progressText = (TextView) itemView.findViewById(R.id.tx_progress);
        subscribeText = (TextView) itemView.findViewById(R.id.tx_subscribe);
        subscribeDrawButton = (TextView) itemView.findViewById(R.id.bt_subscribe_draw);
        surplusNumber = (TextView) itemView.findViewById(R.id.surplus_number);
        // Found last as a plain View; a missing id leaves it null.
        shopVIcon = itemView.findViewById(R.id.shop_v_icon);

    }
}
