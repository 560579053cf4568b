package com.syrovex.fastaward.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a banner: createView builds the page once, updateUI shows the data of a position.
 */
public interface ItemHolder<T> {
    /**
     * The banner calls this for each page before updateUI.
     */
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
