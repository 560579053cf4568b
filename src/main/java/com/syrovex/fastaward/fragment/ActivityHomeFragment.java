/*
 * Shows the activity home tab: a title bar with city, search and scan buttons above a list whose
 * adapter carries banners, tab buttons and products. It keeps two product lists, "free" and
 * "previous". Each list has its own page counter in pageNumbers and its own cached items in
 * productLists, and currentType decides which list loadProducts pages and which list the adapter
 * shows. Loading starts in onViewCreated through the overridden updatePageIndex, and the refresh
 * listeners set up in BaseFragment reach the same method. Tab clicks switch currentType and
 * reload, while follow buttons, the publish button and results from the detail and city screens
 * call further APIs and patch the list in place.
 */
package com.syrovex.fastaward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.DataChangeListener;
import com.syrovex.fastaward.activity.ActivityDetailActivity;
import com.syrovex.fastaward.activity.MerchantEnterActivity;
import com.syrovex.fastaward.activity.SearchActivity;
import com.syrovex.fastaward.activity.SearchCityActivity;
import com.syrovex.fastaward.adapter.StoreListAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShoppingBean;
import com.syrovex.fastaward.activity.PrdPublishEnterpriseEnterActivity;
import com.syrovex.fastaward.shoppingunit.ShoppingShowActivity;
import com.syrovex.fastaward.shoppingunit.WelcomBusinessActivity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.HomePageTitlebarView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.PopupWindow.MemberCodePopuoWindow;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动界面
 */

public class ActivityHomeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private HomePageTitlebarView titleBar;
    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    private SuperSwipeRefreshLayout refreshLayout;

    private final String freeType = "free";
    private final String previousType = "previous";
    /**
     * Page last requested for each list type. It starts at pageIndex, the base page that a reset
     * returns to.
     */
    private Map<String, Integer> pageNumbers = new HashMap<>();
    /**
     * Products gathered for each list type across pages, so each tab keeps its items while the
     * other tab is shown, and a reset clears only the type it requested.
     */
    private Map<String, List<ProductDetailEntity>> productLists = new HashMap<>();
    /**
     * Chooses the list that loadProducts advances and that the adapter is given; it starts on the
     * free list.
     */
    private String currentType = freeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initRecyclerView();
        // Must run before the first load, because loadProducts and its callbacks read both maps
        // for currentType.
        initMaps();
        // First load is a reset with the loading dialog, which also sets the city label and
        // fetches the banners.
        updatePageIndex(true, false);
    }

    private void initMaps() {
        pageNumbers.put(freeType, pageIndex);
        pageNumbers.put(previousType, pageIndex);
        productLists.put(freeType, new ArrayList<>());
        productLists.put(previousType, new ArrayList<>());

    }

    @Override
    protected String getPageName() {
        return "活动首页";
    }

    /**
     * Requests one page for currentType. The counter moves before the request and is rolled back
     * on failure or on an empty page, so a later load more asks for that next page again. Example:
     * the free list is on page 1; load more sets it to 2 and sends page=2, and an empty reply puts
     * it back to 1.
     */
    private void loadProducts(final boolean reset, final boolean showProgress) {
        if (reset) {
            pageNumbers.put(currentType, pageIndex);
        } else {
            int pageNo = pageNumbers.get(currentType);
            pageNumbers.put(currentType, pageNo + 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageNumbers.get(currentType)));
        params.put("geoId", "110115");
        params.put("enableOfflineActivity", "true");
        params.put("lng", AppPrefs.getLongitude());
        params.put("lat", AppPrefs.getLatitude());
        // Only the previous list adds isAgo; the free list sends the same parameters without it.
        if (TextUtils.equals(currentType, previousType)) {
            params.put("isAgo", "true");
        }
        // Captured at request time so the callbacks update this type's counter and list even if
        // currentType changed while the request was running.
        final String requestType = currentType;
        ApiRequest.getRecommendProductPage(params, new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                onProductPage((BasePageEntity<ProductDetailEntity>) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only when showProgress is false: the first load, tab switches
                // and city changes pass false, while pull-to-refresh and load more pass true.
                if (!showProgress) showLoading();
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                finishRefresh(refreshLayout);
                // Undoes the counter move for the requested type: a reset returns to pageIndex,
                // and load more steps back one page.
                if (reset) {
                    pageNumbers.put(requestType, pageIndex);
                } else {
                    int pageNo = pageNumbers.get(requestType);
                    pageNumbers.put(requestType, pageNo - 1);
                }
                // Re-binds the list of the tab selected now, which may differ from requestType.
                adapter.setProducts(productLists.get(currentType));
            }

            // The page goes into the list of the type it was requested for, so switching tabs
            // while a request is in flight leaves the list now selected untouched.
            public void onProductPage(BasePageEntity<ProductDetailEntity> productDetailEntityBasePageEntity) {
                super.onNext(productDetailEntityBasePageEntity);
                hideLoading();
                finishRefresh(refreshLayout);
                // A non-empty page replaces the requested type's list on a reset and is appended
                // to it otherwise.
                if (productDetailEntityBasePageEntity != null && productDetailEntityBasePageEntity.data != null && productDetailEntityBasePageEntity.data.size() > 0) {
                    if (reset) {
                        productLists.get(requestType).clear();
                    }
                    productLists.get(requestType).addAll(productDetailEntityBasePageEntity.data);
                    adapter.setProducts(productLists.get(currentType));
                } else {
                    // An empty reset leaves that type with an empty list, while an empty later
                    // page only steps the counter back and keeps the items already loaded.
                    if (reset) {
                        pageNumbers.put(requestType, pageIndex);
                        productLists.put(requestType, new ArrayList<>());
                    } else {
                        int pageNo = pageNumbers.get(requestType);
                        pageNumbers.put(requestType, pageNo - 1);
                    }
                    adapter.setProducts(productLists.get(currentType));
                }
                // Load more is turned off when the server total equals the adapter count minus
                // two, the same two non-product rows the follow handlers subtract from a position.
                // Example: totalElements 25 with 25 products gives 27 items, so load more stops; a
                // null page leaves it enabled.
                if (productDetailEntityBasePageEntity != null && productDetailEntityBasePageEntity.totalElements == adapter.getItemCount() - 2) {
                    refreshLayout.setLoadMoreEnable(false);
                } else {
                    refreshLayout.setLoadMoreEnable(true);
                }
            }
        });
    }

    /**
     * Fetches the first page of banner ads for the activity location; a null or empty reply keeps
     * whatever banners the adapter already has.
     */
    private void loadBanners() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        params.put("location", "ADV_LOCATION_ACTIVITY");
        params.put("type", "ADV_BANNER");
        ApiRequest.getAdvertisingPage(params, new ApiSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                onAdvertisingPage((BasePageEntity<AdvertisingEntity>) o);
            }

            public void onAdvertisingPage(BasePageEntity<AdvertisingEntity> advertisingEntityBasePageEntity) {
                super.onNext(advertisingEntityBasePageEntity);
                if (advertisingEntityBasePageEntity != null && advertisingEntityBasePageEntity.data != null && advertisingEntityBasePageEntity.data.size() > 0) {
                    adapter.setBanners(advertisingEntityBasePageEntity.data);
                }
            }
        });
    }

    @Override
    public void updatePageIndex(boolean reset, boolean showProgress) {
        loadProducts(reset, showProgress);
        if (reset) {
            titleBar.setmSearchCityText(AppPrefs.getLocationCity());
            loadBanners();
        }
    }

    /**
     * Needs rootView from onCreateView. It also wires the refresh listeners, which call back into
     * updatePageIndex.
     */
    private void findViews() {
        titleBar = (HomePageTitlebarView) rootView.findViewById(R.id.title_bar_view);
        titleBar.setmBtScanImage(R.drawable.icon_activity_qr_code1);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        initRefreshListeners(refreshLayout);
        setListeners();
        titleBar.setmSearchCityText(AppPrefs.getLocationCity());
    }

    private void setListeners() {
        titleBar.setmBtSearchBarListener(this);
        titleBar.setmBtScanListener(this);
        titleBar.setmBtSearchCityListener(this);
    }

    private void initRecyclerView() {
        adapter = new StoreListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Item clicks open the detail screen with request code 1, passing the product and its
        // adapter position; onActivityResult uses the returned id and position to reload that row.
        // A null product opens nothing.
        adapter.setOnItemClickListener(new DataChangeListener() {
            @Override
            public void onItemClick(View view, ProductDetailEntity productDetailEntity, int i) {
                if (productDetailEntity != null) {
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    intent.putExtra("data_entry", productDetailEntity);
                    intent.putExtra("data_position", i);
                    startActivityForResult(intent, 1);
                }

            }
        });
        adapter.setTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.bt_attention:
                        // Runs only when requireLogin returns true. The product and adapter
                        // position are read from the view's tags, and the product's current
                        // isFollow chooses between unfollow and follow.
                        if (UserSessionUtil.requireLogin(context)) {
                            ProductDetailEntity productDetailEntity = (ProductDetailEntity) v.getTag(R.id.activity_entity);
                            int position = (int) v.getTag(R.id.activity_position);
                            if (productDetailEntity != null && !TextUtils.isEmpty(productDetailEntity.storeId)) {
                                if (productDetailEntity.isFollow) {
                                    unfollowStore(productDetailEntity.storeId, position);
                                } else {
                                    followStore(productDetailEntity.storeId, position);
                                }
                            } else {
                                ToastUtils.show("店铺信息获取错误，请重试");
                            }
                        }
                        break;
                    case R.id.bt_member:
                        // The member tab only changes the selection and logs an event; currentType
                        // and the list stay as they are.
                        adapter.resetTabs();
                        v.setSelected(true);
                        MobclickAgent.onEvent(context, "activity_member");
                        break;
                    case R.id.bt_free:
                        adapter.resetTabs();

                        v.setSelected(true);
                        MobclickAgent.onEvent(context, "activity_free");
                        currentType = freeType;
                        // Switching tabs reloads that type from its first page with the dialog,
                        // replacing its cached list once the reply arrives.
                        loadProducts(true, false);
                        break;
                    case R.id.bt_previous:
                        adapter.resetTabs();
                        v.setSelected(true);
                        currentType = previousType;
                        loadProducts(true, false);
                        MobclickAgent.onEvent(context, "activity_history");
                        break;
                    case R.id.bt_issue:
                        MobclickAgent.onEvent(context, "activity_release");
                        // Publishing needs login; after that, the shop's settle-in status chooses
                        // the next screen.
                        if (UserSessionUtil.requireLogin(context)) {
                            checkShopStatus();
                        }
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Asks for the user's shop with no parameters. A null reply does nothing, no shop opens
     * MerchantEnterActivity, and an existing shop is routed by audit status. Screens start through
     * context.startActivity, so the fragment's startActivity override and its transition are not
     * used here.
     */
    private void checkShopStatus() {
        Map<String, String> params = new HashMap<>();
        ApiRequest.getSettleInView(params, new ApiSubscriber(context) {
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
                onShopLoaded((ShoppingBean) o);
            }

            public void onShopLoaded(ShoppingBean shoppingBean) {
                super.onNext(shoppingBean);
                hideLoading();
                if (shoppingBean != null) {
                    if (shoppingBean.isExists()) {
                        navigateByAuditStatus(shoppingBean);
                    } else {
                        Intent intent = new Intent(ActivityHomeFragment.this.context, MerchantEnterActivity.class);
                        ActivityHomeFragment.this.context.startActivity(intent);
                    }
                }
            }
        });
    }

    private void navigateByAuditStatus(ShoppingBean shoppingBean) {
        // Approval and pending both show ShoppingShowActivity, passed opens
        // WelcomBusinessActivity, and rejected reopens PrdPublishEnterpriseEnterActivity with the
        // rejected type; any other status code starts nothing.
        switch (shoppingBean.getAuditStatusCode()) {
            case "STATUS_APPROVAL":
            case "STATUS_AUD_PENDING":
                context.startActivity(new Intent(context, ShoppingShowActivity.class).putExtra("data_", shoppingBean));
                break;
            case "STATUS_AUD_PASSED":
                context.startActivity(new Intent(context, WelcomBusinessActivity.class).putExtra("data_", shoppingBean));
                break;
            case "STATUS_AUD_REJECTED":
                Intent intent1 = new Intent(context, PrdPublishEnterpriseEnterActivity.class);
                intent1.putExtra("data_", shoppingBean);
                intent1.putExtra("type", "STATUS_AUD_REJECTED");
                context.startActivity(intent1);
                break;
        }

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.bt_scan:

                // The member code popup needs login and is anchored on rootView.
                if (UserSessionUtil.requireLogin(context)) {
                    MobclickAgent.onEvent(getActivity(), "activity_qrcode");
                    MemberCodePopuoWindow memberCodePopuoWindow = new MemberCodePopuoWindow(activity, rootView);
                    memberCodePopuoWindow.show();
                }
                break;
            case R.id.bt_search_bar:
                /* 点击搜索栏时 */
                MobclickAgent.onEvent(getActivity(), "activity_search");
                intent.setClass(context, SearchActivity.class);
                intent.putExtra("data_type", "type_activity");
                context.startActivity(intent);
                break;

            case R.id.bt_search_city:
                /* 点击搜索城市时 */
                MobclickAgent.onEvent(getActivity(), "activity_position");
                intent.setClass(context, SearchCityActivity.class);
                // Started from the fragment with request code 0, so the result returns to this
                // fragment's onActivityResult, which reloads for the chosen city.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LogUtils.debug("   DATA_ID   " + data.getStringExtra("data_id"));
        }
        // resultCode is not checked: request 0 reloads even if the city screen closed without a
        // choice, and request 1 acts whenever data holds an id and a position of 0 or more.
        switch (requestCode) {
            case 0:
                titleBar.setmSearchCityText(AppPrefs.getLocationCity());
                updatePageIndex(true, false);
                break;
            case 1:
                if (data != null) {
                    String id = data.getStringExtra("data_id");
                    // The -1 default makes a missing position skip the refresh.
                    int position = data.getIntExtra("data_position", -1);
                    if (!TextUtils.isEmpty(id) && position >= 0) {
                        refreshProduct(id, position);
                    }
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("  isVisibleToUser   " + isVisibleToUser);
        if (isVisibleToUser) {
            // titleBar is null until findViews has run, so a visibility hint that arrives before
            // the view exists only updates nothing.
            if (titleBar != null) titleBar.setmSearchCityText(AppPrefs.getLocationCity());
        }
    }

    /**
     * Unfollows through storePartyIds. After the server succeeds, the product at adapter position
     * minus two is marked unfollowed and only that row is redrawn, with the entity as payload;
     * positions below 2 change nothing locally.
     */
    private void unfollowStore(String id, final int postion) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        params.put("storePartyIds", id);
        ApiRequest.cancelStoreRelation(params, new ApiSubscriber<Object>(context) {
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
            public void onNext(Object o2) {
                super.onNext(o2);
                hideLoading();
                List<ProductDetailEntity> entries = adapter.getProducts();
                if (postion >= 2) {
                    ProductDetailEntity entity = entries.get(postion - 2);
                    entity.isFollow = false;
                    adapter.notifyItemChanged(postion, entity);
                }
            }
        });
    }

    /**
     * Follows a store. The call goes through addStoreRelation with shelvesStoreId, while
     * unfollow uses storePartyIds.
     */
    private void followStore(String id, final int postion) {
        /*关注店铺接口*/
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        params.put("shelvesStoreId", id);

        ApiRequest.addStoreRelation(params, new ApiSubscriber<Object>(context) {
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
            public void onNext(Object o2) {
                super.onNext(o2);
                hideLoading();
                List<ProductDetailEntity> entries = adapter.getProducts();
                // Same local update as unfollow, with isFollow set to true.
                if (postion >= 2) {
                    ProductDetailEntity entity = entries.get(postion - 2);
                    entity.isFollow = true;
                    adapter.notifyItemChanged(postion, entity);
                }
            }

        });
    }

    /**
     * Reloads one product by promId after the detail screen returns. It then writes the product
     * into the adapter's list at the position minus the adapter's header count and redraws that
     * position; a null reply leaves the row as it was.
     */
    private void refreshProduct(String id, final int postion) {
        Map<String, String> params = new HashMap<>();
        params.put("promId", id);
        ApiRequest.getProductDetail(params, new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                onProductLoaded((ProductDetailEntity) o);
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

            public void onProductLoaded(ProductDetailEntity productDetailEntity) {
                super.onNext(productDetailEntity);
                hideLoading();
                if (productDetailEntity != null) {
                    List<ProductDetailEntity> entries = adapter.getProducts();
                    entries.set(postion - adapter.getHeaderCount(), productDetailEntity);
                    adapter.updateProducts(entries, postion);
                }

            }
        });
    }
}
