/*
 * Shows the home tab: a RecyclerView whose adapter receives categories, banners, a headline
 * ticker, one custom advert and a paged product feed, each fetched through ApiRequest and written
 * into its own adapter section. onViewCreated binds the views, builds the adapter, then calls
 * updatePageIndex(true, false), which reloads every header section and the first product page;
 * calls with init false only append the next product page. Tapping a product opens a detail screen
 * for a result, and that result triggers a single-item refetch that replaces the row in place. The
 * title bar fades with scroll distance and routes search, scan and city selection.
 */
package com.syrovex.fastaward.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.activity.MerchantEnterActivity;
import com.syrovex.fastaward.activity.QRCodeScanActivity;
import com.syrovex.fastaward.activity.SearchActivity;
import com.syrovex.fastaward.activity.SearchCityActivity;
import com.syrovex.fastaward.adapter.HomePageAdapter2;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.KjTopLIneEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShoppingBean;
import com.syrovex.fastaward.activity.PrdPublishEnterpriseEnterActivity;
import com.syrovex.fastaward.shoppingunit.ShoppingShowActivity;
import com.syrovex.fastaward.shoppingunit.WelcomBusinessActivity;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.HomePageTitlebarView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Title bar whose background alpha follows the scroll distance; it is null until initViews
     * runs, which is why setUserVisibleHint checks it.
     */
    private HomePageTitlebarView titleBar;
    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout refreshLayout;

    /**
     * Created in initRecyclerView; most network callbacks use it without a null check, so every
     * load must start after initRecyclerView.
     */
    private HomePageAdapter2 adapter;
    private View releaseButton;


    /**
     * Category list handed to the adapter: server categories first, then five local function
     * entries; each category callback clears it first so reloads don't stack duplicates.
     */
    private List<ClassifyDetailEntity> categories = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because it assigns titleBar and refreshLayout, which
        // updatePageIndex and the product callbacks use; initRecyclerView must run before the load
        // because the callbacks write into the adapter.
        initViews();
        initRecyclerView();


        // First load: init true reloads all header sections, and visible false lets loadProducts
        // show the loading indicator.
        updatePageIndex(true, false);

    }

    @Override
    protected String getPageName() {
        return getString(R.string.home_page_string);
    }

    private void initViews() {

        titleBar = (HomePageTitlebarView) rootView.findViewById(R.id.title_bar_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        releaseButton = rootView.findViewById(R.id.release_product_bt);


        titleBar.setDefaultBg();

        setTitleBarListeners();
        initRefreshListeners(refreshLayout);

        // The release button opens MerchantEnterActivity directly, without the login check and
        // status lookup that the adapter's function button goes through.
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MerchantEnterActivity.class);
                context.startActivity(intent);
            }
        });

        // City text comes from saved preferences; updatePageIndex sets it again when init is true.
        titleBar.setmSearchCityText(AppPrefs.getLocationCity());
    }

    @Override
    public void updatePageIndex(boolean init, boolean visible) {
        super.updatePageIndex(init, visible);

        // Only a full reload refreshes the header sections; a load-more call (init false) leaves
        // them as they are and fetches just the next product page.
        if (init) {
            titleBar.setmSearchCityText(AppPrefs.getLocationCity());

            loadCategories();
            loadBanners();
            loadTopLines();
            loadSelfAdvertising();

        }

        loadProducts(init, visible);
    }

    private void setTitleBarListeners() {
        titleBar.setmBtSearchBarListener(this);
        titleBar.setmBtScanListener(this);
        titleBar.setmBtSearchCityListener(this);
    }

    private void initRecyclerView() {
        adapter = new HomePageAdapter2(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));

        // The function button needs a logged-in user; when requireLogin returns false no request
        // is made.
        adapter.setFunctionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSessionUtil.requireLogin(context)) {
                    requestShoppingStatus();
                }


            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LogUtils.debug("  onScrollStateChanged  " + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LogUtils.debug("  onScrolled    " + dy);

                // Alpha grows linearly over the first 180 pixels of scroll: num 90 gives 90 * 255
                // / 180 = 127 in integer arithmetic, num 0 gives 0, and from 180 on the bar
                // switches to a white background.
                int num = NetworkUtils.computeScrollDistance(recyclerView);

                if (num < 180) {
                    titleBar.setDefaultBg();
                    titleBar.setmRootViewAlpha(num * 255 / 180);
                } else {
                    titleBar.setWhiteBg();
                }

                // The three title bar click listeners are registered again after every background
                // change on each scroll callback.
                setTitleBarListeners();
            }
        });

        adapter.setTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductDetailEntity> list = adapter.getProducts2();
                // The view tag holds the adapter position; subtracting the header count gives the
                // product list index, e.g. tag 6 with 4 header rows is product 2. Out-of-range
                // indexes and null entries are ignored.
                int tagPosition = (Integer) v.getTag();
                int position = tagPosition - adapter.getHeaderCount();

                if (null != list && list.size() > position && position >= 0 && list.get(position) != null) {
                    ProductDetailEntity entity = list.get(position);

                    Intent intent = new Intent(context, DrawProductDetailActivity.class);
                    intent.putExtra("data_entry", entity);
                    // The adapter position, not the list index, is sent; it comes back in
                    // onActivityResult under request code 1, and loadPromotionProduct subtracts
                    // the header count again.
                    intent.putExtra("data_position", tagPosition);

                    startActivityForResult(intent, 1);
                }

            }
        });
    }


    /**
     * 请求商家入驻的信息
     */
    private void requestShoppingStatus() {

        HashMap<String, String> map = new HashMap<>();
        // Loading is shown in onStart and hidden in both onNext and onError; a null bean only
        // hides it. An existing merchant record is routed by audit status, otherwise the user is
        // sent to MerchantEnterActivity.
        ApiRequest.getSettleInView(map, new ApiSubscriber<ShoppingBean>(context) {

            @Override
            public void onNext(ShoppingBean bean) {
                super.onNext(bean);
                hideLoading();
                if (bean != null) {

                    if (bean.isExists()) {
                        routeByAuditStatus(bean);
                    } else {
                        Intent intent = new Intent(context, MerchantEnterActivity.class);
                        context.startActivity(intent);
                    }
                }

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
        });
    }


    /**
     * 按审核状态跳转：
     * 1.审核中/待审核：跳转到ShoppingShowActivity
     * 2.审核成功：跳转到WelcomBusinessActivity
     * 3.审核失败：跳转到ShoppingActivity，并通过EXTRA传入类型
     */
    private void routeByAuditStatus(ShoppingBean bean) {

        // STATUS_APPROVAL and STATUS_AUD_PENDING share the show screen; a code not listed here
        // matches no case and opens nothing.
        switch (bean.getAuditStatusCode()) {
            case "STATUS_APPROVAL":
            case "STATUS_AUD_PENDING":
                context.startActivity(new Intent(context, ShoppingShowActivity.class).putExtra("data_", bean));
                break;
            case "STATUS_AUD_PASSED":
                context.startActivity(new Intent(context, WelcomBusinessActivity.class).putExtra("data_", bean));
                break;
            case "STATUS_AUD_REJECTED":
                //商家拼团审核未成功
                Intent intent = new Intent(context, PrdPublishEnterpriseEnterActivity.class);
                intent.putExtra("data_", bean).putExtra("type", "STATUS_AUD_REJECTED");
                context.startActivity(intent);

                break;
        }


    }


    private void loadCategories() {

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        // Asks for at most five server categories of the product root type for the current
        // pageIndex.
        map.put("size", "5");
        map.put("type", "CAT_CCT_PRODUCT_ROOT");

        ApiRequest.getClassifySearchPage(map, new ApiSubscriber<BasePageEntity<ClassifyDetailEntity>>(context) {
            @Override
            public void onNext(BasePageEntity<ClassifyDetailEntity> entity) {
                super.onNext(entity);

                // Success and failure end with the same shape: server data, possibly none,
                // followed by the five function entries, written to adapter section 1. Five server
                // categories give the adapter ten items; an error gives it just the five function
                // entries.
                categories.clear();
                if (entity != null && null != entity.data) {
                    if (entity.data.size() > 0) {
                        categories.addAll(entity.data);
                    }
                }

                //添加虚拟分类
                buildFunctionCategories();

                if (adapter != null) {
                    adapter.setClassifies(categories, 1);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                //添加虚拟分类
                categories.clear();
                buildFunctionCategories();

                if (adapter != null) {
                    adapter.setClassifies(categories, 1);
                }
            }
        });
    }

    /**
     * 添加虚拟分类
     */
    private void buildFunctionCategories() {
        // Reads entries 5 through 9 of two parallel resource arrays, so both need at least ten
        // elements; each name is paired with the image id at the same index.
        String[] fun_names = context.getResources().getStringArray(R.array.function_name);
        TypedArray ta = context.getResources().obtainTypedArray(R.array.function_image_id);

        for (int i = 5; i < 10; i++) {
            ClassifyDetailEntity entity = new ClassifyDetailEntity();
            entity.categoryName = fun_names[i];
            entity.imgId = ta.getResourceId(i, 0);
            categories.add(entity);
        }
        // A TypedArray from obtainTypedArray has to be recycled once its values have been read.
        ta.recycle();
    }

    private void loadProducts(final boolean init, final boolean visible) {

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("page", String.valueOf(pageIndex));
        requestMap.put("size", String.valueOf(pageSize));
        // Products are filtered by the saved geo id and coordinates and paged with pageIndex and
        // pageSize from the base class.
        requestMap.put("geoId", AppPrefs.getGeoId());
        requestMap.put("enableOfflineActivity", "false");
        requestMap.put("lng", AppPrefs.getLongitude());
        requestMap.put("lat", AppPrefs.getLatitude());

        ApiRequest.getRecommendProductPage(requestMap, new ApiSubscriber<BasePageEntity<ProductDetailEntity>>(getActivity()) {

            @Override
            public void onNext(BasePageEntity<ProductDetailEntity> entity) {
                //停止刷新 ;
                super.onNext(entity);
                hideLoading();
                finishRefresh(refreshLayout);

                // A non-empty page replaces the list and re-enables load more on init, or is
                // appended otherwise. An empty or null page clears the list only on init and calls
                // decrementPage, as onError also does.
                if (entity != null && null != entity.data && entity.data.size() > 0) {
                    if (init) {
                        refreshLayout.setLoadMoreEnable(true);
                        adapter.setProducts2(entity.data);

                    } else {
                        adapter.appendProducts(entity.data);
                    }
                } else {
                    if (init) {
                        adapter.setProducts2(new ArrayList<ProductDetailEntity>());
                    }

                    decrementPage();
                }

                // Load more is turned off once the server total equals the adapter item count
                // minus 4; e.g. totalElements 20 with 24 adapter items stops further paging.
                if ((entity != null) && (entity.totalElements == (adapter.getItemCount() - 4))) {
                    refreshLayout.setLoadMoreEnable(false);
                }
            }

            @Override
            public void onStart() {
                super.onStart();

                // The loading indicator is shown only when visible is false, as on the first load
                // and after a city change.
                if (!visible) {
                    showLoading();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                // A failed page calls decrementPage and stops the refresh spinner, leaving the
                // current list untouched.
                decrementPage();

                finishRefresh(refreshLayout);
            }
        });
    }

    private void loadBanners() {

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("size", String.valueOf(pageSize));
        map.put("location", "ADV_LOCATION_APPHOME");
        map.put("type", "ADV_BANNER");


        ApiRequest.getAdvertisingPage(map, new ApiSubscriber<BasePageEntity<AdvertisingEntity>>(activity) {
            @Override
            public void onNext(BasePageEntity<AdvertisingEntity> entity) {
                super.onNext(entity);

                // Only a non-empty response replaces the banners; with no onError override, an
                // empty or failed response keeps the previous banners.
                if (entity != null && null != entity.data && entity.data.size() > 0) {
                    adapter.setBanners(entity.data);
                }
            }
        });
    }

    /**
     * 获取自定义广告
     */
    private void loadSelfAdvertising() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("size", String.valueOf(pageSize));
        map.put("location", "ADV_LOCATION_APPHOME");
        map.put("type", "ADV_SELF");

        ApiRequest.getAdvertisingPage(map, new ApiSubscriber<BasePageEntity<AdvertisingEntity>>(activity) {
            @Override
            public void onNext(BasePageEntity<AdvertisingEntity> entity) {
                super.onNext(entity);

                // Only the first custom advert is used, in adapter section 2; an empty or failed
                // response passes null to that section.
                if (entity != null && null != entity.data && entity.data.size() > 0) {
                    adapter.setAdvertising(entity.data.get(0), 2);

                } else {
                    adapter.setAdvertising((AdvertisingEntity) null, 2);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                adapter.setAdvertising((AdvertisingEntity) null, 2);
            }
        });
    }

    /**
     * 获取广播数据;
     */
    private void loadTopLines() {

        ApiRequest.getKjTopLineList(new HashMap<String, String>(), new ApiSubscriber<List<KjTopLIneEntity>>(context) {

            @Override
            public void onNext(List<KjTopLIneEntity> topLIneEntity) {
                super.onNext(topLIneEntity);
                // Headlines go to adapter section 3; an empty, null or failed response leaves the
                // previous headlines in place.
                if (topLIneEntity != null && topLIneEntity.size() > 0) {
                    adapter.setTopLines(topLIneEntity, 3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_search_bar:

                MobclickAgent.onEvent(getActivity(), "main_search");

                intent.setClass(context, SearchActivity.class);
                // The data_type extra tells SearchActivity which search this is; MallFragment
                // sends type_mall instead.
                intent.putExtra("data_type", "type_send_prize");
                context.startActivity(intent);

                break;
            case R.id.bt_scan:

                MobclickAgent.onEvent(getActivity(), "main_scancode");

                intent.setClass(context, QRCodeScanActivity.class);
                context.startActivity(intent);
                break;
            case R.id.bt_search_city:

                MobclickAgent.onEvent(getActivity(), "main_position");

                intent.setClass(context, SearchCityActivity.class);
                // Started for a result so onActivityResult can react under request code 0.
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

        // resultCode is not checked, so returning from city search reloads the page even if the
        // user backed out.
        switch (requestCode) {

            case 0:
                // Request 0 comes back from the city picker: the city text is refreshed and a full
                // reload runs with the new location.
                titleBar.setmSearchCityText(AppPrefs.getLocationCity());
                updatePageIndex(true, false);
                break;
            case 1:

                // 使用返回的id调用商品详情，重新获取数据
                if (data != null) {
                    String inventoryId = data.getStringExtra("data_id");
                    int position = data.getIntExtra("data_position", -1);

                    // Only a non-empty data_id together with a non-negative position triggers the
                    // refetch; -1 is the default when no position came back.
                    if (!TextUtils.isEmpty(inventoryId) && position >= 0) {
                        loadPromotionProduct(inventoryId, position);
                    }
                }

                break;


        }

    }

    /**
     * 调用商品详情，重新获取数据并替换列表中对应的商品
     */
    private void loadPromotionProduct(String inventoryId, final int position) {

        if (!TextUtils.isEmpty(inventoryId)) {

            Map<String, String> map = new HashMap<>();
            // The id returned by the detail screen is sent as promId.
            map.put("promId", inventoryId);
            ApiRequest.getProductDetail(map, new ApiSubscriber<ProductDetailEntity>(activity) {
                @Override
                public void onNext(ProductDetailEntity entity) {
                    super.onNext(entity);

                    hideLoading();

                    if (entity != null) {
                        List<ProductDetailEntity> list = adapter.getProducts2();
                        // position is the adapter position, so the header count is subtracted to
                        // index the product list; the list entry is replaced first, then the
                        // adapter is given the adapter position.
                        list.set(position - adapter.getHeaderCount(), entity);

                        adapter.updateProductAt(list, position);
                    }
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
            });
        }

    }

    /**
     * 用于进界面开启自动翻页
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug("  onStart");
        // The headline flipper is reached through the adapter, so both are null-checked; onStop
        // stops what is started here.
        if (adapter != null && adapter.getBroadcastFlipper() != null) {
            adapter.getBroadcastFlipper().startFlipping();
        }
    }

    /**
     * 出界面停止自动翻页;
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug("  onStop");
        if (adapter != null && adapter.getBroadcastFlipper() != null) {
            adapter.getBroadcastFlipper().stopFlipping();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("  isVisibleToUser   " + isVisibleToUser);
        // The hint can arrive before onViewCreated, while titleBar is still null, so the city text
        // is refreshed only once the view exists.
        if (isVisibleToUser) {
            if (titleBar != null) {

                titleBar.setmSearchCityText(AppPrefs.getLocationCity());
            }

        }

        LogUtils.debug("  SharedPreferencesUtil.getLocationCity()   " + AppPrefs.getLocationCity());

    }
}
