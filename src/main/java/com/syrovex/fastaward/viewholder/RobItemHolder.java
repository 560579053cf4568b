/*
 * Caches a product row for the rob list: image, brand, name, price, send count, a
 * MoreHeadIconView, a free-to-rob LinearLayout and a level image, each looked up once in the
 * constructor.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.MoreHeadIconView;

public class RobItemHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ImageView productImage;
    public final TextView brandText;
    public final TextView productNameText;
    public final TextView priceText;
    public final TextView sendNumText;
    public final MoreHeadIconView headIconView;
    public final LinearLayout freeToRobLayout;
    public final ImageView levelImage;

    public RobItemHolder(View itemView) {
        super(itemView);
        // Uses the rootview id shared with GoodsHolder, not root_view.
        rootView = itemView.findViewById(R.id.rootview);
        productImage = (ImageView) itemView.findViewById(R.id.img_product);
        // The id has an img_ prefix, but brandText is cast to TextView, so that view must be a
        // TextView in the layout.
        brandText = (TextView) itemView.findViewById(R.id.img_product_brand);
        productNameText = (TextView) itemView.findViewById(R.id.tx_product_name);
        priceText = (TextView) itemView.findViewById(R.id.tx_product_price);
        sendNumText = (TextView) itemView.findViewById(R.id.tx_send_num);
        headIconView = (MoreHeadIconView) itemView.findViewById(R.id.more_head_icon);
        // Cast to LinearLayout, so the layout must declare bt_free_to_rob as one.
        freeToRobLayout = (LinearLayout) itemView.findViewById(R.id.bt_free_to_rob);
        levelImage = (ImageView) itemView.findViewById(R.id.level);

    }


}
