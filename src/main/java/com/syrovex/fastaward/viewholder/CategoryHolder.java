/*
 * Caches one category section row: its title, a look-more text, a separate look-more button view,
 * and a nested RecyclerView for the section's items.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class CategoryHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final TextView classifyName;
    public final TextView lookMore;
    public final RecyclerView recyclerView;
    public final View lookMoreButton;

    public CategoryHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        classifyName = (TextView) itemView.findViewById(R.id.tx_classify_name);
        lookMore = (TextView) itemView.findViewById(R.id.look_more);
        // The nested list is taken from the row itself, so each recycled row carries its own inner
        // RecyclerView.
        recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        lookMoreButton = itemView.findViewById(R.id.look_more_bt);
    }
}
