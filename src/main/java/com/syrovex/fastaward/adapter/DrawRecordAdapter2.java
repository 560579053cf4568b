/*
 * Fills draw-record rows. It wires each row's five buttons to one shared click listener, then
 * shows the prize product and an order-status text together with the action button that status
 * allows. Each button carries the bound record as its tag, so a single handler can tell which
 * record and which button was tapped from the clicked view alone.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.viewholder.ParticipateOrderHolder;

public class DrawRecordAdapter2 extends BaseRecyclerAdapter<DrawRecordListEntity, ParticipateOrderHolder> {

    private Context context;
    /**
     * One listener serves every button of every row. It receives the tapped button, whose tag is
     * that row's record.
     */
    private View.OnClickListener clickListener;

    public DrawRecordAdapter2(Context context, View.OnClickListener clickListener) {
        super(R.layout.item_draw_record);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(ParticipateOrderHolder holder, DrawRecordListEntity item) {
        bindRecord(holder, item);
    }

    private void bindRecord(ParticipateOrderHolder holder, DrawRecordListEntity entity) {
        holder.shareButton.setOnClickListener(clickListener);
        holder.drawAgainButton.setOnClickListener(clickListener);
        holder.logisticsButton.setOnClickListener(clickListener);
        holder.getPrizeButton.setOnClickListener(clickListener);
        holder.showOrderButton.setOnClickListener(clickListener);
        // Listeners and tags are set before the null check below. A row whose record or
        // luckyDrawDataDTO is missing still has clickable buttons, so the handler must cope with a
        // null tag or a record without draw data.
        holder.shareButton.setTag(entity);
        holder.drawAgainButton.setTag(entity);
        holder.logisticsButton.setTag(entity);
        holder.getPrizeButton.setTag(entity);
        holder.showOrderButton.setTag(entity);

        if (entity != null && entity.luckyDrawDataDTO != null) {
            // The image URL is taken from firstPhoto by firstTokenOf with a comma delimiter, so
            // only one photo of a comma-joined value is loaded.
            ImageLoader.loadImage(context, StringUtils.firstTokenOf(entity.luckyDrawDataDTO.firstPhoto, ","), holder.productImage);

            holder.productName.setText(entity.luckyDrawDataDTO.title);
            // The progress text is the percentage that NumberUtils.getDiffPercent derives from the
            // total and remaining counts, converted to a string and placed in the promotion
            // progress template.
            String progress = String.valueOf(NumberUtils.getDiffPercent(entity.luckyDrawDataDTO.totalNumber, entity.luckyDrawDataDTO.remain));
            holder.productProgress.setText(context.getString(R.string.promotion_progress_string_, progress));

            // Shows the integral bet on this draw, formatted with record_integral_used.
            holder.participateTime.setText(context.getString(R.string.record_integral_used, entity.luckyDrawDataDTO.bettingIntegral));

            // Each order status shows at most one action button plus a status text. An unknown
            // code changes nothing, so a recycled row keeps the previous visibility and text. A
            // null orderCode is treated as an unknown code.
            switch (String.valueOf(entity.luckyDrawDataDTO.orderCode)) {
                // The share and draw-again buttons are never shown or hidden by this switch. Their
                // visibility comes from the layout or holder.
                case "STATUS_ORDER_WAIT_SHIP":
                    holder.logisticsButton.setVisibility(View.GONE);
                    holder.getPrizeButton.setVisibility(View.GONE);
                    holder.showOrderButton.setVisibility(View.GONE);
                    holder.statusText.setText(R.string.padding_delivery_string);
                    break;
                // This is the only state that exposes the logistics button.
                case "STATUS_ORDER_SHIPPED":
                    holder.logisticsButton.setVisibility(View.VISIBLE);
                    holder.getPrizeButton.setVisibility(View.GONE);
                    holder.showOrderButton.setVisibility(View.GONE);
                    holder.statusText.setText(R.string.already_delivery_string);
                    break;
                case "STATUS_ORDER_COMPLETED":
                    holder.logisticsButton.setVisibility(View.GONE);
                    holder.getPrizeButton.setVisibility(View.GONE);
                    holder.showOrderButton.setVisibility(View.GONE);
                    holder.statusText.setText(R.string.already_show_order_string);
                    break;
                // This is the only state that exposes the show-order button.
                case "STATUS_ORDER_WAIT_SUN_SINGLE":
                    holder.logisticsButton.setVisibility(View.GONE);
                    holder.getPrizeButton.setVisibility(View.GONE);
                    holder.showOrderButton.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.order_complete_string);
                    break;
                // This is the only state that exposes the get-prize button.
                case "STATUS_ORDER_WAIT_WRITE_OFF":
                    holder.logisticsButton.setVisibility(View.GONE);
                    holder.getPrizeButton.setVisibility(View.VISIBLE);
                    holder.showOrderButton.setVisibility(View.GONE);
                    holder.statusText.setText(R.string.padding_get_reward_string);
                    break;
                case "STATUS_ORDER_EXPIRED":
                    holder.logisticsButton.setVisibility(View.GONE);
                    holder.getPrizeButton.setVisibility(View.GONE);
                    holder.showOrderButton.setVisibility(View.GONE);
                    holder.statusText.setText(R.string.already_overdue_string);
                    break;
                default:
                    break;
            }

        }

    }
}
