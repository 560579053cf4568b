/*
 * A RecyclerView adapter for a draw record detail screen that shows three kinds of rows. Position
 * 0 is a summary of one record, position 1 is a pair of toggle buttons, and every later position
 * is an entry from either the participant list or the past draw history list. The mode field
 * decides which of the two lists is counted by getItemCount and read by bindListHolder. Callers
 * push data through the setters, most of which call notifyDataSetChanged. One click listener,
 * passed to the constructor, is attached to every clickable view, so the caller has to tell the
 * clicks apart by the view it receives.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.CountdownListener;
import com.syrovex.fastaward.entity.DrawRecordDetailEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.CountDownView.CustomizeCountdownView;
import com.syrovex.fastaward.viewholder.LotteryResultHolder;

import java.util.ArrayList;
import java.util.List;

public class DrawRecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View types follow position alone: getItemViewType returns TYPE_TOP for 0, TYPE_BUTTON for 1
     * and TYPE_LIST otherwise. onCreateViewHolder also treats any unrecognised type as a list row.
     */
    private final int TYPE_TOP = 1;
    private final int TYPE_BUTTON = 2;
    private final int TYPE_LIST = 3;

    /**
     * Selects the source of the rows after the button row; it starts as MODE_PARTICIPATE and is
     * changed only by setShowParticipants.
     */
    private final int MODE_PARTICIPATE = 1;
    private final int MODE_HISTORY = 2;
    private int mode = MODE_PARTICIPATE;

    private Context context;
    /**
     * Both lists are created here and are only cleared and appended to afterwards, never
     * reassigned. Elements are copied in with addAll, so later changes to a caller's list are not
     * seen by the adapter.
     */
    private List<ParticipateUserEntity> participateUsers = new ArrayList<>();
    private List<LuckyDrawHistoryEntity> historyList = new ArrayList<>();
    private DrawRecordDetailEntity detailEntity;
    private View.OnClickListener clickListener;
    private CountdownListener actionListener;
    /**
     * When true, the top row hides its result layout and shows the winner heading instead of the
     * participant heading.
     */
    private boolean winnerView = false;

    /**
     * The context is used for formatting strings, loading images and reading colours. The listener
     * is shared by the top row views, both buttons and the participant summary row.
     */
    public DrawRecordDetailAdapter(Context context, View.OnClickListener listener){
        this.context = context;
        this.clickListener = listener;
    }

    /**
     * Passing null leaves the top row with only its result layout visibility updated; every other
     * top row field is bound only when an entity is present.
     */
    public void setDetailEntity(DrawRecordDetailEntity detailEntity){
        this.detailEntity = detailEntity;
        notifyDataSetChanged();
    }


    /**
     * Replaces the whole list. A null or empty argument still clears the list and refreshes, so
     * the list area falls back to zero rows.
     */
    public void setHistoryList(List<LuckyDrawHistoryEntity> list){
        this.historyList.clear();
        if(list != null && list.size() > 0){
            this.historyList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of history. A null or empty argument returns without a refresh, and
     * the existing rows stay as they are.
     */
    public void addHistoryList(List<LuckyDrawHistoryEntity> list){
        if(list != null && list.size() > 0){
            this.historyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Same replace semantics as setHistoryList, applied to the participant list.
     */
    public void setParticipateUsers(List<ParticipateUserEntity> users){
        this.participateUsers.clear();
        if(users != null && users.size() > 0){
            this.participateUsers.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * Same append semantics as addHistoryList: null or empty input changes nothing and triggers no
     * refresh.
     */
    public void addParticipateUsers(List<ParticipateUserEntity> users){
        if(users != null && users.size() > 0){
            this.participateUsers.addAll(users);
            notifyDataSetChanged();
        }
    }

    public void setActionListener(CountdownListener listener){
        this.actionListener = listener;
    }

    /**
     * Both lists are kept when the mode changes, so switching back shows the data already loaded
     * without reloading it.
     */
    public void setShowParticipants(boolean isShow){
        if(isShow){
            mode = MODE_PARTICIPATE;
        }else{
            mode = MODE_HISTORY;
        }
        notifyDataSetChanged();
    }

    public void setWinnerView(boolean winnerView){
        this.winnerView = winnerView;
        notifyDataSetChanged();
    }

    /**
     * Inflates against the parent without attaching, as RecyclerView requires, so the parent's
     * layout params apply to the row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_TOP){
            return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_record_detail_top
                    , parent, false));
        }else if(viewType == TYPE_BUTTON){
            return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_confirm_button
                    , parent, false));
        }else{
            return new LotteryResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_confirm_list
                    , parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the same position-to-type mapping that onCreateViewHolder used, so each
        // cast inside the bind helpers matches the holder class that was created for that
        // position.
        switch (getItemViewType(position)){
            case TYPE_TOP:
                bindTopHolder(holder, position);
                break;
            case TYPE_BUTTON:
                bindButtonHolder(holder, position);
                break;
            case TYPE_LIST:
                bindListHolder(holder, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus the size of the active list. For example, participant mode with 5
        // users gives 7 rows, and positions 2 to 6 map to list indexes 0 to 4. An empty list gives
        // 2 rows: just the top and button rows.
        int size = 2;
        if(mode == MODE_PARTICIPATE){
            if(participateUsers != null){
                size+= participateUsers.size();
            }
        }else{
            if(historyList != null){
                size+= historyList.size();
            }
        }
        LogUtils.log("  size     " + size);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_TOP;
        }else if(position == 1){
            return TYPE_BUTTON;
        }else{
            return TYPE_LIST;
        }
    }

    /**
     * Fills the summary row from detailEntity, including the product, the viewing user's
     * participation and the draw result.
     */
    private void bindTopHolder(RecyclerView.ViewHolder holder, int position){
        TopViewHolder topHolder = (TopViewHolder) holder;
        if(winnerView){
            ((TopViewHolder)holder).resultLayout.setVisibility(View.GONE);
        }else{
            ((TopViewHolder)holder).resultLayout.setVisibility(View.VISIBLE);
        }
        // Without an entity, all text, images and listeners keep whatever a previous bind left in
        // this recycled holder.
        if(detailEntity != null){
            topHolder.drawAgainView.setOnClickListener(clickListener);
            topHolder.checkDetailView.setOnClickListener(clickListener);
            topHolder.stageNoText.setText(context.getString(R.string.stage_no_string, detailEntity.issue));
            // Only the first comma-separated token of firstPhoto is loaded as the product image.
            ImageLoader.loadImage(context, StringUtils.firstTokenOf(detailEntity.firstPhoto,","), topHolder.productImage);
            topHolder.productName.setText(detailEntity.title);
            topHolder.chosenSpec.setText(context.getString(R.string.choose_spec_string, detailEntity.specifications));
            // The float from getDiffPercent is inserted through String.valueOf, so it shows in
            // Java float form, such as 50.0, rather than in a locale-formatted style.
            float target = NumberUtils.getDiffPercent(detailEntity.totalNumber, detailEntity.remain);
            topHolder.promotionProgress.setText(context.getString(R.string.promotion_progress_string_,String.valueOf(target)));

            if(winnerView){
                topHolder.userInfoText.setText(R.string.winner_info_string);
            }else{
                topHolder.userInfoText.setText(R.string.my_participate_info_string);
            }

            ImageLoader.loadAvatar(context,detailEntity.avatarUrl,  topHolder.participateUserHeader);
            topHolder.participateUserName.setText(detailEntity.userName);
            topHolder.participateTimeText.setText(context.getString(R.string.participate_time,detailEntity.participateTime));

            // Resets these three visibilities before branching because holders are recycled. The
            // branches below only show or hide from this known baseline.
            topHolder.checkDetailView.setVisibility(View.GONE);
            topHolder.winTime.setVisibility(View.VISIBLE);
            topHolder.luckyNumberText.setVisibility(View.VISIBLE);
            // Only an opened period has a result to show. Any other status code shows the waiting
            // text, and the win time and lucky number text are hidden.
            if(TextUtils.equals("STATUS_PROMO_PERIOD_OPENED", detailEntity.statusCode)){
                // The check detail view is revealed only for a winning opened record; otherwise it
                // stays hidden from the reset above.
                if(detailEntity.win){
                    topHolder.checkDetailView.setVisibility(View.VISIBLE);
                    topHolder.resultText.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    topHolder.resultText.setText(R.string.congratulation_for_win_string);
                }else{
                    topHolder.resultText.setTextColor(context.getResources().getColor(R.color.text_color_default));
                    topHolder.resultText.setText(R.string.sorry_for_not_win_string);
                }
                topHolder.winTime.setText(context.getString(R.string.open_win_time_string, detailEntity.lotteryTime));
                topHolder.luckyNumberText.setText(context.getString(R.string.lucky_number, detailEntity.luckyNumber));
            }else{
                topHolder.resultText.setTextColor(context.getResources().getColor(R.color.text_color_default));
                topHolder.resultText.setText(R.string.wait_for_open_string);
                topHolder.winTime.setVisibility(View.GONE);
                topHolder.luckyNumberText.setVisibility(View.GONE);
            }

            // For the free grab type, the participant's numbers are shown, at most three of them.
            // For example, "7,12,30,41" has four tokens and gives the label prefix plus "7, 12,
            // 30", with a jump icon and a clickable participant row. "7,12" gives the prefix plus
            // "7, 12" with no icon.
            if(TextUtils.equals(detailEntity.drawType, "PROMO_PARTICIPANT_TYPE_FREE_GRAB")){
                String labelText = "";
                String[] numbers = null;
                if(!TextUtils.isEmpty(detailEntity.participateNumber)){
                    // String.split drops trailing empty tokens, so "5," yields one number. A
                    // leading comma would still give an empty first entry.
                    numbers = detailEntity.participateNumber.split(",");
                }
                if(numbers != null && numbers.length > 0){
                    if(numbers.length > 3){
                        labelText = context.getString(R.string.my_number_string) + numbers[0] +
                                ", " + numbers[1] + ", " + numbers[2];
                        topHolder.luckyNumberLabel.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_kj_jump, 0);
                        topHolder.participateUserView.setOnClickListener(clickListener);
                    }else{
                        labelText = context.getString(R.string.my_number_string) + numbers[0];
                        if(numbers.length > 1){
                            labelText += ", " + numbers[1];
                        }
                        if(numbers.length>2){
                            labelText += ", " + numbers[2];
                        }
                    }
                    topHolder.luckyNumberLabel.setText(labelText);
                    topHolder.luckyNumberLabel.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the label's space, so the row layout does
                    // not shift when there are no numbers.
                    topHolder.luckyNumberLabel.setVisibility(View.INVISIBLE);
                }
            }else{
                // For other draw types, the label shows the betting integral. A parsed value above
                // 2, for example "3", adds the jump icon and makes the participant row clickable.
                topHolder.luckyNumberLabel.setText(context.getString(R.string.participate_integral, detailEntity.bettingIntegral));
                if(NumberUtils.parseIntSafe(detailEntity.bettingIntegral) > 2){
                    topHolder.luckyNumberLabel.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_kj_jump, 0);
                    topHolder.participateUserView.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Marks the button for the current mode as selected and the other as not selected, so the
     * selected state always mirrors mode.
     */
    private void bindButtonHolder(RecyclerView.ViewHolder holder, int position){
        ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
        if(mode == MODE_PARTICIPATE){
            buttonHolder.participateButton.setSelected(true);
            buttonHolder.pastPublishButton.setSelected(false);
        }else{
            buttonHolder.participateButton.setSelected(false);
            buttonHolder.pastPublishButton.setSelected(true);
        }
        // Both buttons share the adapter's click listener; setShowParticipants is what changes the
        // mode and rebinds this row.
        buttonHolder.participateButton.setOnClickListener(clickListener);
        buttonHolder.pastPublishButton.setOnClickListener(clickListener);
    }

    /**
     * Binds one list row, reusing a single holder type that contains both a participant layout and
     * a history layout.
     */
    private void bindListHolder(RecyclerView.ViewHolder holder, int position){
        LotteryResultHolder resultHolder = (LotteryResultHolder)holder;
        // the first two positions are the top and button rows
        int index = position - 2;
        if(mode == MODE_PARTICIPATE){
            // Requires both the entry and detailEntity, because detailEntity.drawType decides how
            // the entry's numbers are labelled. If either is missing, the recycled row keeps its
            // previous content.
            if(participateUsers != null && index < participateUsers.size()){
                ParticipateUserEntity entity = participateUsers.get(index);
                if(entity != null && detailEntity != null){
                    resultHolder.participateUserView.setVisibility(View.VISIBLE);
                    resultHolder.pastPublishView.setVisibility(View.GONE);
                    ImageLoader.loadAvatar(context,entity.avatarUrl,  resultHolder.participateUserHeader);
                    resultHolder.participateUserName.setText(entity.userName);
                    resultHolder.participateTime.setText(context.getString(R.string.participate_time,entity.luckyDate));

                    // Follows the same three-number rule as the top row. When more than three
                    // numbers are present, though, the prefix comes from participate_number_
                    // rather than my_number_string, and no icon or click handling is added.
                    if(TextUtils.equals(detailEntity.drawType, "PROMO_PARTICIPANT_TYPE_FREE_GRAB")){
                        String labelText = "";
                        String[] numbers = null;
                        if(!TextUtils.isEmpty(entity.luckyNumber)){
                            numbers = entity.luckyNumber.split(",");
                        }
                        if(numbers != null && numbers.length > 0){
                            if(numbers.length > 3){
                                labelText = context.getString(R.string.participate_number_) + numbers[0] +
                                        ", " + numbers[1] + ", " + numbers[2];
                            }else{
                                labelText = context.getString(R.string.my_number_string) + numbers[0];
                                if(numbers.length > 1){
                                    labelText += ", " + numbers[1];
                                }
                                if(numbers.length > 2){
                                    labelText += ", " + numbers[2];
                                }
                            }
                            resultHolder.luckyNumber.setText(labelText);
                            resultHolder.luckyNumber.setVisibility(View.VISIBLE);
                        }else{
                            resultHolder.luckyNumber.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        // For other draw types, the participant's integral is shown in place of
                        // numbers, without changing the label's visibility.
                        resultHolder.luckyNumber.setText(context.getString(R.string.participate_integral_string, entity.integral));
                    }
                }
            }
        }else{
            // History mode shows the history sub-layout and hides the participant one before the
            // bounds check, so an out-of-range index still shows the history layout with stale
            // content.
            resultHolder.participateUserView.setVisibility(View.GONE);
            resultHolder.pastPublishView.setVisibility(View.VISIBLE);
            if(index >=0 && index < historyList.size()){
                LuckyDrawHistoryEntity entity = historyList.get(index);
                if(entity != null){
                    ImageLoader.loadAvatar(context, entity.avatarUrl, resultHolder.luckUserHeader);
                    resultHolder.luckDrawStageNo.setText(context.getString(R.string.stage_no_string, entity.issue));
                    resultHolder.luckUserName.setText(entity.userName);
                    // An empty integral hides the count view, but its text is still set below, so
                    // the view holds the formatted text while hidden.
                    if(TextUtils.isEmpty(entity.integral)){
                        resultHolder.luckyUserParticipateCount.setVisibility(View.GONE);
                    }else{
                        resultHolder.luckyUserParticipateCount.setVisibility(View.VISIBLE);
                    }
                    resultHolder.luckyUserParticipateCount.setText(context.getString(R.string.participate_integral_string_, entity.integral));
                    resultHolder.publishTime.setText(context.getString(R.string.publish_time_string, entity.luckyDate));
                    // The history lucky number uses the same format string as the top row's lucky
                    // number text.
                    resultHolder.luckNumber.setText(context.getString(R.string.lucky_number, entity.luckyNumber));
                }
            }
        }
    }


    /**
     * Caches every view the summary row binds, so that bindTopHolder does no lookups on each bind.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder{

        private final View resultLayout;
        private final TextView resultText;
        private final CustomizeCountdownView countdownView;

        private final View drawAgainView;
        private final View checkDetailView;
        private final TextView stageNoText;
        private final ImageView productImage;
        private final TextView productName;
        private final TextView promotionProgress;
        private final TextView winRate;
        private final TextView chosenSpec;

        private final TextView winTime;
        private final TextView luckyNumberText;

        private final View participateUserView;
        private final TextView userInfoText;
        private final CircleImageView participateUserHeader;
        private final TextView participateUserName;
        private final TextView participateTimeText;
        private final TextView luckyNumberLabel;

        public TopViewHolder(View itemView) {
            super(itemView);
            resultLayout = itemView.findViewById(R.id.draw_result_layout);
            resultText = (TextView) itemView.findViewById(R.id.draw_result_text);
            countdownView = (CustomizeCountdownView) itemView.findViewById(R.id.count_down_view);
            drawAgainView = itemView.findViewById(R.id.draw_again);
            checkDetailView = itemView.findViewById(R.id.check_detail);
            stageNoText = (TextView) itemView.findViewById(R.id.stage_no);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            promotionProgress = (TextView) itemView.findViewById(R.id.promotion_progress);
            winRate = (TextView) itemView.findViewById(R.id.win_rate);
            chosenSpec = (TextView) itemView.findViewById(R.id.choosed_spec);

            winTime = (TextView) itemView.findViewById(R.id.win_time);
            luckyNumberText = (TextView) itemView.findViewById(R.id.draw_lucky_number);

            participateUserView = itemView.findViewById(R.id.participate_user);
            userInfoText = (TextView) itemView.findViewById(R.id.user_info);
            participateUserHeader = (CircleImageView) itemView.findViewById(R.id.participate_user_header);
            participateUserName = (TextView) itemView.findViewById(R.id.participate_user_name);
            // This local variable refers to participate_check_detail, a different view from the
            // checkDetailView field (check_detail). It is hidden once here at creation, and
            // binding never touches it again.
            View checkDetailView = itemView.findViewById(R.id.participate_check_detail);
            checkDetailView.setVisibility(View.GONE);
            participateTimeText = (TextView) itemView.findViewById(R.id.participate_participate_time);
            luckyNumberLabel = (TextView) itemView.findViewById(R.id.lucky_number);
        }
    }

    /**
     * Holds the two mode toggle buttons, which bindButtonHolder selects by mode and wires to the
     * shared listener.
     */
    private class ButtonViewHolder extends RecyclerView.ViewHolder{
        private final TextView pastPublishButton;
        private final TextView participateButton;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            participateButton = (TextView)itemView.findViewById(R.id.participate_user_bt);
            pastPublishButton = (TextView) itemView.findViewById(R.id.past_publish_bt);
        }
    }

}
