package com.syrovex.fastaward.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the full-screen picture browser. Multi-touch on a picture can make ViewPager
 * throw "pointerIndex out of range"; such an event is dropped instead.
 */
public class BigInterPicViewPager extends ViewPager {

    public BigInterPicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the picture, so zooming goes on and the pager
            // just skips this one event.
            return false;
        }
    }
}
