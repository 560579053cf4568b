/*
 * Shows order entries in a two-column staggered list with pull-to-refresh, push-to-load-more and a
 * network-error panel. Two page counters are kept, and isFirstTab picks which one refreshOrders
 * and loadMore change before they call loadOrders. refreshOrders checks the network first: when it
 * is up, it resets the active counter, loads and shows the list; when it is down, it hides the
 * list and shows the error panel, whose click retries the refresh. The views are looked up in
 * onCreateView and must exist before onViewCreated sets up the list and listeners and makes the
 * first refresh.
 */
package com.syrovex.fastaward.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.FilterListener;
import com.syrovex.fastaward.adapter.ShowOrderAdapter;
import com.syrovex.fastaward.entity.ShowOrderListEntity;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;

public class ShowOrderFragment extends BaseFragment implements FilterListener {
    private ShowOrderAdapter adapter;
    private SuperSwipeRefreshLayout refreshLayout;
    private LinearLayout networkErrorLayout;
    private View rootView;
    private RecyclerView recyclerView;
    private TitleBarView titleBarView;
    /**
     * Page counters for the two tabs, where 0 is the first page; isFirstTab chooses which counter
     * refresh and load-more change.
     */
    private int firstPageNo = 0;
    private int secondPageNo = 0;
    private boolean isFirstTab = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four views are looked up here, so refreshOrders, which uses refreshLayout and
        // networkErrorLayout, must not run before onCreateView.
        rootView = inflater.inflate(R.layout.fragment_show_order, container, false);
        titleBarView = (TitleBarView) rootView.findViewById(R.id.titlebarview);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        networkErrorLayout = (LinearLayout) rootView.findViewById(R.id.network_error_refresh);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initRecyclerView();
        initRefreshListeners();
        // Runs after the adapter and listeners are set up, because refreshOrders calls
        // setLoadMoreEnable on refreshLayout.
        refreshOrders(); //请求数据
        resetList();

    }

    private void resetList() {
    }

    private void initRecyclerView() {
        ArrayList<ShowOrderListEntity.ShowOrderDetailEntity> list = new ArrayList<>();
        // The adapter starts with an empty list, and the fragment registers itself as the
        // FilterListener, so item clicks reach onItemClick.
        adapter = new ShowOrderAdapter(list, getActivity());
        adapter.setFilterListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        // Two columns laid out vertically, so items fill the columns side by side down the screen.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not pass its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Steps the chosen counter back by one and never below zero: true means the first tab, so
     * firstPageNo 2 becomes 1, and 0 stays 0.
     */
    private void decrementPageNo(boolean isTab) {
        if (isTab) {
            if (firstPageNo != 0) {
                firstPageNo--;
            }
        } else {
            if (secondPageNo != 0) {
                secondPageNo--;
            }
        }
    }

    private void onLoadStateChanged(boolean isLoading) {
    }

    @Override
    public void onItemClick(Object item, int position) {

    }

    public void loadOrders(boolean isFirstTabLayout) {
    }

    @Override
    protected String getPageName() {
        return "晒单";
    }

    private void initLoadingView() {

    }

    private void initTitleBar() {

    }

    private void initRefreshListeners() {
        // A pull from the top reloads from page 0 through the same path as the first load.
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
                resetList();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // A push at the bottom asks for the next page of the current tab.
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();

            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onPushDistance(int distance) {

            }
        });


    }

    /**
     * The counter goes up before the load, so the first load-more after a refresh asks for page 1.
     */
    private void loadMore() {
        if (isFirstTab)
            firstPageNo++;
        else
            secondPageNo++;
        loadOrders(isFirstTab);

    }

    //点击网络异常重新加载
    @OnClick(R.id.network_error_refresh)
    public void onClick() {
        refreshOrders();
        resetList();
    }

    /**
     * The network is checked before anything changes: when it is down, the page counter is kept
     * and only the panels swap.
     */
    public void refreshOrders() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (isFirstTab)
                firstPageNo = 0;
            else
                secondPageNo = 0;

            // Load-more is switched on again at every refresh made while the network is up.
            refreshLayout.setLoadMoreEnable(true);//加载更多
            loadOrders(isFirstTab);

            // Each panel is null-checked before its visibility is set, so a missing view is
            // skipped rather than raising a NullPointerException.
            if (networkErrorLayout != null) {
                networkErrorLayout.setVisibility(View.GONE);
            }
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (networkErrorLayout != null) {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }

        }

    }


}
