/*
 * Shows one shop's header (logo, name, slogan, distance, fans, follow state) above a paged product
 * list with a prize tab and an activity tab. onCreate binds the views, builds the adapter, starts
 * the shop-info request and then loads page 0 of the prize tab. Each tab has its own page counter
 * in pageNumbers and its own item list in itemLists, both keyed by the currentType string.
 * loadPage advances that counter before each request and rolls it back when a request fails or
 * returns no items, and it drops any response that arrives after the user has switched tabs.
 * Following or unfollowing the shop reloads the shop info. Returning from a detail screen
 * refetches that one item and replaces it in place.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ProductListAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.PopupWindow.BaseBottomPopupWindow;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
    private BaseBottomPopupWindow popupWindow;

    /**
     * Stays null until the first getStoreInfo response that is not null, so the customer-service
     * and follow handlers check it before use; a later null response keeps the previous value.
     */
    private ShopDetailEntity shopDetail;
    /**
     * Taken from the "data_id" extra and may be null or empty. loadShopDetail then sends nothing,
     * and search and follow show an error toast, while loadPage still sends it as storeId.
     */
    private String shopId;

    @BindView(R.id.tvActivityMsg)
    TextView mActivityText;
    @BindView(R.id.btnBack)
    View mBackBt;
    @BindView(R.id.btnCustomerService)
    View mServiceBt;
    @BindView(R.id.btnShare)
    View mShareBt;
    @BindView(R.id.imgShopLogo)
    ImageView imgShopLogo;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.pay_attention_bt)
    TextView mPayAttention;
    @BindView(R.id.tvShopSummary)
    TextView mShopSummary;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.shop_distance)
    TextView mShopDistance;
    @BindView(R.id.shop_fans)
    TextView mShopFans;
    @BindView(R.id.product_detail_bt)
    TextView mAllPrizeBt;
    @BindView(R.id.participate_record_bt)
    TextView mAllPromotionBt;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.search_view)
    View mSearchView;

    private ProductListAdapter adapter;
    /**
     * Maps a tab key to the last page requested. Both keys are filled in initTabs before
     * any load, because loadPage unboxes these values and would throw on a missing key.
     */
    private Map<String, Integer> pageNumbers = new HashMap<String, Integer>();
    /**
     * Holds each tab's items accumulated across pages. The adapter is given the list for
     * currentType, and refreshPrize and refreshActivity write into that same list by position.
     */
    private Map<String, List<ProductDetailEntity>> itemLists = new HashMap<String, List<ProductDetailEntity>>();
    /**
     * Starts on the prize tab, which matches the prize button that bindClickListeners marks as
     * selected. The value is also the key into both maps and the switch in itemClickListener.
     */
    private String currentType = "type_send_prize";
    public static final int TAB_PRIZE = 0;
    public static final int TAB_ACTIVITY = 1;

    /**
     * Routes a tapped row to a detail screen that depends on the tab. Request code 1 is used for
     * prizes and 2 for activities, and onActivityResult uses these codes to pick the refresh call.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row view must carry its ProductDetailEntity as its default tag; untagged views
            // are ignored.
            ProductDetailEntity detail = (ProductDetailEntity) v.getTag();
            if (detail != null) {
                List<ProductDetailEntity> detailList = null;
                Intent intent = new Intent();
                switch (currentType) {
                    case "type_send_prize":
                        intent.setClass(ShopDetailActivity.this, DrawProductDetailActivity.class);
                        intent.putExtra("data_entry", detail);
                        // The position tag must be present whenever the entity tag is, because
                        // this cast unboxes it. The detail screen passes the position back, and it
                        // is used as the index into the tab list.
                        intent.putExtra("data_position", (int) v.getTag(R.id.activity_position));
                        startActivityForResult(intent, 1);
                        break;
                    case "type_activity":
                        detailList = itemLists.get(currentType);
                        intent.setClass(ShopDetailActivity.this, ActivityDetailActivity.class);
                        intent.putExtra("data_entry", detail);
                        intent.putExtra("data_position", (int) v.getTag(R.id.activity_position));
                        startActivityForResult(intent, 2);
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_index);
        // Binding must happen before any of the view fields below are touched.
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra("data_id");
        bindClickListeners();
        initRefresh();
        // The adapter has to exist before the first page request, because that request's onStart
        // calls adapter.setItems.
        initRecyclerView();
        loadShopDetail();
        initTabs();
        // Resets the prize tab to page 0 and loads it non-silently, so the loading indicator shows
        // and the adapter is given the tab's empty list first.
        updatePageIndex(true, false);
    }

    @Override
    protected String getPageName() {
        return "店铺";
    }

    private void initTabs() {
        pageNumbers.put("type_send_prize", pageIndex);
        pageNumbers.put("type_activity", pageIndex);
        itemLists.put("type_send_prize", new ArrayList<ProductDetailEntity>());
        itemLists.put("type_activity", new ArrayList<ProductDetailEntity>());
        mAllPrizeBt.setText(R.string.all_prize_string);
        mAllPromotionBt.setText(R.string.all_promotion_string);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnCustomerService:
                MobclickAgent.onEvent(this, "shop_Customer service");
                // Requires the shop info to have loaded with a non-empty phone; otherwise a toast
                // is shown and no dialog opens.
                if (shopDetail == null || TextUtils.isEmpty(shopDetail.shopPhone)) {
                    ToastUtils.showToast("店铺暂无联系电话");
                    return;
                }
                DialogUtils.showPhoneDialog(this, shopDetail.shopPhone);
                break;
            case R.id.btnShare:
                // Only an analytics event is recorded; nothing is shared.
                MobclickAgent.onEvent(this, "shop_share");
                break;
            case R.id.participate_record_bt:
                MobclickAgent.onEvent(this, "shop_allactivity");
                // MODE_PROGRESS matches the activity tab and MODE_PRIZE the prize tab. A tab switch
                // always reloads from page 0 and replaces that tab's list.
                adapter.setMode(ProductListAdapter.MODE_PROGRESS);
                mAllPrizeBt.setSelected(false);
                mAllPromotionBt.setSelected(true);
                // currentType must change before updatePageIndex runs, because loadPage reads it
                // to choose the page counter, list and request type.
                currentType = "type_activity";
                updatePageIndex(true, false);
                break;
            case R.id.pay_attention_bt:
                MobclickAgent.onEvent(this, "shop_follow");
                // The follow toggle continues only when requireLogin returns true.
                if (UserSessionUtil.requireLogin(this)) {
                    if (TextUtils.isEmpty(shopId) || shopDetail == null) {
                        ToastUtils.showToast("店铺信息获取错误");
                        return;
                    }
                    // The direction comes from the last loaded shop info, not from the button's
                    // selected state.
                    if (shopDetail.isFollow) {
                        unfollowStore();
                    } else {
                        followStore();
                    }
                }
                break;
            case R.id.product_detail_bt:
                MobclickAgent.onEvent(this, "shop_allprize");
                adapter.setMode(ProductListAdapter.MODE_PRIZE);
                mAllPrizeBt.setSelected(true);
                mAllPromotionBt.setSelected(false);
                currentType = "type_send_prize";
                updatePageIndex(true, false);
                break;
            case R.id.search_view:
                if (TextUtils.isEmpty(shopId)) {
                    ToastUtils.showToast("店铺信息获取错误");
                    return;
                }
                MobclickAgent.onEvent(this, "shop_search");
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                // The search always uses the prize type, whatever tab is showing, and is limited
                // to this shop through data_shop_id.
                intent.putExtra("data_type", "type_send_prize");
                intent.putExtra("data_shop_id", shopId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a follow request. On success it reloads the shop info, so the follow label and fan
     * count come from the server rather than being toggled locally.
     */
    private void followStore() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        // The follow call sends the id as shelvesStoreId, while the unfollow call sends it as
        // storePartyIds.
        params.put("shelvesStoreId", shopId);

        ApiRequest.addStoreRelation(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(Object obj) {
                super.onNext(obj);
                hideLoading();
                loadShopDetail();
            }
        });
    }

    /**
     * Mirrors followStore with the cancel endpoint. It shows loading on start, hides it on error
     * or success, and reloads the shop info on success.
     */
    private void unfollowStore() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        params.put("storePartyIds", shopId);
        ApiRequest.cancelStoreRelation(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                hideLoading();
                loadShopDetail();
            }
        });
    }

    /**
     * Fetches the shop info, sending the stored longitude and latitude, which are presumably used
     * to compute dist. Unlike the follow calls, this request shows no loading at start, but both
     * of its callbacks still call hideLoading.
     */
    private void loadShopDetail() {
        if (!TextUtils.isEmpty(shopId)) {
            Map<String, String> params = new HashMap<>();
            params.put("storeId", shopId);
            params.put("lng", AppPrefs.getLongitude());
            params.put("lat", AppPrefs.getLatitude());
            // onNext is overridden to forward to bindDetail, which calls super.onNext itself, so
            // the base subscriber's handling still runs exactly once.
            ApiRequest.getStoreInfo(params, new ApiSubscriber(this) {
                @Override
                public void onNext(Object obj) {
                    bindDetail((ShopDetailEntity) obj);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                }

                // The parameter shadows the activity field, which is why the assignment below
                // qualifies the field with ShopDetailActivity.this.
                public void bindDetail(ShopDetailEntity shopDetail) {
                    super.onNext(shopDetail);
                    hideLoading();
                    if (shopDetail != null) {
                        ShopDetailActivity.this.shopDetail = shopDetail;
                        bindShopInfo();
                    }
                }
            });
        }
    }


    @Override
    public void updatePageIndex(boolean resetData, boolean silentlyLoad) {
        super.updatePageIndex(resetData, silentlyLoad);
        loadPage(resetData, silentlyLoad);
    }

    private void loadPage(final boolean resetData, final boolean silentlyLoad) {
        // Captured at call time so that callbacks can tell whether the user has switched tabs
        // since this request started.
        final String requestType = currentType;
        // A reset sets the counter to 0. Otherwise the counter is advanced before the request is
        // sent, so a tab on page 2 requests page 3, and a failure or empty result rolls it back to
        // 2 so the next load-more tries page 3 again.
        if (resetData) {
            pageNumbers.put(currentType, 0);
        } else {
            int page = pageNumbers.get(currentType);
            pageNumbers.put(currentType, page + 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("storeId", shopId);
        params.put("page", String.valueOf(pageNumbers.get(currentType)));
        params.put("size", String.valueOf(pageSize));
        params.put("geoId", AppPrefs.getGeoId());

        // The prize tab asks for offline activities to be excluded, and the activity tab asks for
        // them to be included.
        if (TextUtils.equals("type_send_prize", currentType)) {
            params.put("enableOfflineActivity", "false");
        } else {
            params.put("enableOfflineActivity", "true");
        }
        params.put("lng", AppPrefs.getLongitude());
        params.put("lat", AppPrefs.getLatitude());
        ApiRequest.getRecommendProductPage(params, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                bindPage((BasePageEntity<ProductDetailEntity>) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // A visible load first shows the tab's current list, so a tab switch displays what
                // that tab already holds while the new page loads. A silent load leaves the list
                // and loading indicator untouched.
                if (!silentlyLoad) {
                    adapter.setItems(itemLists.get(currentType));
                    showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A stale response for a tab the user has left is ignored, so it cannot overwrite
                // the visible tab's list or counter.
                if (!TextUtils.equals(requestType, currentType)) {
                    return;
                }
                hideLoading();
                finishRefresh(mRefresh);
                // Reverses the change made before the request: a reset goes back to 0, and a
                // load-more goes back one page.
                if (resetData) {
                    pageNumbers.put(currentType, 0);
                } else {
                    int index = pageNumbers.get(currentType);
                    pageNumbers.put(currentType, index - 1);
                }
                adapter.setItems(itemLists.get(currentType));
            }

            public void bindPage(BasePageEntity<ProductDetailEntity> entity) {
                super.onNext(entity);
                if (!TextUtils.equals(requestType, currentType)) {
                    return;
                }
                finishRefresh(mRefresh);
                hideLoading();
                // Only a non-empty page changes the list. A reset clears the old items first, so
                // the tab then holds exactly this page.
                if (entity != null && (entity.data != null && entity.data.size() > 0)) {
                    if (resetData) {
                        itemLists.get(currentType).clear();
                    }
                    itemLists.get(currentType).addAll(entity.data);
                    adapter.setItems(itemLists.get(currentType));
                } else {
                    // An empty reset installs a fresh empty list and counter 0. An empty load-more
                    // undoes the page advance and keeps the items that are already shown.
                    if (resetData) {
                        pageNumbers.put(currentType, 0);
                        itemLists.put(currentType, new ArrayList<ProductDetailEntity>());
                        adapter.setItems(itemLists.get(currentType));
                    } else {
                        int index = pageNumbers.get(currentType);
                        pageNumbers.put(currentType, index - 1);
                        adapter.setItems(itemLists.get(currentType));
                    }
                }
                // Load-more turns off once the adapter count equals totalElements, for example 25
                // of 25. A null entity always leaves it on.
                if (entity != null && (entity.totalElements == adapter.getItemCount())) {
                    mRefresh.setLoadMoreEnable(false);
                } else {
                    mRefresh.setLoadMoreEnable(true);
                }
            }
        });
    }

    private void bindShopInfo() {
        if (shopDetail != null) {
            int size = DisplayUtils.dpToPx(this, 80);
            // Asks the image service for a copy resized to the 80dp slot in pixels, which is 240
            // on a density of 3, and falls back to the store_default drawable.
            ImageLoader.loadImageWithPlaceholder(this, shopDetail.storeIcon + "?x-oss-process=image/resize,limit_0,w_" + String.valueOf(size),
                    imgShopLogo, R.drawable.store_default);
            tvShopName.setText(shopDetail.storeName);
            setFollowIcon(shopDetail.isEnterprise);
            mActivityText.setText(shopDetail.slogan);
            mShopSummary.setText("店铺简介：" + (TextUtils.isEmpty(shopDetail.storeRecommend) ? "" : shopDetail.storeRecommend));
            // dist is parsed as whole meters with parseIntSafe, so an unparsable value becomes
            // whatever that helper returns.
            int distance = NumberUtils.parseIntSafe(shopDetail.dist);
            String unit = getString(R.string.meter);
            String bigUnit = getString(R.string.kilometer);
            // Below 1000 the distance is shown in meters, such as 850 with the meter unit.
            // Otherwise it is divided by 1000, so 2500 becomes 2.5, formatted by formatFloat and
            // shown with the kilometer unit.
            if (distance < 1000) {
                mShopDistance.setText(getString(R.string.distance_string, String.valueOf(NumberUtils.parseIntSafe(shopDetail.dist)), unit));
            } else {
                String distanceString = NumberUtils.formatFloat((float) distance / 1000, "");
                mShopDistance.setText(getString(R.string.distance_string, distanceString, bigUnit));
            }

            // From 10000 up, the count is divided by 10000 and truncated before 万 is appended, so
            // 25800 gives 2.58, then 2, then 2万. Smaller counts are shown as they are.
            if (shopDetail.storeFollowPerson >= 10000) {
                float fans = shopDetail.storeFollowPerson / 10000.0f;
                mShopFans.setText(getString(R.string.fans_string, (int) fans + "万"));
            } else {
                mShopFans.setText(getString(R.string.fans_string, String.valueOf(shopDetail.storeFollowPerson)));
            }
            // The selected state and the label both follow isFollow, so they change only when the
            // shop info is reloaded.
            mPayAttention.setSelected(shopDetail.isFollow);
            if (shopDetail.isFollow) {
                mPayAttention.setText(R.string.focused_store);
            } else {
                mPayAttention.setText(R.string.attention_string);
            }
        }
    }


    private void bindClickListeners() {
        mBackBt.setOnClickListener(this);
        mShareBt.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mServiceBt.setOnClickListener(this);
        mShareBt.setOnClickListener(this);
        mPayAttention.setOnClickListener(this);
        mAllPrizeBt.setOnClickListener(this);
        mAllPromotionBt.setOnClickListener(this);
        // The prize tab starts selected to match the initial currentType.
        mAllPrizeBt.setSelected(true);
    }

    private void initRefresh() {
        setRefreshListeners(mRefresh);
    }

    private void initRecyclerView() {
        adapter = new ProductListAdapter(this, itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The detail screen must return both a non-empty data_id and a non-negative
                // data_position; otherwise nothing is refreshed.
                if (data != null) {
                    String promId = data.getStringExtra("data_id");
                    int position = data.getIntExtra("data_position", -1);
                    if (!TextUtils.isEmpty(promId) && position >= 0) {
                        refreshPrize(promId, position);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    String promId = data.getStringExtra("data_id");
                    int position = data.getIntExtra("data_position", -1);
                    if (!TextUtils.isEmpty(promId) && position >= 0) {
                        refreshActivity(promId, position);
                    }
                }
                break;
        }
    }

    @Override
    protected View getContentView() {
        // The layout is set directly in onCreate with setContentView.
        return null;
    }

    /**
     * Refetches one prize by id and writes it into the current tab's list at the returned
     * position. This assumes the tab and its list are the same as when the detail screen opened,
     * because List.set throws if the position is past the end.
     */
    private void refreshPrize(String prizeId, final int position) {
        if (!TextUtils.isEmpty(prizeId)) {
            Map<String, String> params = new HashMap<>();
            params.put("promId", prizeId);
            ApiRequest.getProductDetail(params, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    bindProduct((ProductDetailEntity) o);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                }

                public void bindProduct(ProductDetailEntity product) {
                    super.onNext(product);
                    hideLoading();
                    if (product != null) {
                        List<ProductDetailEntity> detailList = itemLists.get(currentType);
                        detailList.set(position, product);
                        adapter.updateItemAt(detailList, position);
                    }
                }
            });
        }
    }

    /**
     * Works the same way as refreshPrize but does not check for an empty id, because
     * onActivityResult already checks it.
     */
    private void refreshActivity(String activityId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("promId", activityId);
        ApiRequest.getProductDetail(params, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                bindProduct((ProductDetailEntity) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            public void bindProduct(ProductDetailEntity product) {
                super.onNext(product);
                hideLoading();
                if (product != null) {
                    List<ProductDetailEntity> detailList = itemLists.get(currentType);
                    detailList.set(position, product);
                    adapter.updateItemAt(detailList, position);
                }
            }
        });
    }

    /**
     * Enterprise shops get a badge drawable at the right end of the name. Other shops have all
     * compound drawables cleared, which also removes a badge left from an earlier bind.
     */
    private void setFollowIcon(boolean isEnterprise) {
        if (isEnterprise) {
            tvShopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_kj_shop, 0);
        } else {
            tvShopName.setCompoundDrawables(null, null, null, null);
        }
    }
}
