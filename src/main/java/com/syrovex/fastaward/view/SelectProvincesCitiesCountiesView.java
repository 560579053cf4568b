/*
 * Shows a full-width bottom popup, 368 dp high, for picking a province, city or county from one
 * scrolling list. The constructor sizes and styles the window and dismisses it when a touch is
 * released above the select_layout panel. The caller fills the list through setAdapter with a
 * level of 0, 1 or 2, and that level moves the tab underline. Row taps and taps on the three tabs
 * go to the OnSelectPccClick set through setOnSelectPccClick. The tab text views are exposed
 * through getters, because this view only hides the city and county tabs at start.
 */
package com.syrovex.fastaward.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.ProvinceCityCountyEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:省市县选择弹框
 */
public class SelectProvincesCitiesCountiesView extends PopupWindow {

    private TextView mProvinces;
    private TextView mCities;
    private TextView mCounties;
    private RecyclerView mRecyclerview;
    private Context mContext;
    private Adapter adapter;
    private OnSelectPccClick onSelectPccClick;
    private View mProvinceBg;
    private View mCityBg;
    private View mCountyBg;

    public SelectProvincesCitiesCountiesView(final Context context) {
        super(context);
        this.mContext = context;
        LogUtils.log(" SelectProvincesCitiesCountiesView ");
        // A null parent is used because a popup's content has no parent at inflate time, so the
        // root's layout params are not applied; the window size set below decides the real bounds.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_select_p_c_c_view, null);
        // 设置弹出窗体的View
        setContentView(view);
        // 弹出窗体的高
        int bottomMargin = DisplayUtils.dpToPx(mContext, 368);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(bottomMargin);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The release Y is in the root view's coordinates and is compared with the top of
                // select_layout inside it. For example, with a panel top of 100 px, lifting at
                // y=40 dismisses and lifting at y=150 does not; other actions are consumed without
                // effect.
                final View slectLayout = view.findViewById(R.id.select_layout);
                int top = slectLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        // Runs after setContentView so that the lookups search the tree that was just inflated.
        initview(view);
    }

    /**
     * Binds the tab, underline and list views and starts on the province tab, with the city and
     * county tabs hidden until the caller shows them.
     */
    private void initview(View view) {
        mProvinces = (TextView) view.findViewById(R.id.provinces);
        mCities = (TextView) view.findViewById(R.id.cities);
        mCounties = (TextView) view.findViewById(R.id.counties);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mProvinceBg = view.findViewById(R.id.province_bg);
        mCityBg = view.findViewById(R.id.city_bg);
        mCountyBg = view.findViewById(R.id.county_bg);
        mProvinces.setSelected(true);
        mCities.setVisibility(View.GONE);
        mCounties.setVisibility(View.GONE);

        //省份点击
        mProvinces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab first notifies the listener, then moves the underline to its index (0,
                // 1 or 2), the same index scheme setAdapter takes as its level.
                onSelectPccClick.onProvincesClick(v);
                setPageIndicator(0);
            }
        });

        //城市点击
        mCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPccClick.onCitiesClick(v);
                setPageIndicator(1);
            }
        });

        //县点击
        mCounties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPccClick.onCountiesClick(v);
                setPageIndicator(2);
            }
        });
    }


    /**
     * Builds a fresh adapter and layout manager on every call, dropping the old rows. The level is
     * stored next to the data so that row taps can report which tier they came from, and it also
     * picks the underline.
     */
    public void setAdapter(List<ProvinceCityCountyEntity> entities, int level) {
        adapter = new Adapter();
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        adapter.setEntities(entities);
        adapter.setLevel(level);
        setPageIndicator(level);
    }

    public TextView getmProvinces() {
        return mProvinces;
    }

    public TextView getmCities() {
        return mCities;
    }

    public TextView getmCounties() {
        return mCounties;
    }

    /**
     * 设置页面索引指示器
     */
    private void setPageIndicator(int type) {
        // Hides all three underlines and then shows one. Any type outside 0 to 2 falls back to the
        // province underline, so 5 behaves like 0.
        mProvinceBg.setVisibility(View.INVISIBLE);
        mCityBg.setVisibility(View.INVISIBLE);
        mCountyBg.setVisibility(View.INVISIBLE);
        switch (type) {
            case 0:
                mProvinceBg.setVisibility(View.VISIBLE);
                break;
            case 1:
                mCityBg.setVisibility(View.VISIBLE);
                break;
            case 2:
                mCountyBg.setVisibility(View.VISIBLE);
                break;
            default:
                mProvinceBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOnSelectPccClick(OnSelectPccClick onSelectPccClick) {
        this.onSelectPccClick = onSelectPccClick;
    }

    /**
     * Holds the current tier's entities and its level number. Each row shows an entity label and
     * reports taps to the outer listener.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHoder> {

        /**
         * Starts as an empty list so that getItemCount returns 0 before setEntities is called.
         */
        private List<ProvinceCityCountyEntity> entities = new ArrayList<>();
        private int level;

        @Override
        public SelectProvincesCitiesCountiesView.Adapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_p_c_c, parent, false);
            ViewHoder viewHoder = new ViewHoder(view);
            return viewHoder;
        }

        @Override
        public void onBindViewHolder(final ViewHoder viewHoder, @SuppressLint("RecyclerView") int position) {
            // Skips binding for a null list, a position past the end or a null entry.
            if (entities != null) {
                if (position < entities.size()) {
                    final ProvinceCityCountyEntity entity = entities.get(position);
                    if (entity != null) {
                        viewHoder.itemSelect.setText(entity.label);
                        // The listener captures the entity bound at this moment and is replaced on
                        // each bind, so a recycled row reports its current item.
                        viewHoder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onSelectPccClick != null) {
                                    // The entity value is passed as addressId and its label as
                                    // addressName. The level is read when the tap happens, so a
                                    // later setLevel call is still picked up.
                                    onSelectPccClick.onItemClick(v, entity.value, level, entity.label);
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        /**
         * Stores the given list reference itself and redraws all rows. The level is set separately
         * and triggers no redraw.
         */
        public void setEntities(List<ProvinceCityCountyEntity> entities) {
            this.entities = entities;
            notifyDataSetChanged();
        }

        public void setLevel(int level) {
            this.level = level;
        }


        class ViewHoder extends RecyclerView.ViewHolder {
            private final TextView itemSelect;

            public ViewHoder(View itemView) {
                super(itemView);
                itemSelect = (TextView) itemView.findViewById(R.id.item_select);

            }
        }
    }

    /**
     * Three callbacks for the tabs and one for picking a row, which carries the value, level and
     * label of that row.
     */
    public interface OnSelectPccClick {
        void onProvincesClick(View v);

        void onCitiesClick(View v);

        void onCountiesClick(View v);

        void onItemClick(View v, String addressId, int level, String addressName);
    }
}
