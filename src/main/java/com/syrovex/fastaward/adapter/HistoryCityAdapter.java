/*
 * Shows each searched city's county name in an item_history_city_view row; a null entry is skipped
 * and leaves the row's existing content unchanged.
 */
package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.SearchCityEntity;

public class HistoryCityAdapter extends BaseRecyclerAdapter<SearchCityEntity, BaseViewHolder> {
    public HistoryCityAdapter() {
        super(R.layout.item_history_city_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchCityEntity entity) {
        if (entity == null) return;
        holder.setText(R.id.tx_city_name, entity.countyName);
    }
}
