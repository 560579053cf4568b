/*
 * Builds a city picker list with three kinds of rows. The first row shows the located city and a
 * re-locate button. The second row embeds a three-column grid of recently chosen cities. The
 * remaining rows are either initial-letter headers or city entries. getItemViewType picks the row
 * kind from the position and the entry's mType flag, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the holder to the matching bind method. City taps and history
 * taps both go to one CityClickListener. The located city and the history are read from AppPrefs
 * at bind time, and setLocating redraws only the first row.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.SearchCityEntity;
import com.syrovex.fastaward.listener.CityClickListener;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.viewholder.CityHolder;
import com.syrovex.fastaward.viewholder.CurrentCityHolder;
import com.syrovex.fastaward.viewholder.InitialHolder;
import com.syrovex.fastaward.viewholder.NestedListHolder;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Type codes for the special rows; plain city rows get the base class's default type, 0, which
     * onCreateViewHolder maps to CityHolder once all three checks fail.
     */
    private final int TYPE_POSITIONING = 100;
    private final int TYPE_HISTORY = 200;
    private final int TYPE_INITIAL = 300;

    private List<SearchCityEntity> cities = new ArrayList<>();

    private CityClickListener cityClickListener;
    private View.OnClickListener positioningClickListener;

    private HistoryCityAdapter historyAdapter;

    private boolean locating = false;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setPositioningClickListener(View.OnClickListener positioningClickListener) {
        this.positioningClickListener = positioningClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return viewType == TYPE_POSITIONING ? new CurrentCityHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_positioning_city, parent, false)) :
                    viewType == TYPE_HISTORY ? new NestedListHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_history_city, parent, false)) :
                            viewType == TYPE_INITIAL ? new InitialHolder(LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_city_initial, parent, false)) :
                                    new CityHolder(LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.item_city, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_POSITIONING:
                bindPositioning(holder, position);
                break;
            case TYPE_HISTORY:
                bindHistory(holder, position);
                break;
            case TYPE_INITIAL:
                bindInitial(holder, position);
                break;
            default:
                bindCity(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
      // Positions 0 and 1 are always the location and history rows, whatever the list holds at
      // those indexes, so the list's first two entries only make getItemCount count those rows.
      // From position 2 on, an entry with mType set becomes a letter header and any other entry is
      // bound as a city.
      return position == 0 ? TYPE_POSITIONING : position == 1 ? TYPE_HISTORY : cities.get(position) != null && cities.get(position).mType ? TYPE_INITIAL :
                super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the two leading ones that stand for the location and
        // history rows.
        return cities.size();
    }

    private void bindCity(RecyclerView.ViewHolder holder, final int position) {

        CityHolder cityHolder = (CityHolder) holder;
        final SearchCityEntity city = cities.get(position);
        cityHolder.cityName.setText(city.countyName);
        cityHolder.provinceCityName.setText(city.provinceName + " " + city.cityName);

        // The last city of a group hides its divider; the else branch is needed because a recycled
        // holder may still carry a hidden divider from another row.
        if (city.isLastCity){
            cityHolder.underline.setVisibility(View.GONE);
        }else {
            cityHolder.underline.setVisibility(View.VISIBLE);
        }
        cityHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityClickListener.onCitySelected(city);
            }
        });
    }

    private void bindInitial(RecyclerView.ViewHolder holder, final int position) {
        SearchCityEntity entity = cities.get(position);
        InitialHolder initialHolder = (InitialHolder) holder;
        initialHolder.initialText.setText(entity.initial);
    }

    private void bindHistory(RecyclerView.ViewHolder holder, int position) {
        RecyclerView rv = ((NestedListHolder) holder).recyclerView;
        // One history adapter is created lazily and reused, so rebinding this row replaces its
        // data rather than its adapter.
        if (historyAdapter == null) {
            historyAdapter = new HistoryCityAdapter();
        }
        // A new three-column grid layout manager is set each time the row is bound.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(historyAdapter);

        // History is reread from preferences on every bind, so refreshing this row shows the
        // latest saved list.
        List<SearchCityEntity> list = AppPrefs.getList("history_city_list",SearchCityEntity.class);
        historyAdapter.setNewData(list);

        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Here position is the index inside the nested grid, not in the outer list, and
                // the entry is read from the history adapter's current data.
                SearchCityEntity entity = (SearchCityEntity) adapter.getData().get(position);
                cityClickListener.onCitySelected(entity);

            }
        });

    }

    private void bindPositioning(RecyclerView.ViewHolder holder, final int position) {
        // The located city is read from preferences on each bind; when none is stored, a fixed
        // default name is shown instead.
        final SearchCityEntity locationCity = AppPrefs.getLocationCityInfo();

        ((CurrentCityHolder) holder).currentCityText.setText(locationCity!=null? locationCity.countyName:"北京市");
        ((CurrentCityHolder) holder).currentCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityClickListener.onCitySelected(locationCity);
            }
        });

        ((CurrentCityHolder) holder).positionButton.setOnClickListener(positioningClickListener);
        // While locating, the button is marked selected and the label shows the in-progress text;
        // otherwise both revert, which matters because setLocating rebinds this same holder.
        if (locating) {
            ((CurrentCityHolder) holder).positionButton.setSelected(true);
            ((CurrentCityHolder) holder).repositionText.setText(R.string.in_location);
        } else {
            ((CurrentCityHolder) holder).positionButton.setSelected(false);
            ((CurrentCityHolder) holder).repositionText.setText(R.string.reposition_string);
        }
    }

    public void setCities(List<SearchCityEntity> cities) {
        // Keeps the caller's list itself rather than a copy, so that list must include the two
        // leading slot entries described in getItemViewType.
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setCityClickListener(CityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
        // Only row 0 depends on this flag, so only that row is rebound.
        notifyItemChanged(0);
    }

}
