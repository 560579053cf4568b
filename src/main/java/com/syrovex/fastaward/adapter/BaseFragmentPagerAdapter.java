package com.syrovex.fastaward.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager of the app's fragments; subclasses hold the pages.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Adds nothing to FragmentPagerAdapter. Subclasses supply getItem and getCount.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
