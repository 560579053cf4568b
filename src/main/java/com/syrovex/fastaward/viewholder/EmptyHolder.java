/*
 * Caches the empty-state container and its message text, so binding code can show it and set the
 * wording without new lookups.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public final View layoutEmpty;
    public final TextView emptyText;

    public EmptyHolder(View itemView) {
        super(itemView);
        layoutEmpty = itemView.findViewById(R.id.layout_empty);
        emptyText = (TextView) itemView.findViewById(R.id.empty_text);

    }
}
