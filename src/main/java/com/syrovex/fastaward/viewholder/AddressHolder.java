/*
 * Caches the views of one address row: name, phone, address text, a change icon, a remove icon and
 * the row root, each found once when the holder is built.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class AddressHolder extends RecyclerView.ViewHolder {


    public final TextView userName;
    public final TextView addressPhone;
    public final ImageView addressChange;
    public final TextView address;
    public final ImageView removeButton;
    public final LinearLayout itemRoot;

    public AddressHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout declares that id as that widget type. A different type
        // throws ClassCastException, and a missing id leaves the field null.
        userName = (TextView) itemView.findViewById(R.id.user_name);
        addressPhone = (TextView) itemView.findViewById(R.id.address_phone);
        addressChange = (ImageView) itemView.findViewById(R.id.address_change);
        address = (TextView) itemView.findViewById(R.id.address);
        removeButton = (ImageView) itemView.findViewById(R.id.remove);
        itemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
    }
}
