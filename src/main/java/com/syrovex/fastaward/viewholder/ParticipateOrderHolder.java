/*
 * Caches a participation-order row: product image, name, progress, participation time, status
 * text, a share control, and four action texts for draw-again, logistics, get-prize and
 * show-order. Like OrderHolder, it extends BaseViewHolder and reuses several of the same ids, such
 * as product_img and logistics_bt.
 */
package com.syrovex.fastaward.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;

public class ParticipateOrderHolder extends BaseViewHolder {

    public final ImageView productImage;
    public final TextView productName;
    public final TextView productProgress;
    public final TextView participateTime;
    public final TextView statusText;
    /**
     * OrderHolder casts share_bt to ImageView, but here it is a plain View, so this layout's
     * share_bt may be any widget.
     */
    public final View shareButton;
    public final TextView drawAgainButton;
    public final TextView logisticsButton;
    public final TextView getPrizeButton;
    public final TextView showOrderButton;

    public ParticipateOrderHolder(View itemView) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.product_img);
        productName = (TextView) itemView.findViewById(R.id.product_name);
        productProgress = (TextView) itemView.findViewById(R.id.product_progress);
        participateTime = (TextView) itemView.findViewById(R.id.participate_time);
        statusText = (TextView) itemView.findViewById(R.id.item_status_text);
        shareButton = itemView.findViewById(R.id.share_bt);
        drawAgainButton = (TextView) itemView.findViewById(R.id.draw_again_bt);
        logisticsButton = (TextView) itemView.findViewById(R.id.logistics_bt);
        getPrizeButton = (TextView) itemView.findViewById(R.id.get_prize_bt);
        showOrderButton = (TextView) itemView.findViewById(R.id.show_order_bt);
    }
}
