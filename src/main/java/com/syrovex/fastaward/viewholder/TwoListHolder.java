/*
 * Caches a row's root and its two RecyclerViews, recycler_view and recycler_view_point, each found
 * once when the holder is created.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.R;

public class TwoListHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewPoint;

    public TwoListHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        recyclerViewPoint = (RecyclerView) itemView.findViewById(R.id.recycler_view_point);
    }
}
