/*
 * Drives the participation confirmation list. Row 0 shows the product, stage progress, a copies
 * counter with a wave gauge and win rate; row 1 holds two mode buttons; later rows show
 * participants or past winners depending on listMode. Binding row 0 captures its views into
 * fields, so the counter methods act on the last bound top row. Button steps, long-press repeats
 * and refreshCopies pass through setCopiesValue, which clamps the copies to minCopies..maxCopies,
 * toggles the buttons and refreshes the gauge and win rate.
 */
package com.syrovex.fastaward.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.IntegralInfoEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.utils.ThreadUtils;
import com.syrovex.fastaward.view.WaveView;
import com.syrovex.fastaward.view.WaveViewHelper;
import com.syrovex.fastaward.viewholder.LotteryResultHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 立即参与
 */
public class ParticipateConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 顶部View类型
     */
    private final int viewTypeTop = 1;

    /**
     * 参与开奖号码和往期揭晓按钮类型
     */
    private final int viewTypeButtons = 2;

    /**
     * 参与开奖号码View类型
     */
    private final int viewTypeList = 3;

    /**
     * 参与开奖号码
     */
    private final int MODE_PARTICIPANTS = 1;
    /**
     * 往期揭晓
     */
    private final int MODE_HISTORY = 2;

    /**
     * 是否显示参与开奖号码列表，否则显示往期揭晓列表
     */
    private int listMode = MODE_PARTICIPANTS;

    /**
     * Drives the wave animation of the top row. It is recreated on every top-row bind and is null
     * until the first one, which startWave and stopWave check for.
     */
    private WaveViewHelper waveHelper;

    /**
     * 最小值
     */
    private int minCopies = 0;

    /**
     * 最大值
     */
    private int maxCopies = 1;

    /**
     * 复制总数
     */
    private int totalCopies = 1;

    /**
     * Views of the most recently bound top row. They stay null until that row binds, so
     * refreshCopies, setCopiesValue and updateProgress rely on it having been bound.
     */
    private WaveView waveView;
    private ImageView subtractButton;
    private EditText copiesEdit;
    private ImageView addButton;
    private TextView winRateView;

    /**
     * Given by the owner and set on both mode buttons of row 1.
     */
    private View.OnClickListener clickListener;
    private IntegralInfoEntity integralInfo;
    private ProductDetailEntity product;
    /**
     * participants is refilled by setParticipants copying into this list, while histories holds
     * whatever list setHistories was given, possibly null.
     */
    private List<ParticipateUserEntity> participants = new ArrayList<>();
    private List<LuckyDrawHistoryEntity> histories = new ArrayList<>();

    /**
     * 选择的人数
     */
    private ArrayList<Boolean> selections = new ArrayList<>();

    /**
     * 自动重复
     */
    private boolean autoRepeating = false;

    /**
     * 0 when idle, and DIRECTION_UP or DIRECTION_DOWN while a long press on add or subtract is
     * repeating.
     */
    private int pressDirection = 0;

    private static final int DIRECTION_UP = 1;

    private static final int DIRECTION_DOWN = -1;

    /**
     * Set false only by disableInput; setCopiesValue then stops enabling or disabling the matching
     * button.
     */
    private boolean subtractEnabled = true;

    private boolean addEnabled = true;
    private Context context;

    public ParticipateConfirmAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    public void setProduct(ProductDetailEntity product) {
        this.product = product;
    }

    public void setIntegralInfo(IntegralInfoEntity integralInfo) {
        this.integralInfo = integralInfo;
        // A null info keeps the previous totalCopies, which starts at 1.
        if (integralInfo != null) {
            totalCopies = NumberUtils.parseIntSafe(integralInfo.integralCopiesTotal);
        }
    }

    /**
     * 参与者信息
     */
    public void setParticipants(List<ParticipateUserEntity> participants) {
        // A null or empty list is ignored, so the previous participants stay on screen; otherwise
        // the rows are replaced from a copy.
        if (participants != null && participants.size() > 0) {
            int oldCount = getItemCount();
            this.participants.clear();
            this.participants.addAll(participants);
            notifyListRows(oldCount);
        }
    }

    /**
     * 往期中奖者
     */
    public void setHistories(List<LuckyDrawHistoryEntity> histories) {
        // The count is taken before the swap so notifyListRows can work out inserted or removed
        // rows. The list is stored as given and may be null, which getItemCount treats as empty.
        int oldCount = getItemCount();
        this.histories = histories;
        notifyListRows(oldCount);
    }

    public void setListMode(boolean isParticipantMode) {
        // The old count is read first because switching mode changes which list getItemCount
        // measures.
        int oldCount = getItemCount();
        if (isParticipantMode) {
            listMode = MODE_PARTICIPANTS;
        } else {
            listMode = MODE_HISTORY;
        }
        notifyListRows(oldCount);
    }

    /**
     * Refreshes the rows below the top item after the count went from oldCount to the current
     * one: the rows both counts share change, and the rest are inserted or removed.
     */
    private void notifyListRows(int oldCount) {
        int newCount = getItemCount();
        // Rows 1 up to the smaller count minus one are marked changed, which includes the buttons
        // row so its selection state rebinds. Example: 5 rows shrinking to 3 marks rows 1 and 2
        // changed and removes 2 rows starting at position 3.
        notifyItemRangeChanged(1, Math.min(oldCount, newCount) - 1);
        if (newCount > oldCount) {
            // Growing from 3 to 6 rows inserts 3 rows at positions 3 to 5.
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }

    public EditText getCopiesEdit() {
        return copiesEdit;
    }

    public String getCopiesText() {
        // Falls back to "1" while the top row has not been bound yet.
        return copiesEdit != null ? copiesEdit.getText().toString() : "1";
    }

    public void setCopies(int copies) {
        // Does nothing until the top row is bound. The text change reaches copiesWatcher, which
        // only toggles buttons, so no clamping happens here.
        if (copiesEdit != null) {
            copiesEdit.setText(String.valueOf(copies));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than top or buttons gets the list layout.
        if (viewType == viewTypeTop) {
            return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_confirm_top, parent, false));
        } else if (viewType == viewTypeButtons) {
            return new ButtonsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_confirm_button, parent, false));
        }
        return new LotteryResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_confirm_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case viewTypeTop:
                bindTopItem(holder, position);
                break;
            case viewTypeButtons:
                bindButtonsItem(holder, position);
                break;
            case viewTypeList:
                bindListItem(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the top and the buttons, plus the size of whichever list the current
        // mode shows; a null list counts as empty.
        int size = 2;
        if (listMode == MODE_PARTICIPANTS) {
            if (participants != null) {
                size = size + participants.size();
            }
        } else {
            if (histories != null) {
                size = size + histories.size();
            }
        }
        LogUtils.log("    size  " + size);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the fixed rows; every later position is a list row.
        if (position == 0) {
            return viewTypeTop;
        } else if (position == 1) {
            return viewTypeButtons;
        }
        return viewTypeList;
    }

    /**
     * Ends auto-repeat when the finger lifts or the gesture is cancelled. Returning false leaves
     * the button's own click and long-click handling in place.
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // Clearing autoRepeating makes the RepeatRunnable loop exit after its current
                    // sleep.
                    autoRepeating = false;
                    pressDirection = 0;
                    break;
            }

            return false;
        }
    }

    private void bindTopItem(RecyclerView.ViewHolder holder, int position) {

        TopViewHolder topHolder = (TopViewHolder) holder;
        UserInfoEntity userInfo = AppPrefs.getUserInfo();
        if (product != null) {
            ImageLoader.loadImage(context, product.mainPhoto, topHolder.productImage);
            topHolder.productName.setText(product.promotionName);
            // integralInfo is read without a null check here and below, so setIntegralInfo must
            // have been called with a non-null value before this row binds.
            topHolder.stageNo.setText(context.getString(R.string.stage_string, integralInfo.integralNo));
            // Copies taken are total minus usable, e.g. total 100 and usable 40 shows 60 of 100.
            topHolder.stageProgress.setText(context.getString(R.string.participate_progress_string, NumberUtils.parseIntSafe(integralInfo.integralCopiesTotal) - NumberUtils.parseIntSafe(integralInfo.integralCopiesUsageable) + "", integralInfo.integralCopiesTotal));
            if (userInfo != null && userInfo.map != null) {
                topHolder.integralLeft.setText(context.getString(R.string.integral_left, NumberUtils.parseIntSafe(userInfo.map.CAPITAL_CPT_INTEGRAL) + ""));
            }
        }

        waveView = topHolder.waveView;
        // Cancels the previous row's animation before a new helper takes over the wave view.
        if (waveHelper != null) {
            stopWave();
        }

        // This cast needs the adapter's context to be an Activity.
        waveHelper = new WaveViewHelper((Activity) context, waveView);
        copiesEdit = topHolder.copiesEdit;

        subtractButton = topHolder.subtractButton;
        addButton = topHolder.addButton;
        winRateView = topHolder.winRate;

        // Starts at 0; a positive balance raises both the text and minCopies to 1. minCopies is
        // never lowered again, so it stays 1 across later binds.
        copiesEdit.setText("0");
        if (userInfo != null) {
            if (userInfo.map != null && NumberUtils.parseIntSafe(userInfo.map.CAPITAL_CPT_INTEGRAL) > 0) {
                copiesEdit.setText("1");
                minCopies = 1;
                // This first refresh still uses the previous maxCopies; the refresh after
                // maxCopies is set below applies the real cap.
                refreshCopies();
            }
            // Negative usable counts are treated as 0, so they cannot push the cap below zero.
            int copiesUsableCount = NumberUtils.parseIntSafe(integralInfo.integralCopiesUsageable);
            if (copiesUsableCount < 0) {
                copiesUsableCount = 0;
            }
            if (userInfo.map != null) {
                // The cap is the smaller of the balance and the usable copies, e.g. balance 5 with
                // 3 usable copies allows at most 3.
                maxCopies = NumberUtils.min(new int[]{NumberUtils.parseIntSafe(userInfo.map.CAPITAL_CPT_INTEGRAL), copiesUsableCount});
                refreshCopies();
            }
        }
        copiesEdit.addTextChangedListener(copiesWatcher);
        // A single tap steps by one, then refreshCopies clamps the result into range and updates
        // the buttons and gauge.
        subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"fbd_cyqr_less" );
                int number = NumberUtils.parseIntSafe(copiesEdit.getText().toString());
                copiesEdit.setText(String.valueOf(number - 1));
                refreshCopies();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"fbd_cyqr_add" );
                int number = NumberUtils.parseIntSafe(copiesEdit.getText().toString());
                copiesEdit.setText(String.valueOf(number + 1));
                refreshCopies();
            }
        });

        // A long press sets the direction and the repeat flag before starting the worker; the
        // touch listener or reaching a bound clears the flag again.
        subtractButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MobclickAgent.onEvent(context,"fbd_cyqr_less" );
                autoRepeating = true;
                pressDirection = -1;
                startAutoRepeat();
                return false;
            }
        });

        addButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MobclickAgent.onEvent(context,"fbd_cyqr_add" );
                autoRepeating = true;
                pressDirection = 1;
                startAutoRepeat();
                return false;
            }
        });

        addButton.setOnTouchListener(touchListener);
        subtractButton.setOnTouchListener(touchListener);
        // Starts the animation with its level taken from the copies just set.
        startWave();
    }

    private void bindButtonsItem(RecyclerView.ViewHolder holder, int position) {
        ButtonsViewHolder buttonsHolder = (ButtonsViewHolder) holder;
        // The selected button mirrors listMode, so the row shows which list is active.
        if (listMode == MODE_PARTICIPANTS) {
            buttonsHolder.userButton.setSelected(true);
            buttonsHolder.pastPublishButton.setSelected(false);
        } else {
            buttonsHolder.userButton.setSelected(false);
            buttonsHolder.pastPublishButton.setSelected(true);
        }
        buttonsHolder.userButton.setOnClickListener(clickListener);
        buttonsHolder.pastPublishButton.setOnClickListener(clickListener);
    }

    private void bindListItem(RecyclerView.ViewHolder holder, int position) {

        LotteryResultHolder lotteryResultHolder = (LotteryResultHolder) holder;

        // The first two positions are the fixed rows, so list data starts at position 2.
        int index = position - 2;
        if (listMode == MODE_PARTICIPANTS) {
            // Both row kinds share one holder layout, and the mode decides which sub-view is
            // visible.
            lotteryResultHolder.participateUserView.setVisibility(View.VISIBLE);
            lotteryResultHolder.pastPublishView.setVisibility(View.GONE);
            if (index >= 0) {
                if (participants != null && index < participants.size()) {
                    ParticipateUserEntity user = participants.get(index);
                    if (user != null) {
                        lotteryResultHolder.participateUserName.setText(user.userName);

                        ImageLoader.loadAvatar(context, user.avatarUrl, lotteryResultHolder.participateUserHeader);
                        lotteryResultHolder.participateTime.setText(context.getString(R.string.participate_time, user.luckyDate));
                        lotteryResultHolder.luckyNumber.setText(context.getString(R.string.participate_integral_string, user.integral));
                    }
                }
            }
        } else {
            lotteryResultHolder.participateUserView.setVisibility(View.GONE);
            lotteryResultHolder.pastPublishView.setVisibility(View.VISIBLE);
            if (index >= 0 && index < histories.size()) {
                LuckyDrawHistoryEntity history = histories.get(index);
                ImageLoader.loadAvatar(context, history.avatarUrl, lotteryResultHolder.luckUserHeader);
                lotteryResultHolder.luckDrawStageNo.setText(context.getString(R.string.stage_no_string, history.issue));
                lotteryResultHolder.luckUserName.setText(history.userName);
                // An empty integral hides the count view, though its text is still filled in
                // below.
                if (TextUtils.isEmpty(history.integral)) {
                    lotteryResultHolder.luckyUserParticipateCount.setVisibility(View.GONE);
                } else {
                    lotteryResultHolder.luckyUserParticipateCount.setVisibility(View.VISIBLE);
                }
                lotteryResultHolder.luckyUserParticipateCount.setText(context.getString(R.string.participate_integral_string_, history.integral));
                lotteryResultHolder.publishTime.setText(context.getString(R.string.publish_time_string, history.luckyDate));
                lotteryResultHolder.luckNumber.setText(context.getString(R.string.lucky_number, history.luckyNumber));
            }
        }
    }

    public void startWave() {

        if (waveHelper != null) {
            waveHelper.setIsStoped(false);

            // Progress is set before start so the wave begins at the current level.
            updateProgress();
            waveHelper.start();
        }
    }

    public void stopWave() {

        if (waveHelper != null) {
            waveHelper.setIsStoped(true);
            waveHelper.cancel();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    int number = NumberUtils.parseIntSafe(copiesEdit.getText().toString());

                    // Stepping down stops at minCopies and resets the direction. Stepping up stops
                    // at maxCopies, e.g. max 3 and current 2 gives 3 and ends the repeat.
                    if (pressDirection == DIRECTION_DOWN) {
                        number -= 1;
                        if (number <= minCopies) {
                            number = minCopies;
                            autoRepeating = false;
                            pressDirection = 0;
                        }
                    } else if (pressDirection == DIRECTION_UP) {
                        number += 1;
                        if (number >= maxCopies) {
                            number = maxCopies;
                            autoRepeating = false;
                        }
                    }

                    copiesEdit.setText(String.valueOf(number));

                    // refreshCopies also clears autoRepeating at either bound, so the loop stops
                    // even if the cases above did not stop it.
                    refreshCopies();

                    break;
            }
        }
    };

    View.OnTouchListener touchListener = new MyOnTouchListener();

    /**
     * 更新百分比
     */
    private void updateProgress() {
        // Returns early when the total is zero or less, so the ratio never divides by zero; empty
        // text also returns early.
        if (totalCopies <= 0) {
            return;
        }

        String copiesStr = copiesEdit.getText().toString();
        if (TextUtils.isEmpty(copiesStr)) {
            return;
        }

        float number = Float.parseFloat(copiesEdit.getText().toString());

        // A count of 0 is shown as the chance of one copy.
        number = number == 0 ? 1 : number;

        // E.g. 3 copies of 1000 gives 0.003. The wave takes this as its level, and the label shows
        // it times 100, 0.30 under the "0.00" pattern.
        float progress = number / totalCopies;

        waveHelper.setProgress(progress);

        float showProgress = Float.valueOf(NumberUtils.trimTrailingZeros(String.valueOf(progress)));
        // The shown value is raised to 0.0001 and, between 0.9999 and 1, held at 0.9999. A small
        // share never reads 0, and an incomplete one never reads 100; values of 1 or more are left
        // as they are.
        if (showProgress < 0.0001) {
            showProgress = 0.0001f;
        } else if (showProgress < 1 && showProgress > 0.9999) {
            showProgress = 0.9999f;
        }
        String percentStr = context.getString(R.string.percent);
        Spannable percent = StringUtils.sizeSubstring(context, percentStr, NumberUtils.trimTrailingZeros(NumberUtils.formatFloat(showProgress * 100, "0.00")) + percentStr, R.dimen.text_size_9, false);
        winRateView.setText(percent);

    }

    private class RepeatRunnable implements Runnable {
        @Override
        public void run() {

            // Posts one step every 100 ms, about ten per second, and exits once autoRepeating
            // turns false.
            while (autoRepeating) {
                repeatHandler.sendEmptyMessage(1);
                SystemClock.sleep(100);
            }
        }
    }

    private void startAutoRepeat() {
        // Each long press hands a new RepeatRunnable to ThreadUtils.execute.
        ThreadUtils.execute(new RepeatRunnable());
    }

    public void refreshCopies() {
        String copies = copiesEdit.getText().toString();
        setCopiesFromText(copies);
    }

    public void setCopiesFromText(String copies) {
        int number = NumberUtils.parseIntSafe(copies);
        setCopiesValue(number);
    }

    public void setCopiesValue(int number) {

        // A number at or below minCopies disables subtract and ends auto-repeat; only a value
        // strictly below it is rewritten to minCopies. Both checks use the original number, not
        // the rewritten text.
        if (number <= minCopies) {
            if (number < minCopies) {
                copiesEdit.setText(String.valueOf(minCopies));
            }
            if (subtractEnabled) {
                subtractButton.setEnabled(false);
            }
            autoRepeating = false;
        } else {
            if (subtractEnabled) {
                subtractButton.setEnabled(true);
            }
        }

        // The upper bound works the same way, e.g. max 3 and input 7 rewrites the text to 3,
        // disables add and stops repeating.
        if (number >= maxCopies) {
            if (number > maxCopies) {
                copiesEdit.setText(String.valueOf(maxCopies));
            }
            autoRepeating = false;
            if (addEnabled) {
                addButton.setEnabled(false);
            }
        } else {
            if (addEnabled) {
                addButton.setEnabled(true);
            }
        }

        // Moves the caret after the last digit so typing continues at the end.
        copiesEdit.setSelection(copiesEdit.getText().length());
        updateProgress();
    }

    /**
     * Makes the counter read-only and disables both buttons. The flags stop setCopiesValue from
     * enabling them again.
     */
    private void disableInput() {

        copiesEdit.setFocusable(false);
        copiesEdit.setFocusableInTouchMode(false);

        subtractButton.setEnabled(false);
        addButton.setEnabled(false);

        subtractEnabled = false;
        addEnabled = false;
    }

    /**
     * Only updates the button states as the text changes; it does not rewrite the text, so
     * clamping needs refreshCopies or setCopiesValue.
     */
    private TextWatcher copiesWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String copies = copiesEdit.getText().toString();

            // Empty text disables subtract but leaves add as it was.
            if (TextUtils.isEmpty(copies)) {
                subtractButton.setEnabled(false);
            } else {
                int number = NumberUtils.parseIntSafe(copies);
                if (number <= minCopies) {
                    subtractButton.setEnabled(false);
                } else {
                    subtractButton.setEnabled(true);
                }

                if (number >= maxCopies) {
                    addButton.setEnabled(false);
                } else {
                    addButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Holds the two mode buttons of row 1.
     */
    private class ButtonsViewHolder extends RecyclerView.ViewHolder {

        private final TextView userButton;
        private final TextView pastPublishButton;

        public ButtonsViewHolder(View itemView) {
            super(itemView);
            userButton = (TextView) itemView.findViewById(R.id.participate_user_bt);
            pastPublishButton = (TextView) itemView.findViewById(R.id.past_publish_bt);
        }
    }

    /**
     * Holds the top row's views; bindTopItem copies several of them into adapter fields.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        private final TextView productName;
        private final ImageView productImage;
        private final TextView stageNo;
        private final TextView stageProgress;
        private final TextView winRate;
        private final TextView integralLeft;
        private final WaveView waveView;
        private final ImageView subtractButton;
        private final EditText copiesEdit;
        private final ImageView addButton;

        public TopViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            stageNo = (TextView) itemView.findViewById(R.id.stage_no);
            stageProgress = (TextView) itemView.findViewById(R.id.stage_progress);
            winRate = (TextView) itemView.findViewById(R.id.win_rate);
            integralLeft = (TextView) itemView.findViewById(R.id.integral_left);
            waveView = (WaveView) itemView.findViewById(R.id.wave_view);
            subtractButton = (ImageView) itemView.findViewById(R.id.subtract_copies_bt);
            copiesEdit = (EditText) itemView.findViewById(R.id.edit_copies);
            addButton = (ImageView) itemView.findViewById(R.id.add_copies_bt);
        }
    }

}
