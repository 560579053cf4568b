/*
 * Caches the single initial text view of a row, found once so each bind only sets its text.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class InitialHolder extends RecyclerView.ViewHolder {

    public final TextView initialText;

    public InitialHolder(View itemView) {
        super(itemView);
        initialText = (TextView) itemView.findViewById(R.id.tx_initial);
    }
}
