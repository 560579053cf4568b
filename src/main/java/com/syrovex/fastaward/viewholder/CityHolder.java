/*
 * Caches a city list row: its root, the city name, an underline view and a second text for a
 * province-city name, all found once per holder.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class CityHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final TextView cityName;
    public final View underline;
    public final TextView provinceCityName;

    public CityHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        cityName = (TextView) itemView.findViewById(R.id.tx_city_name);
        // Kept as a plain View, so any widget type works for the underline.
        underline = itemView.findViewById(R.id.underline);
        provinceCityName = (TextView) itemView.findViewById(R.id.tx_province_city_name);
    }


}
