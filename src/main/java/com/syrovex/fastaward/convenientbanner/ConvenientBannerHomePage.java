/*
 * Adds chaining aliases over ConvenientBanner that return the subclass type, so calls keep
 * chaining on it.
 */
package com.syrovex.fastaward.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner of the home and detail pages, with the names those pages use.
 */
public class ConvenientBannerHomePage<T> extends ConvenientBanner<T> {

    public ConvenientBannerHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and setIndicatorVisible both show or hide the same row of dots.
     */
    public ConvenientBannerHomePage<T> setPointsVisible(boolean visible) {
        setPointViewVisible(visible);
        return this;
    }

    public ConvenientBannerHomePage<T> setIndicatorVisible(boolean visible) {
        setPointViewVisible(visible);
        return this;
    }

    public ConvenientBannerHomePage<T> setAutoTurningTime(long interval) {
        // Starts turning at once; the first turn comes one interval later.
        startTurning(interval);
        return this;
    }
}
