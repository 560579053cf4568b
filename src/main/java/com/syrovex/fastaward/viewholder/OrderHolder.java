/*
 * Caches an order row's views: product image, name, price, spec-and-count text, a status text, a
 * bottom button layout, a share icon, and five action texts for get, pay, comment, logistics and
 * confirm-receive. Unlike most holders here, it extends BaseViewHolder and not
 * RecyclerView.ViewHolder directly.
 */
package com.syrovex.fastaward.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;

public class OrderHolder extends BaseViewHolder {

    public final ImageView productImage;
    public final TextView productName;
    public final TextView productPrice;
    public final TextView specCount;
    public final TextView statusText;
    /**
     * Found as a plain View, so it can be any container type in the layout.
     */
    public final View bottomButtonLayout;
    public final ImageView shareButton;
    /**
     * All five action fields are TextViews, and each cast throws ClassCastException if the layout
     * uses another widget type for that id.
     */
    public final TextView immediatelyGetButton;
    public final TextView immediatelyPayButton;
    public final TextView commentButton;
    public final TextView logisticsButton;
    public final TextView confirmReceiveButton;

    public OrderHolder(View itemView) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.product_img);
        productName = (TextView) itemView.findViewById(R.id.product_name);
        productPrice = (TextView) itemView.findViewById(R.id.product_price);
        specCount = (TextView) itemView.findViewById(R.id.product_spec_count);
        statusText = (TextView) itemView.findViewById(R.id.item_status_text);
        bottomButtonLayout = itemView.findViewById(R.id.bottom_button_layout);
        shareButton = (ImageView) itemView.findViewById(R.id.share_bt);
        immediatelyGetButton = (TextView) itemView.findViewById(R.id.immediately_get_bt);
        immediatelyPayButton = (TextView) itemView.findViewById(R.id.immediately_pay_bt);
        commentButton = (TextView) itemView.findViewById(R.id.comment_bt);
        logisticsButton = (TextView) itemView.findViewById(R.id.logistics_bt);
        confirmReceiveButton = (TextView) itemView.findViewById(R.id.confirm_receive_bt);
    }
}
