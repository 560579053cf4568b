/*
 * ViewPager that ignores user swipes: with the flag false, both touch handlers return false
 * through short-circuit evaluation and never reach the ViewPager logic.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description : 禁止左右滑动的ViewPager
 */
public class NoHorizontalScrollViewPager extends ViewPager {
    /**
     * Only assigned here, so paging by touch stays off and pages change only through code.
     */
    private boolean DISABLE = false;

    public NoHorizontalScrollViewPager(Context context) {
        super(context);
    }

    public NoHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return DISABLE&&super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return DISABLE&&super.onTouchEvent(ev);
    }

}
