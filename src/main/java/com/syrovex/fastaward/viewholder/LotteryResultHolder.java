/*
 * Caches the views for a lottery result row, which has two groups. One is a participating user's
 * header, name, time and lucky number. The other is a past-publish group with the lucky user's
 * header, stage number, name, participation count, publish time and number. All lookups run once
 * in the constructor, and only the check-detail control is changed there.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.CircleImageView;

public class LotteryResultHolder extends RecyclerView.ViewHolder {
    public final View participateUserView;
    public final CircleImageView participateUserHeader;
    public final TextView participateUserName;
    public final View checkDetailButton;
    public final TextView participateTime;
    public final TextView luckyNumber;
    public final View pastPublishView;
    public final CircleImageView luckUserHeader;
    public final TextView luckDrawStageNo;
    public final TextView luckUserName;
    public final TextView luckyUserParticipateCount;
    public final TextView publishTime;
    public final View luckNumberLayout;
    public final TextView luckNumber;


    public LotteryResultHolder(View itemView) {
        super(itemView);
        participateUserView = itemView.findViewById(R.id.participate_user_view);
        participateUserHeader = (CircleImageView) itemView.findViewById(R.id.participate_user_header);
        participateUserName = (TextView) itemView.findViewById(R.id.participate_user_name);
        checkDetailButton = itemView.findViewById(R.id.participate_check_detail);
        // Hidden as soon as it is found, so every row starts without it. This call throws
        // NullPointerException if the layout lacks that id.
        checkDetailButton.setVisibility(View.GONE);
        participateTime = (TextView) itemView.findViewById(R.id.participate_participate_time);
        // luckyNumber (lucky_number) and luckNumber (luck_number) are separate views in separate
        // groups, so bind the one belonging to the group being filled.
        luckyNumber = (TextView) itemView.findViewById(R.id.lucky_number);
        pastPublishView = itemView.findViewById(R.id.past_publish_view);
        luckUserHeader = (CircleImageView) itemView.findViewById(R.id.luck_user_header);
        luckDrawStageNo = (TextView) itemView.findViewById(R.id.luck_draw_stage_no);
        luckUserName = (TextView) itemView.findViewById(R.id.luck_user_name);
        luckyUserParticipateCount = (TextView) itemView.findViewById(R.id.lucky_user_participate_count);
        publishTime = (TextView) itemView.findViewById(R.id.publish_time);
        // luck_number_layout is found as a plain View, separate from the luckNumber text.
        luckNumberLayout = itemView.findViewById(R.id.luck_number_layout);
        luckNumber = (TextView) itemView.findViewById(R.id.luck_number);
    }
}
