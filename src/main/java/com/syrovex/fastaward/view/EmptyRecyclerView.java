package com.syrovex.fastaward.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the lists that may come back empty; the empty row comes from the adapter.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * Adds nothing to RecyclerView, and only the XML inflation constructor exists.
     */
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
