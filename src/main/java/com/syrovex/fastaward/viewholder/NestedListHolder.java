/*
 * Caches the inner RecyclerView of a row that hosts a nested list, found once per holder.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.R;

public class NestedListHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;

    public NestedListHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
    }
}
