/*
 * Shows a full-width bottom popup, 368 dp high, with two modes in one list: self-pickup addresses
 * with a single highlighted row, or a province/city/county drill-down. default_bt switches to the
 * address list and hides the tab menu, and select_bt switches to the region list and shows it.
 * setAdapter and setSelfPickupAddressList share one lazily created Adapter that keeps both data
 * sets and picks the row layout from its current mode. An address tap stores its index and reports
 * it through AddressSelectListener.onPageChanged. A region tap reports value, level and label
 * through OnSelectPccClick, and tab taps call that same listener and move the underline.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.AddressSelectListener;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.ProvinceCityCountyEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:选择自提点或者省市县
 */
public class SelectSelfPickupAddressView extends PopupWindow implements View.OnClickListener {

    private TextView mProvinces;
    private TextView mCities;
    private TextView mCounties;
    private RecyclerView mRecyclerview;
    private Context mContext;
    private Adapter mAdapter;
    private OnSelectPccClick onSelectPccClick;
    private View mProvinceBg;
    private View mCityBg;
    private View mCountyBg;
    private TextView mDefaultBt;
    private TextView mSelectBt;
    private View mCityMenuView;
    // 当前选择的自提点
    private int mCurrentSelectedAddress = 2;

    /**
     * Sets up the window like the plain region picker: fixed 368 dp height, focusable, black
     * background and bottom animation.
     */
    public SelectSelfPickupAddressView(final Context context) {
        super(context);
        this.mContext = context;
        LogUtils.log(" SelectProvincesCitiesCountiesView ");
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_select_self_pickup, null);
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
                // The release Y is compared with the top of select_layout in the root's
                // coordinates. A release above the panel, say y=30 against a top of 120, dismisses
                // the popup.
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


        // Must follow setContentView so that the view lookups find the inflated children.
        initview(view);
    }

    /**
     * Only stores the index. The highlight follows at the next bind, because onBindViewHolder
     * compares each position with this field.
     */
    public void setSelectedAddress(int selectedAddress) {
        this.mCurrentSelectedAddress = selectedAddress;
    }

    /**
     * Forwards only when an adapter already exists. Called before setAdapter or
     * setSelfPickupAddressList, the listener is not kept, so it goes after one of them.
     */
    public void setItemSelectedListener(AddressSelectListener itemSelectedListener) {
        if (null != mAdapter) {
            mAdapter.setItemSelectedListener(itemSelectedListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Switching mode changes both the item count and the view type. setButtonType redraws, and
        // the menu visibility is toggled to match: hidden for addresses, shown for regions.
        switch (v.getId()) {
            case R.id.default_bt:
                // 显示自提点列表
                mAdapter.setButtonType(Adapter.TYPE_ADDRESS_LIST);
                mCityMenuView.setVisibility(View.GONE);
                break;
            case R.id.select_bt:
                // 选择省市县
                mAdapter.setButtonType(Adapter.TYPE_CITY_LIST);
                mCityMenuView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts in address-list mode: the region menu and the city and county tabs are hidden, which
     * matches the adapter's initial TYPE_ADDRESS_LIST.
     */
    private void initview(View view) {
        mDefaultBt = (TextView) view.findViewById(R.id.default_bt);
        mSelectBt = (TextView) view.findViewById(R.id.select_bt);
        mCityMenuView = view.findViewById(R.id.menu_layout);
        mProvinces = (TextView) view.findViewById(R.id.provinces);
        mCities = (TextView) view.findViewById(R.id.cities);
        mCounties = (TextView) view.findViewById(R.id.counties);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mProvinceBg = view.findViewById(R.id.province_bg);
        mCityBg = view.findViewById(R.id.city_bg);
        mCountyBg = view.findViewById(R.id.county_bg);
        mProvinces.setSelected(true);
        mCityMenuView.setVisibility(View.GONE);
        mCities.setVisibility(View.GONE);
        mCounties.setVisibility(View.GONE);
        mDefaultBt.setOnClickListener(this);
        mSelectBt.setOnClickListener(this);

        //省份点击
        mProvinces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs notify the listener first, then move the underline to index 0, 1 or 2, the
                // same numbering as the level in setAdapter.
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
     * Reuses one adapter so that the address list, the mode and the selection survive a region
     * change. Only the region entities and the level are replaced, and the level also places the
     * underline.
     */
    public void setAdapter(List<ProvinceCityCountyEntity> entities, int level) {
        if (null == mAdapter) {
            mAdapter = new Adapter();
            mRecyclerview.setAdapter(mAdapter);
            mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        }
        mAdapter.setEntities(entities);
        mAdapter.setLevel(level);
        setPageIndicator(level);
    }

    /**
     * Creates the adapter on the same terms as setAdapter, then hands the addresses over to be
     * copied into the adapter's own list.
     */
    public void setSelfPickupAddressList(List<AddressDetailEntity> entities) {
        if (null == mAdapter) {
            mAdapter = new Adapter();
            mRecyclerview.setAdapter(mAdapter);
            mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        }
        mAdapter.setSelfPickupAddressList(entities);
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
        // Clears all three underlines and then shows one; any type other than 1 or 2 shows the
        // province underline.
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
     * A single adapter serves both modes. mCurrentType decides which list is counted and bound and
     * which row layout is used.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These constants are also returned as view types, so holders made for one mode are not
         * recycled into the other.
         */
        public static final int TYPE_ADDRESS_LIST = 0x01;
        public static final int TYPE_CITY_LIST = 0x02;
        private int mCurrentType = TYPE_ADDRESS_LIST;

        private List<ProvinceCityCountyEntity> entities = new ArrayList<>();
        private int level;
        private ArrayList<AddressDetailEntity> mAddressList = new ArrayList<>();
        private AddressSelectListener mItemSelectedListener;

        /**
         * The layout is chosen from viewType, which follows the current mode.
         */
        @Override
        public int getItemViewType(int position) {
            return mCurrentType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than TYPE_ADDRESS_LIST gets the region row layout.
            if (TYPE_ADDRESS_LIST == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_pickup_address, parent, false);
                AddressHolder viewHoder = new AddressHolder(view);
                return viewHoder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_p_c_c, parent, false);
                CityHolder viewHoder = new CityHolder(view);
                return viewHoder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
            // Branches on the same mCurrentType that chose the view type, so the cast matches the
            // holder that onCreateViewHolder made.
            if (TYPE_ADDRESS_LIST == mCurrentType) {
                AddressHolder viewHoder = (AddressHolder) vh;
                AddressDetailEntity entity = mAddressList.get(position);
                // The shop name is filled into a string resource. The detail line joins the
                // address text and the phone number with two spaces.
                viewHoder.mSelfPickupName.setText(mContext.getString(R.string.go_to_shop_self_string, entity.shopName));
                viewHoder.mDetailAddress.setText(entity.addressInfo + "  " + entity.phone);
                // A row is marked only when its position equals mCurrentSelectedAddress. With the
                // initial value of 2, the third row is marked until another index is set or
                // tapped.
                if (mCurrentSelectedAddress == position) {
                    viewHoder.mSelectBox.setSelected(true);
                } else {
                    viewHoder.mSelectBox.setSelected(false);
                }

                viewHoder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped index, then redraws every row so that the old row
                        // loses its mark and only the new one keeps it. The index is then sent to
                        // the item listener if there is one.
                        mCurrentSelectedAddress = position;
                        notifyDataSetChanged();
                        if (null != mItemSelectedListener) {
                            mItemSelectedListener.onPageChanged(position);
                        }
                    }
                });
            } else {
                if (entities != null) {
                    if (position < entities.size()) {
                        CityHolder viewHoder = (CityHolder) vh;
                        // Like the plain picker, this skips a position past the end or a null
                        // entry. The captured entity's value and label, together with the current
                        // level, are what the tap reports.
                        final ProvinceCityCountyEntity entity = entities.get(position);
                        if (entity != null) {
                            viewHoder.itemSelect.setText(entity.label);
                            viewHoder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onSelectPccClick != null) {
                                        onSelectPccClick.onItemClick(v, entity.value, level, entity.label);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * A full redraw is needed because a mode change alters both the item count and the view
         * type of every row.
         */
        public void setButtonType(int type) {
            mCurrentType = type;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Counts only the active mode's list and treats a null list as empty. For example,
            // with 3 addresses and 10 regions, address mode shows 3 rows and region mode shows 10.
            int count;
            if (TYPE_ADDRESS_LIST == mCurrentType) {
                if (null != mAddressList) {
                    count = mAddressList.size();
                } else {
                    count = 0;
                }
            } else {
                if (entities != null) {
                    count = entities.size();
                } else {
                    count = 0;
                }
            }
            return count;
        }

        public void setEntities(List<ProvinceCityCountyEntity> entities) {
            this.entities = entities;
            notifyDataSetChanged();
        }

        public void setItemSelectedListener(AddressSelectListener listener) {
            mItemSelectedListener = listener;
        }

        /**
         * Clears the adapter's list and copies the given items into it, so the caller's list can
         * change later without effect here. A null or empty input leaves the list empty, and since
         * nothing redraws here, new rows appear at the next redraw, such as a mode switch.
         */
        public void setSelfPickupAddressList(List<AddressDetailEntity> entities) {
            mAddressList.clear();
            if (null != entities && entities.size() > 0) {
                mAddressList.addAll(entities);
            }
        }

        public void setLevel(int level) {
            this.level = level;
        }


        class CityHolder extends RecyclerView.ViewHolder {
            private final TextView itemSelect;

            public CityHolder(View itemView) {
                super(itemView);
                itemSelect = (TextView) itemView.findViewById(R.id.item_select);
            }
        }

        /**
         * Holds the shop name, detail line and select-box image for one address row.
         */
        class AddressHolder extends RecyclerView.ViewHolder {

            private final TextView mSelfPickupName;
            private final ImageView mSelectBox;
            private final TextView mDetailAddress;

            public AddressHolder(View itemView) {
                super(itemView);
                mSelfPickupName = (TextView) itemView.findViewById(R.id.self_pickup_name);
                mDetailAddress = (TextView) itemView.findViewById(R.id.detail_address);
                mSelectBox = (ImageView) itemView.findViewById(R.id.select_box);
            }
        }

    }

    /**
     * Same callback contract as the plain picker: three tab taps and a region row pick with value,
     * level and label.
     */
    public interface OnSelectPccClick {
        void onProvincesClick(View v);

        void onCitiesClick(View v);

        void onCountiesClick(View v);

        void onItemClick(View v, String addressId, int level, String addressName);
    }
}
