/*
 * Caches the current-city header's views: the city text, a positioning button kept as a plain
 * View, and a reposition text.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class CurrentCityHolder extends RecyclerView.ViewHolder {
    public final TextView currentCityText;
    public final View positionButton;
    public final TextView repositionText;


    public CurrentCityHolder(View itemView) {
        super(itemView);
        currentCityText = (TextView) itemView.findViewById(R.id.tx_current_city);
        positionButton = itemView.findViewById(R.id.bt_positioning);
        // A missing id here leaves the field null instead of failing during construction.
        repositionText = (TextView) itemView.findViewById(R.id.tx_reposition);
    }
}
