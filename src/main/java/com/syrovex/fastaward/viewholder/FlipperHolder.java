/*
 * Caches a row's root view and its ViewFlipper, which cycles through its child views, both found
 * once when the holder is created.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.syrovex.fastaward.R;

public class FlipperHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ViewFlipper viewFlipper;

    public FlipperHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        viewFlipper = (ViewFlipper) itemView.findViewById(R.id.view_flipper);
    }
}
