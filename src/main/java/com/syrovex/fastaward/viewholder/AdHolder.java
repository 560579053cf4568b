/*
 * Holds an ad row's root view and advertising image, looked up once in the constructor so that
 * binding code can reuse them.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syrovex.fastaward.R;

public class AdHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ImageView advertisingImage;

    public AdHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        advertisingImage = (ImageView) itemView.findViewById(R.id.img_advertising);
    }
}
