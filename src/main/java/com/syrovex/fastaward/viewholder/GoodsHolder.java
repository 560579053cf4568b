/*
 * Caches a product row: image, name, price, market price and a buy-now control, all found once so
 * that binding only sets content.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class GoodsHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ImageView productImage;
    public final TextView productName;
    public final TextView productPrice;
    public final TextView marketPrice;
    public final View buyNowButton;

    public GoodsHolder(View itemView) {
        super(itemView);
        // The root id here is rootview, not the root_view used by several other holders, so the
        // layout must declare this exact id.
        rootView = itemView.findViewById(R.id.rootview);
        productImage = (ImageView) itemView.findViewById(R.id.img_product);
        productName = (TextView) itemView.findViewById(R.id.tx_product_name);
        productPrice = (TextView) itemView.findViewById(R.id.tx_product_price);
        marketPrice = (TextView) itemView.findViewById(R.id.tx_product_market_price);
        buyNowButton = itemView.findViewById(R.id.bt_buy_now);
    }
}
