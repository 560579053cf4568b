/*
 * Binds draw-record entries into rows with image, title, participation progress and an optional
 * action button. Each entry wraps a luckyDrawDataDTO. Progress is computed from the totalNumber
 * and remain strings. Tapping a row opens ActivityDetailActivity with promotionShelvesStoreId.
 * Button taps go to the listener passed to the constructor, with the whole record entry as the
 * view tag.
 */
package com.syrovex.fastaward.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.ActivityDetailActivity;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.DrawRecordDetailEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;

/**
 * 我的，夺宝记录 活动列表
 */
public class PromotionListAdapter extends BaseRecyclerAdapter<DrawRecordListEntity, BaseViewHolder> {
    private View.OnClickListener clickListener;
    private String buttonStatus = "APP_STATUS_ALREADY_SIGN_UP";

    public PromotionListAdapter(View.OnClickListener clickListener) {
        super(R.layout.item_promotion_list);
        this.clickListener = clickListener;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    @Override
    protected void convert(BaseViewHolder holder, DrawRecordListEntity item) {

        // Entries without draw data are skipped, which leaves the recycled row's views as they
        // were.
        if (item == null || item.luckyDrawDataDTO == null) {
            return;
        }
        DrawRecordDetailEntity drawDataDTO = item.luckyDrawDataDTO;
        // Only the first comma-separated token of firstPhoto is loaded.
        ImageLoader.loadImage(context, StringUtils.firstTokenOf(drawDataDTO.firstPhoto, ","), (ImageView) holder.findView(R.id.prd_img));
        holder.setText(R.id.tvPrdName, drawDataDTO.title);
        // Participants are total minus remaining, truncated to int. For example, totalNumber "100"
        // and remain "37" display as 63 out of 100.
        float totalAmount = NumberUtils.parseFloatSafe(drawDataDTO.totalNumber).floatValue();
        float remain = NumberUtils.parseFloatSafe(drawDataDTO.remain).floatValue();
        String participantNum = String.valueOf((int) NumberUtils.subtract2(totalAmount, remain));
        holder.setText(R.id.tvProgress, context.getString(R.string.participate_progress_string, participantNum, drawDataDTO.totalNumber));
        // The percent from getDiffPercent is truncated to int for the progress bar.
        float percent = NumberUtils.getDiffPercent(drawDataDTO.totalNumber, drawDataDTO.remain);
        ((ProgressBar) holder.findView(R.id.pb_progress_bar)).setProgress((int) percent);

        // Captures drawDataDTO from this bind, so the click opens the entry shown at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("data_id", drawDataDTO.promotionShelvesStoreId);
                context.startActivity(intent);
            }
        });

        // A null orderCode is treated as an unknown code. Unknown codes hide
        // the whole button bar.
        switch (drawDataDTO.orderCode == null ? "" : drawDataDTO.orderCode) {
            // Holders are recycled, so each case sets both buttons' visibility explicitly, and the
            // hidden button keeps no stale state on screen.
            case "STATUS_ORDER_WAIT_WRITE_OFF":
                holder.setVisible(R.id.bottom_button_layout, true);
                holder.setVisible(R.id.confirm_bt, true);
                holder.setVisible(R.id.show_order_bt, false);
                holder.findView(R.id.confirm_bt).setTag(item);
                holder.findView(R.id.confirm_bt).setOnClickListener(clickListener);
                break;
            case "STATUS_ORDER_COMPLETED":
                holder.setVisible(R.id.bottom_button_layout, true);
                holder.setVisible(R.id.confirm_bt, false);
                holder.setVisible(R.id.show_order_bt, true);
                holder.findView(R.id.show_order_bt).setTag(item);
                holder.findView(R.id.show_order_bt).setOnClickListener(clickListener);

                break;
            default:
                holder.setVisible(R.id.bottom_button_layout, false);
                break;
        }
    }

}
