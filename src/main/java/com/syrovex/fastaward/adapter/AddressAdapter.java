/*
 * Shows a list of saved addresses, one row per entry, and sends every row action to a single
 * AddressListener. setAddresses fills the adapter's own list and rebinds everything.
 * onBindViewHolder casts each holder made by createItemHolder and passes it to bindItem. bindItem
 * writes the name, phone, address and default flag, then attaches new click handlers that capture
 * that row's entry and position. The default-flag icon flips its own selected state before
 * reporting it, so the listener receives the state shown on screen.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.AddressDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<AddressDetailEntity> addresses = new ArrayList<>();
    private AddressListener listener;
    /**
     * Holds the default icon's state as read just before the latest toggle; one value is shared by
     * all rows and is only used inside that toggle handler.
     */
    private boolean selectedState = false;
    public AddressAdapter(Context context ) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from createItemHolder, so the cast to AddressViewHolder holds.
        bindItem((AddressViewHolder)holder, position);
    }

    public AddressViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        return new AddressViewHolder(inflater.inflate(R.layout.address_list_item, parent, false));
    }

    public void bindItem(final AddressViewHolder holder, final int position) {
        // Positions past the end of the list, and null entries, leave the holder as it was.
        if(position < addresses.size()) {
            final AddressDetailEntity address = addresses.get(position);
            if(address != null) {
                holder.nameView.setText(address.name);
                holder.phoneView.setText(address.phone);
                // The address text is the area on one line and the street on the next.
                holder.addressView.setText(address.areaInfo + "\n" + address.street);
                holder.defaultView.setSelected(address.defaultAddress);
                holder.changeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) {
                            // Reports the icon's current selected state, which can differ from the
                            // entry's defaultAddress once the user has toggled it.
                            listener.onChangeClick(view, address,holder.defaultView.isSelected());
                        }
                    }
                });
                holder.removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) {
                            // The position passed is the one captured when this row was last
                            // bound.
                            listener.onRemoveClick(view, position, address);
                        }
                    }
                });
                holder.defaultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the icon's selected state, flips it and reports the new value; the
                        // entry's own defaultAddress field is not changed here.
                        selectedState = holder.defaultView.isSelected();
                        holder.defaultView.setSelected(!selectedState);
                        listener.onDefaultChanged(address,holder.defaultView.isSelected());
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position, address);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again; the argument must not be null.
     */
    public void setAddresses(List<AddressDetailEntity> list) {
        addresses.clear();
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    /**
     * One listener receives all four row actions; the remove callback also gets the bound position
     * so the caller can drop that row.
     */
    public static interface AddressListener {
        void onItemClick(int position, AddressDetailEntity item);
        void onRemoveClick(View v,int pos,AddressDetailEntity item);
        void onChangeClick(View v,AddressDetailEntity item,boolean isDefault);
        void onDefaultChanged(AddressDetailEntity item,boolean isDefault);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView phoneView;
        public final TextView addressView;
        public final LinearLayout rootView;
        public final LinearLayout changeView,removeView;
        public final ImageView defaultView;
        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            phoneView = (TextView) itemView.findViewById(R.id.address_phone);
            changeView = (LinearLayout) itemView.findViewById(R.id.address_change);
            addressView  = (TextView)itemView.findViewById(R.id.address);
            removeView = (LinearLayout)itemView.findViewById(R.id.remove);
            rootView = (LinearLayout)itemView.findViewById(R.id.item_root);
            defaultView = (ImageView)itemView.findViewById(R.id.image_address_colon);
        }
    }
}
