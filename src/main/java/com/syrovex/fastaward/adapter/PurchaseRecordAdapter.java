/*
 * Binds purchase orders into rows showing product image, name, total price and a spec/quantity
 * line. Which action buttons and which status text appear is chosen from orderStatus. All six
 * action buttons share one click listener and carry the order entity as their tag, so the listener
 * tells them apart by view id. The bar is hidden first and shown only for statuses that have
 * actions.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.PurchaseRecordDetailEntity;
import com.syrovex.fastaward.viewholder.OrderHolder;
import com.syrovex.fastaward.utils.ImageLoader;

/**
 * 购买记录列表
 */

public class PurchaseRecordAdapter extends BaseRecyclerAdapter<PurchaseRecordDetailEntity, OrderHolder> {
    /**
     * The context passed to the constructor, used for image loading and string resources in
     * convert.
     */
    private Context context;
    private View.OnClickListener clickListener;

    public PurchaseRecordAdapter(Context context, View.OnClickListener clickListener) {
        super(R.layout.item_purchase_record);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(OrderHolder holder, PurchaseRecordDetailEntity item) {
        if (item == null) {
            return;
        }

        ImageLoader.loadImage(context, item.firstPhoto, holder.productImage);
        holder.productName.setText(item.productName);
        holder.productPrice.setText(context.getString(R.string.price_string, item.totalPrice));
        String featureTitle = "规格：";
        // Builds the line from the spec label, featureStr, two spaces and the quantity label. For
        // example, featureStr "Red" with totalAmount 2 gives "规格：Red  数量：2".
        String specs = item.featureStr + "  ";
        String buyCount = "数量：" + item.totalAmount;
        holder.specCount.setText(featureTitle + specs + buyCount);
        // Listeners and tags are set on every button each bind, whether or not the status shows
        // that button.
        holder.shareButton.setOnClickListener(clickListener);
        holder.immediatelyPayButton.setOnClickListener(clickListener);
        holder.immediatelyGetButton.setOnClickListener(clickListener);
        holder.commentButton.setOnClickListener(clickListener);
        holder.logisticsButton.setOnClickListener(clickListener);
        holder.confirmReceiveButton.setOnClickListener(clickListener);
        holder.shareButton.setTag(item);
        holder.immediatelyPayButton.setTag(item);
        holder.immediatelyGetButton.setTag(item);
        holder.commentButton.setTag(item);
        holder.logisticsButton.setTag(item);
        holder.confirmReceiveButton.setTag(item);

        // The bar is hidden by default, so any status not matched below leaves it hidden.
        holder.bottomButtonLayout.setVisibility(View.GONE);

        // A switch on a String requires orderStatus to be non-null.
        switch (item.orderStatus) {
            case "STATUS_ORDER_WAIT_PAY":
                holder.bottomButtonLayout.setVisibility(View.VISIBLE);
                holder.immediatelyPayButton.setVisibility(View.VISIBLE);
                holder.immediatelyGetButton.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmReceiveButton.setVisibility(View.GONE);
                holder.statusText.setText(R.string.padding_pay_string);
                break;
            case "STATUS_ORDER_WAIT_WRITE_OFF":
                holder.bottomButtonLayout.setVisibility(View.VISIBLE);
                holder.immediatelyPayButton.setVisibility(View.GONE);
                holder.immediatelyGetButton.setVisibility(View.VISIBLE);
                holder.commentButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmReceiveButton.setVisibility(View.GONE);
                holder.statusText.setText(R.string.padding_self_pickup_string);
                break;
            // Hiding the whole bar is enough here, because the individual button visibilities are
            // not visible.
            case "STATUS_ORDER_WAIT_SHIP":
                holder.bottomButtonLayout.setVisibility(View.GONE);
                holder.statusText.setText(R.string.padding_delivery_string);
                break;
            case "STATUS_ORDER_SHIPPED":
                holder.bottomButtonLayout.setVisibility(View.VISIBLE);
                holder.immediatelyPayButton.setVisibility(View.GONE);
                holder.immediatelyGetButton.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.confirmReceiveButton.setVisibility(View.VISIBLE);
                holder.statusText.setText(R.string.already_delivery_string);
                break;
            case "STATUS_ORDER_WAIT_REVIEW":
                holder.bottomButtonLayout.setVisibility(View.VISIBLE);
                holder.immediatelyPayButton.setVisibility(View.GONE);
                holder.immediatelyGetButton.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.VISIBLE);
                // The logistics button is shown only for online shipment. Any other delivery type,
                // including null, hides it.
                if (TextUtils.equals(item.deliveryType, "SHIPMENT_TYPE_ONLINE")) {
                    holder.logisticsButton.setVisibility(View.VISIBLE);
                } else {
                    holder.logisticsButton.setVisibility(View.GONE);
                }
                holder.confirmReceiveButton.setVisibility(View.GONE);
                holder.statusText.setText(R.string.trade_success_string);
                break;
            // Completed orders show the already-commented text and keep only the logistics button,
            // and only for online shipment.
            case "STATUS_ORDER_COMPLETED":
                holder.bottomButtonLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText(R.string.already_comment_string);
                holder.immediatelyPayButton.setVisibility(View.GONE);
                holder.immediatelyGetButton.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                holder.confirmReceiveButton.setVisibility(View.GONE);

                if (TextUtils.equals(item.deliveryType, "SHIPMENT_TYPE_ONLINE")) {
                    holder.logisticsButton.setVisibility(View.VISIBLE);
                } else {
                    holder.logisticsButton.setVisibility(View.GONE);
                }
                break;
            // Closed orders hide the bar and show only the closed status text.
            case "STATUS_ORDER_CLOSED":
                holder.bottomButtonLayout.setVisibility(View.GONE);
                holder.statusText.setText(R.string.order_close_string);
                break;
        }
    }
}
