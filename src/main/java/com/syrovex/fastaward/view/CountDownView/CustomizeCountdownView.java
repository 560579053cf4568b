/*
 * A horizontal countdown widget that inflates a layout of hour, minute and second text views plus
 * an optional left label, and drives them from a CustomCountDownTimer. start() builds the timer,
 * and each tick goes through updateShow, which stores the remaining time, splits it in reSetTime
 * and writes two-digit fields through setTimer. updateShow also raises the interval listener. When
 * the timer finishes, the fields are zeroed and the end listener is told. stop, pause and restart
 * act only on a timer that start() created, and detaching the view stops it.
 */
package com.syrovex.fastaward.view.CountDownView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.LogUtils;

public class CustomizeCountdownView extends LinearLayout {
    private final float mTimeTextSize;// 时间文字大小
    private final int mTimeTextColor;// 时间文字颜色
    private final int mTimeBgColor;// 时间背景颜色
    private final int mSuffixTextColor;// 时间后缀颜色
    private final float mSuffixTextSize;// 时间后缀大小
    private final boolean isSuffixTextBold;// 时间后缀是否加粗
    private boolean isHideTimeBackground;// 隐藏时间背景

    private CustomCountDownTimer mCustomCountDownTimer;
    private long mRemainTime;
    private long mInterval;
    private long mPreviousIntervalCallbackTime;
    private OnCountdownEndListener mOnCountdownEndListener;
    private OnCountdownIntervalListener mOnCountdownIntervalListener;

    private TextView mLeftTextView;//左边自定义部分
    private TextView mHourView;//小时
    private TextView mMinView;  //  分钟
    private TextView mSecondView; //  秒
    private TextView mOneSuffix; //第一个后缀
    private TextView mTwoSuffix; //第二个后缀
    private Context mContext;


    public CustomizeCountdownView(Context paramContext) {
        this(paramContext, null);
    }

    public CustomizeCountdownView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public CustomizeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Styled attributes are read from the CountdownView styleable by raw index, each with a
        // fallback default.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        getResources().getDisplayMetrics();
        //隐藏时间背景
        this.isHideTimeBackground = localTypedArray.getBoolean(1, true);
        // 时间文字的大小
        this.mTimeTextSize = localTypedArray.getDimension(39, 12.0f);
        LogUtils.log("  mTimeTextSize  " + mTimeTextSize);
        // 时间文字的颜色
        this.mTimeTextColor = localTypedArray.getColor(38, Color.BLACK);
        // 时间背景颜色
        this.mTimeBgColor = localTypedArray.getColor(33, Color.DKGRAY);
        //时间后缀是否加粗
        this.isSuffixTextBold = localTypedArray.getBoolean(9, false);
        // 时间后缀的大小
        this.mSuffixTextSize = localTypedArray.getDimension(29, 12.0f);
        // 时间后缀文字的颜色
        this.mSuffixTextColor = localTypedArray.getColor(28, Color.BLACK);

        // The layout must be inflated into this view before initview, because findViewById can
        // only find the children once they exist; the typed array is recycled only after every
        // attribute has been read.
        LayoutInflater.from(context).inflate(R.layout.view_timer, this);
        initview(this);
        localTypedArray.recycle();
    }

    private void initview(View view) {
        mLeftTextView = (TextView) view.findViewById(R.id.left_textview);
        mHourView = view.findViewById(R.id.timer_hour);
        mMinView = view.findViewById(R.id.timer_min);
        mSecondView = view.findViewById(R.id.timer_second);
        mOneSuffix = view.findViewById(R.id.one_suffix);
        mTwoSuffix = view.findViewById(R.id.two_suffix);
    }

    public void setLeftText(String leftTime) {
        mLeftTextView.setVisibility(VISIBLE);
        mLeftTextView.setText(leftTime);
    }

    public void setLeftText(int rid) {
        mLeftTextView.setVisibility(VISIBLE);
        mLeftTextView.setText(rid);
    }

    /**
     * Only hour, minute and second are written, each padded to two digits; the day and millisecond
     * arguments are not shown.
     */
    public void setTimer(int day, int hour, int minute, int second, int millsecond) {
        mHourView.setText(CountDownViewUtils.formatNum(hour));
        mMinView.setText(CountDownViewUtils.formatNum(minute));
        mSecondView.setText(CountDownViewUtils.formatNum(second));
    }

    /**
     * In EXACTLY mode this returns the larger of the content size and the spec size. In any other
     * mode it returns the content size plus the padding on the sides chosen by the orientation
     * argument.
     */
    private int measureSize(int measureSpecMode, int contentSize, int measureSpec) {
        int measureSpecSize = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (measureSpecSize == MeasureSpec.EXACTLY) {
            return Math.max(contentSize, specSize);
        }
        if (measureSpecMode == LinearLayout.VERTICAL) {
            return contentSize + getPaddingLeft() + getPaddingRight();
        } else {
            return contentSize + getPaddingTop() + getPaddingBottom();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the running timer once the view leaves its window, so ticks no longer update a
        // detached view.
        stop();
    }

    private void reLayout() {
        requestLayout();
    }

    /**
     * 启动倒计时
     *
     * @param remainTime 毫秒
     */
    public void start(long remainTime) {
        // A remaining time of zero or less does nothing and leaves any existing timer running.
        if (remainTime > 0) {
            // Zero marks the interval baseline as unset, so the first update after a restart sets
            // a fresh baseline.
            mPreviousIntervalCallbackTime = 0;
            // The old timer is stopped before it is replaced, so two timers never write to the
            // same fields.
            if (mCustomCountDownTimer != null) {
                mCustomCountDownTimer.stop();
                mCustomCountDownTimer = null;
            }
            // The starting value is shown right away rather than waiting for the first tick.
            updateShow(remainTime);
            mCustomCountDownTimer = new CustomCountDownTimer(remainTime, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateShow(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The display is zeroed before the end listener runs, so the listener sees a
                    // view that already reads zero.
                    allShowZero();
                    if (mOnCountdownEndListener != null) {
                        mOnCountdownEndListener.onEnd(CustomizeCountdownView.this);
                    }
                }
            };
            mCustomCountDownTimer.start();
        }
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.stop();
        }
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.pause();
        }
    }

    /**
     * 重启倒计时
     */
    public void restart() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.restart();
        }
    }

    /**
     * 清空显示时间
     */
    public void allShowZero() {
        setTimer(0, 0, 0, 0, 0);
        invalidate();
    }

    /**
     * 设置结束监听
     */
    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.mOnCountdownEndListener = onCountdownEndListener;
    }

    /**
     * 设置间隔监听
     */
    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener onCountdownIntervalListener) {
        this.mInterval = interval;
        this.mOnCountdownIntervalListener = onCountdownIntervalListener;
    }

    /**
     * 获取剩余时间(毫秒)
     */
    public long getRemainTime() {
        return mRemainTime;
    }

    /**
     * 更新显示
     */
    public void updateShow(long ms) {
        this.mRemainTime = ms;
        reSetTime(ms);
        if (mInterval > 0 && mOnCountdownIntervalListener != null) {
            if (mPreviousIntervalCallbackTime == 0) {
                mPreviousIntervalCallbackTime = ms;
            } else {
                if (ms + mInterval <= mPreviousIntervalCallbackTime) {
                    mPreviousIntervalCallbackTime = ms;
                    mOnCountdownIntervalListener.onInterval(this, mRemainTime);
                }
            }
        }
    }

    /**
     * 重新计算 时间
     */
    private void reSetTime(long time) {
        // For example, 3723456 ms gives hour 1, minute 123456 / 60000 = 2, second 3456 / 1000 = 3
        // and millisecond 456. Hours are not wrapped into days, and day is always passed as 0.
        int hour = (int) ((time) / (1000 * 60 * 60));
        int minute = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((time % (1000 * 60)) / 1000);
        int millsecond = (int) (time % 1000);
        setTimer(0, hour, minute, second, millsecond);
    }

    /**
     * Receives the view whose countdown has finished, after its fields have been set to zero.
     */
    public interface OnCountdownEndListener {
        void onEnd(CustomizeCountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        /**
         * 间隔触发
         *
         * @param remainTime 剩余毫秒数
         */
        void onInterval(CustomizeCountdownView cv, long remainTime);
    }

}
