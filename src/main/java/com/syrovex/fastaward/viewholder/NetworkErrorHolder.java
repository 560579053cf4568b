/*
 * Caches the network-error container and its refresh control. The refresh control is cast to
 * TextView, so the layout must declare it as one.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class NetworkErrorHolder extends RecyclerView.ViewHolder {

    public final View layoutNetworkErr;
    public final TextView refreshButton;

    public NetworkErrorHolder(View itemView) {
        super(itemView);
        layoutNetworkErr = itemView.findViewById(R.id.layout_network_err);
        refreshButton = (TextView) itemView.findViewById(R.id.network_error_refresh);

    }
}
