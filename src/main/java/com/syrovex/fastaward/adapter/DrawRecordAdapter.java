/*
 * Binds one draw record into an item_draw_record row: product image, title, progress and
 * participation time, then a status text and at most one of three action buttons. The status and
 * button are chosen first by the win flag, then, for a win, by the order code. All five buttons
 * share one click listener, and each carries a tag so that listener knows which record was tapped.
 * Button visibility is reset at the start of every bind because rows are recycled.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.DrawRecordDetailEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;

import java.util.ArrayList;

public class DrawRecordAdapter extends BaseRecyclerAdapter<DrawRecordListEntity, BaseViewHolder> {

    /**
     * One listener serves all five buttons in every row, so it has to tell buttons apart itself
     * and read the record from the view's tag.
     */
    private View.OnClickListener itemClickListener;

    public DrawRecordAdapter(View.OnClickListener listener) {
        super(R.layout.item_draw_record);
        this.itemClickListener = listener;
        // Gives the inherited data list an empty starting value, so the adapter has zero rows
        // until data is supplied.
        data = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawRecordListEntity item) {
        View shareButton = helper.getView(R.id.share_bt);
        View drawAgainButton = helper.getView(R.id.draw_again_bt);
        View logisticsButton = helper.getView(R.id.logistics_bt);
        View getPrizeButton = helper.getView(R.id.get_prize_bt);
        View showOrderButton = helper.getView(R.id.show_order_bt);
        TextView statusView = (TextView) helper.getView(R.id.item_status_text);

        // Tags are set before the null check, so clicks still deliver the row's item even when it
        // has no luckyDrawDataDTO.
        logisticsButton.setTag(item);
        getPrizeButton.setTag(item);
        showOrderButton.setTag(item);
        shareButton.setTag(item);
        drawAgainButton.setTag(item);

        // A recycled row may still show a button from its previous record, so all three start
        // hidden and only the chosen branch shows one.
        logisticsButton.setVisibility(View.GONE);
        getPrizeButton.setVisibility(View.GONE);
        showOrderButton.setVisibility(View.GONE);

        if (item != null && item.luckyDrawDataDTO != null) {
            DrawRecordDetailEntity entity = item.luckyDrawDataDTO;

            // When detail data exists, the draw-again tag is replaced, so its click receives
            // promotionShelvesStoreId and not the record. Without detail it keeps the whole item.
            drawAgainButton.setTag(entity.promotionShelvesStoreId);

            ImageLoader.loadImage(context, entity.firstPhoto, (ImageView) helper.getView(R.id.product_img));
            helper.setText(R.id.product_name, entity.title);
            String progress = String.valueOf(NumberUtils.getDiffPercent(entity.totalNumber, entity.remain));
            helper.setText(R.id.product_progress, context.getString(R.string.promotion_progress_string_, progress));
            helper.setText(R.id.participate_time, context.getString(R.string.participate_time, entity.participateTime));

            // The server's statusText is the default. The branches below replace it, except when a
            // winner has an orderCode that matches no case.
            statusView.setText(entity.statusText);
            if (!entity.win) {
                // For a record that did not win, the in-progress code shows the waiting-for-draw
                // text. Any other code, including null, shows the not-won text.
                if (TextUtils.equals("STATUS_PROMO_PERIOD_IN_PROGRESSING", entity.statusCode)) {
                    statusView.setText(R.string.draw_state_wait_open_string);
                } else {
                    statusView.setText(R.string.draw_state_not_win_string);
                }
                logisticsButton.setVisibility(View.GONE);
                getPrizeButton.setVisibility(View.GONE);
                showOrderButton.setVisibility(View.GONE);
            } else {

                // A missing orderCode is treated as an unknown code. An
                // unknown code leaves every button hidden.
                switch (entity.orderCode == null ? "" : entity.orderCode) {
                    // For a win, the buttons map as follows: SHIPPED shows logistics,
                    // WAIT_SUN_SINGLE shows show-order, and WAIT_WRITE_OFF shows get-prize.
                    // WAIT_SHIP, COMPLETED and EXPIRED show no button and only change the status
                    // text.
                    case "STATUS_ORDER_WAIT_SHIP":
                        logisticsButton.setVisibility(View.GONE);
                        getPrizeButton.setVisibility(View.GONE);
                        showOrderButton.setVisibility(View.GONE);
                        statusView.setText(R.string.padding_delivery_string);
                        break;
                    case "STATUS_ORDER_SHIPPED":
                        logisticsButton.setVisibility(View.VISIBLE);
                        getPrizeButton.setVisibility(View.GONE);
                        showOrderButton.setVisibility(View.GONE);
                        statusView.setText(R.string.already_delivery_string);
                        break;
                    case "STATUS_ORDER_WAIT_SUN_SINGLE":
                        logisticsButton.setVisibility(View.GONE);
                        getPrizeButton.setVisibility(View.GONE);
                        showOrderButton.setVisibility(View.VISIBLE);
                        statusView.setText(R.string.order_complete_string);
                        break;
                    case "STATUS_ORDER_COMPLETED":
                        logisticsButton.setVisibility(View.GONE);
                        getPrizeButton.setVisibility(View.GONE);
                        showOrderButton.setVisibility(View.GONE);
                        statusView.setText(R.string.already_show_order_string);
                        break;
                    case "STATUS_ORDER_WAIT_WRITE_OFF":
                        logisticsButton.setVisibility(View.GONE);
                        getPrizeButton.setVisibility(View.VISIBLE);
                        showOrderButton.setVisibility(View.GONE);
                        statusView.setText(R.string.padding_get_reward_string);
                        break;
                    case "STATUS_ORDER_EXPIRED":
                        logisticsButton.setVisibility(View.GONE);
                        getPrizeButton.setVisibility(View.GONE);
                        showOrderButton.setVisibility(View.GONE);
                        statusView.setText(R.string.already_overdue_string);
                        break;
                }
            }

        }

        // Listeners are attached on every bind, whatever the data, so hidden or data-less buttons
        // still route to the same handler.
        shareButton.setOnClickListener(itemClickListener);
        drawAgainButton.setOnClickListener(itemClickListener);
        logisticsButton.setOnClickListener(itemClickListener);
        getPrizeButton.setOnClickListener(itemClickListener);
        showOrderButton.setOnClickListener(itemClickListener);
    }
}
