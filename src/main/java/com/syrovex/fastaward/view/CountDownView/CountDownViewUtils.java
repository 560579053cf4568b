/*
 * Helpers for the countdown view that turn dp and sp into pixels from the context's display
 * metrics and pad time fields into two-digit strings.
 */
package com.syrovex.fastaward.view.CountDownView;

import android.content.Context;

/**
 * 各种小算法
 */
final class CountDownViewUtils {
    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        if (dpVal <= 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * sp转px
     */
    public static float sp2px(Context context, float spVal) {
        if (spVal <= 0) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().scaledDensity * spVal;
    }

    public static String formatNum(int val) {
        return val < 10 ? "0" + val : String.valueOf(val);
    }

    public static String formatMillisecond(int val) {
        if (val > 99) {
            return String.valueOf(val / 10);
        } else if (val <= 9) {
            return "0" + val;
        } else {
            return String.valueOf(val);
        }
    }
}
