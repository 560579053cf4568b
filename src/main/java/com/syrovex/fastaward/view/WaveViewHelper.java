/*
 * Drives a WaveView's water animation. setProgress stores a level, builds the animator set once
 * and starts a handler loop; start shows the wave and plays the set; cancel stops both. The set
 * shifts the wave sideways and pulses its amplitude forever while raising the water from zero to
 * the first level given. Alongside it, message 1 repeats every 20 ms and sets the water level
 * straight to the stored progress on the UI thread. Calling start before any setProgress only
 * shows the wave.
 */
package com.syrovex.fastaward.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波的动画帮助类
 */
public class WaveViewHelper {

    /**
     * 最大进度
     */
    private static float MAX_PROGRESS = 1.0f;
    /**
     * 当前百分比
     **/
    private float mCurrentProgress = 0.0f;
    /**
     * 波浪view
     */
    private WaveView mWaveView;
    /**
     * 动画合集
     **/
    private AnimatorSet mAnimatorSet;
    /**
     * 当前动画是否停止
     **/
    private boolean mIsStoped = false;
    private Activity mActivity;
    /**
     * Built without a looper argument, this handler runs on the thread that creates the helper.
     * The loop reschedules itself only while not stopped and while progress is at most 1. So
     * setIsStoped(true) ends it at the next tick, and a progress above 1 calls cancel instead of
     * updating.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mIsStoped) {
                if (msg.what == 1) {
                    if (mCurrentProgress <= MAX_PROGRESS) {
                        mActivity.runOnUiThread(mUpdateWaveViewProgress);
                        mHandler.sendEmptyMessageDelayed(1, 20);
                    } else {
                        cancel();
                    }
                }
            }
        }
    };

    Runnable mUpdateWaveViewProgress = new Runnable() {
        @Override
        public void run() {
            mWaveView.setWaterLevelRatio(mCurrentProgress);
        }
    };

    private boolean mAnimationStart = false;

    public WaveViewHelper(Activity activity, WaveView waveView) {
        mActivity = activity;
        mWaveView = waveView;
    }

    /**
     * Clearing the flag again does not resume a halted loop; a new setProgress call is needed to
     * restart it.
     */
    public void setIsStoped(boolean mIsStoped) {
        this.mIsStoped = mIsStoped;
    }

    public void start() {
        mWaveView.setShowWave(true);
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    public boolean isAnimationStart() {
        return mAnimationStart;
    }

    /**
     * 设置百分比
     *
     * @param mCurrentProgress
     */
    public void setProgress(float mCurrentProgress) {
        this.mCurrentProgress = mCurrentProgress;
        initAnimation(mCurrentProgress);
        mHandler.sendEmptyMessageDelayed(1, 50);
    }

    private void initAnimation(float currentProgress) {
        // Because of this guard, a later setProgress changes only the level the handler loop
        // applies, not the animated target, until cancel resets the flag.
        if (!mAnimationStart) {
            mAnimationStart = true;
            List<Animator> animators = new ArrayList<Animator>();
            ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
            waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
            waveShiftAnim.setDuration(2000);
            waveShiftAnim.setInterpolator(new LinearInterpolator());
            animators.add(waveShiftAnim);

            ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, currentProgress);
            waterLevelAnim.setDuration(2000);
            waterLevelAnim.setInterpolator(new DecelerateInterpolator());
            animators.add(waterLevelAnim);

            // The amplitude goes from 0.02 to 0.06 in 2000 ms and back, a 4000 ms full cycle,
            // while the shift loop above repeats every 2000 ms.
            ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.02f, 0.06f);
            amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
            amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
            amplitudeAnim.setDuration(2000);
            amplitudeAnim.setInterpolator(new LinearInterpolator());
            animators.add(amplitudeAnim);

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animators);
        }
    }

    /**
     * 停止所有动画
     */
    public void cancel() {
        if (mHandler != null && mUpdateWaveViewProgress != null) {
            // Removes a pending runnable on the handler and any queued message 1 entries.
            mHandler.removeCallbacks(mUpdateWaveViewProgress);
            mHandler.removeMessages(1);
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimationStart = false;
        }
    }
}
