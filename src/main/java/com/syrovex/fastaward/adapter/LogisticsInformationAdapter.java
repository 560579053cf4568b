/*
 * Shows logistics tracking steps, with each step's text and time. The first step in the data list
 * gets the current-site icon and every other step the normal icon.
 */
package com.syrovex.fastaward.adapter;

import android.widget.ImageView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.LogisticsInformationEntity;

public class LogisticsInformationAdapter extends BaseRecyclerAdapter<LogisticsInformationEntity.LogisticsInformationData, BaseViewHolder> {

    public LogisticsInformationAdapter() {
        super(R.layout.item_logistics_information);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogisticsInformationEntity.LogisticsInformationData item) {
        // indexOf compares with equals, so an item equal to the first entry also gets the current
        // icon. An item that is not found gives -1 and the normal icon.
        int index = getData().indexOf(item);
        if (index == 0) {
            ((ImageView) holder.getView(R.id.image)).setImageResource(R.drawable.ic_logistics_site_current);
        } else {
            ((ImageView) holder.getView( R.id.image)).setImageResource(R.drawable.ic_logistics_site_normal);
        }
        holder.setText(R.id.logistics_info_content, item.context);
        holder.setText(R.id.logistics_info_time, item.time);
    }
}
