/*
 * Shows the mall tab: one RecyclerView whose adapter receives classification tabs, banners, one
 * custom advert and a mall product list, each loaded through ApiRequest into its own section.
 * onViewCreated binds the views and adapter before updatePageIndex(true, false) starts the loads,
 * and a pull-to-refresh reloads every section. Load more is disabled, so the product list arrives
 * in a single request filtered to items in stock. Choosing a city through SearchCityActivity
 * triggers a full reload on return.
 */
package com.syrovex.fastaward.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.SearchActivity;
import com.syrovex.fastaward.activity.SearchCityActivity;
import com.syrovex.fastaward.adapter.MallHomeAdapter2;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.MallHomePageListEntity;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.HomePageTitlebarView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城
 */
public class MallFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private HomePageTitlebarView titleBar;
    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout refreshLayout;

    /**
     * Created in initRecyclerView; the callbacks write into it, so loads must start after that
     * method.
     */
    private MallHomeAdapter2 adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mall, container, false);
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initRecyclerView();

        // Views and adapter must exist before this call, since the callbacks update titleBar,
        // refreshLayout and the adapter.
        updatePageIndex(true, false);

    }

    @Override
    protected String getPageName() {
        // The page name is a fixed string, whereas HomeFragment reads a string resource.
        return "商城";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        titleBar = (HomePageTitlebarView) rootView.findViewById(R.id.title_bar_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.refresh);

        titleBar.setmBtSearchBarListener(this);
        // The scan button is hidden; only the search bar and city buttons get listeners, matching
        // the two cases in onClick.
        titleBar.setScanBtVisibility(View.GONE);
        titleBar.setmBtSearchCityListener(this);

        initRefreshListeners(refreshLayout);
        // Load more is switched off here and nothing re-enables it, so the list is loaded in one
        // request.
        refreshLayout.setLoadMoreEnable(false);
    }

    @Override
    public void updatePageIndex(boolean needRefresh, boolean isLoading) {
        // isLoading is only passed on to the base class; needRefresh decides whether the header
        // sections are reloaded.
        super.updatePageIndex(needRefresh, isLoading);

        if (needRefresh) {
            loadClassifyTabs();
            loadBanners();
            loadSelfAdvertising();
            titleBar.setmSearchCityText(AppPrefs.getLocationCity());

        }

        loadMallList(needRefresh);
    }

    /**
     * 获取商城分类
     */
    private void loadClassifyTabs() {

        Map<String, String> map1 = new HashMap<>();
        map1.put("page", String.valueOf(pageIndex));
        // Asks for up to 100 classifications of the mall root type in a single page.
        map1.put("size", "100");
        map1.put("type", "CAT_CCT_MALL_ROOT");


        ApiRequest.getClassifySearchPage(map1, new ApiSubscriber<BasePageEntity<ClassifyDetailEntity>>(context) {

            @Override
            public void onNext(BasePageEntity<ClassifyDetailEntity> entity) {
                super.onNext(entity);
                // Unlike the home page, no local entries are appended; an empty response or an
                // error sets an empty list in section 1 so stale tabs disappear.
                if (entity != null && null != entity.data && entity.data.size() > 0) {
                    adapter.setClassifies(entity.data, 1);
                } else {
                    adapter.setClassifies(new ArrayList<ClassifyDetailEntity>(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //clear
                if (adapter != null) {
                    adapter.setClassifies(new ArrayList<ClassifyDetailEntity>(), 1);
                }
            }
        });
    }

    private void loadMallList(final boolean init) {

        Map<String, String> map1 = new HashMap<>();
        // Only the saved geo id is sent; the init flag does not change the request.
        map1.put("geoId", AppPrefs.getGeoId());

        ApiRequest.getMallHomeList(map1, new ApiSubscriber<List<MallHomePageListEntity>>(context) {

            @Override
            public void onNext(List<MallHomePageListEntity> entity) {
                super.onNext(entity);

                //停止刷新
                finishRefresh(refreshLayout);
                // Keeps only entries whose totalQuantity is above zero: quantities 3, 0 and 5
                // yield two entries. A null or empty response leaves the adapter's previous list
                // unchanged.
                List<MallHomePageListEntity> entityList = new ArrayList<MallHomePageListEntity>();

                if (entity != null && entity.size() > 0) {
                    LogUtils.debug(" entity.size  " + entity.size());
                    for (int i = 0; i < entity.size(); i++) {

                        LogUtils.debug("   totalQuantity   " + entity.get(i).totalQuantity);

                        if (entity.get(i).totalQuantity > 0) {
                            entityList.add(entity.get(i));
                        }
                    }
                    adapter.setListEntities(entityList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Errors only stop the refresh spinner; the displayed list stays.
                finishRefresh(refreshLayout);
            }
        });
    }

    private void loadBanners() {

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("size", String.valueOf(pageSize));
        map.put("location", "ADV_LOCATION_MALL");
        map.put("type", "ADV_BANNER");

        ApiRequest.getAdvertisingPage(map, new ApiSubscriber<BasePageEntity<AdvertisingEntity>>(activity) {
            @Override
            public void onNext(BasePageEntity<AdvertisingEntity> entity) {
                super.onNext(entity);

                // Banners are cleared on an empty or failed response, where HomeFragment keeps the
                // old ones.
                if (entity != null && null != entity.data && entity.data.size() > 0) {
                    adapter.setBanners(entity.data);

                } else {
                    adapter.setBanners(new ArrayList<AdvertisingEntity>());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                adapter.setBanners(new ArrayList<AdvertisingEntity>());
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
        map.put("location", "ADV_LOCATION_MALL");
        map.put("type", "ADV_SELF");

        ApiRequest.getAdvertisingPage(map, new ApiSubscriber<BasePageEntity<AdvertisingEntity>>(activity) {
            @Override
            public void onNext(BasePageEntity<AdvertisingEntity> entity) {
                super.onNext(entity);

                // Only the first custom advert goes to section 2; null is passed when none is
                // returned or the request fails.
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

    private void initRecyclerView() {
        adapter = new MallHomeAdapter2(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.bt_search_city:
                MobclickAgent.onEvent(getActivity(), "mall_position");

                intent.setClass(context, SearchCityActivity.class);
                // Request code 0 brings control back to onActivityResult, which reloads the page
                // for the new city.
                startActivityForResult(intent, 0);
                break;

            case R.id.bt_search_bar:
                MobclickAgent.onEvent(getActivity(), "mall_search");

                intent.setClass(context, SearchActivity.class);
                // The data_type extra type_mall separates this search from the home page's
                // type_send_prize.
                intent.putExtra("data_type", "type_mall");
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            LogUtils.debug("   DATA_ID   " + data.getStringExtra("data_id"));
        }

        // Only request code 0 is handled, and resultCode is ignored, so any return from the city
        // picker triggers a full reload.
        switch (requestCode) {

            case 0:
                titleBar.setmSearchCityText(AppPrefs.getLocationCity());
                updatePageIndex(true, false);
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("  isVisibleToUser   " + isVisibleToUser);
        if (isVisibleToUser) {
            // titleBar is null until onViewCreated, so the city text is updated only once the
            // views exist.
            if (titleBar != null) {

                titleBar.setmSearchCityText(AppPrefs.getLocationCity());
            }


        }

    }
}
