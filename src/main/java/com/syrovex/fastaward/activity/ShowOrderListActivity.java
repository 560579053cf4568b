/*
 * Shows "show order" entries in a two-column staggered grid with pull-to-refresh and
 * push-to-load-more, switching between an "all" tab and a "mine" tab. Each tab keeps its own page
 * counter, and mShowAll picks which counter refreshFirstPage, loadMore and loadOrders use.
 * Creation, the pull-down gesture and the network-error retry button all go through
 * refreshFirstPage followed by reloadSecondary. A refresh resets the active tab's counter to zero,
 * while load-more increments it before loadOrders is called.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ShowOrderAdapter;
import com.syrovex.fastaward.entity.ShowOrderListEntity;
import com.syrovex.fastaward.listener.FilterListener;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShowOrderListActivity extends BaseActivity implements View.OnClickListener, FilterListener {


    private TitleBarView mTitleBarView;

    private RecyclerView mRecyclerView;

    private SuperSwipeRefreshLayout mRefresh;


    private ShowOrderAdapter mAdapter;
    private View emptyView;

    /**
     * Zero-based page counters, one per tab: refreshFirstPage sets the active one to 0, loadMore
     * adds one, and decrementPage takes one away but never goes below 0.
     */
    private int mAllPage = 0;
    private int mMinePage = 0;
    /**
     * True while the "all" tab is active; it is passed to loadOrders and decides which page
     * counter changes.
     */
    private boolean mShowAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show_order);

        // Views must be looked up before initRecyclerView and setRefreshListeners, because both
        // dereference the fields that initViews assigns.
        initViews();
        initRecyclerView();
        setRefreshListeners();

        refreshFirstPage();
        reloadSecondary();
    }


    private void reloadSecondary() {
    }

    /**
     * Retry button on the network-error view, wired through ShowOrderListActivity_ViewBinding; it
     * reloads exactly as a pull-down does.
     */
    @OnClick(R.id.network_error_refresh)
    public void onClick() {
        refreshFirstPage();
        reloadSecondary();
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @Override
    public void onClick(View view) {
        // Each tab records an analytics event and sets mShowAll before onTabChanged, so later
        // refreshes and load-more calls use the page counter of the chosen tab.
        switch (view.getId()) {

            case R.id.show_order_all:
                MobclickAgent.onEvent(this, "mine_singledrying_all");
                mShowAll = true;
                onTabChanged(true);
                break;
            case R.id.show_order_mine:
                MobclickAgent.onEvent(this, "mine_singledrying_mine");
                mShowAll = false;
                onTabChanged(false);
                break;

        }
    }


    @Override
    public void onItemClick(Object object, int position) {
    }

    @Override
    protected String getPageName() {
        return "晒单";
    }


    private void initViews() {
        // This must run after setContentView, or findViewById finds nothing.
        mTitleBarView = (TitleBarView) findViewById(R.id.titlebarview);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.refresh);

        mTitleBarView.setTitleString(getString(R.string.show_order_string));
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    private void initRecyclerView() {
        // The adapter starts with an empty list, and this activity is registered as its
        // FilterListener.
        ArrayList<ShowOrderListEntity.ShowOrderDetailEntity> list = new ArrayList<>();

        mAdapter = new ShowOrderAdapter(list, this);
        mAdapter.setFilterListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);

        // Two vertical columns, where items of different heights are packed into the shorter
        // column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not resize the view itself,
        // and turning off nested scrolling keeps it from taking scroll events meant for a
        // scrolling parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Steps back the counter of the given tab, stopping at zero: with mAllPage 3 the call gives 2,
     * and with 0 it stays 0.
     */
    private void decrementPage(boolean showAll) {
        if (showAll) {
            if (mAllPage != 0) {
                mAllPage--;
            }
        } else {
            if (mMinePage != 0) {
                mMinePage--;
            }
        }
    }

    private void onTabChanged(boolean showAll) {
    }


    public void loadOrders(boolean isAll) {
    }


    private void onEmptyState() {
    }

    private void setRefreshListeners() {
        // Pulling down re-requests the first page and pushing up asks for the next page; the
        // distance and enable callbacks do nothing here.
        mRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFirstPage();
                reloadSecondary();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });

        mRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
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
     * The counter is raised before loadOrders so the request reads the new page: with mAllPage 0
     * on the "all" tab, page 1 is requested.
     */
    private void loadMore() {
        if (mShowAll) {
            mAllPage++;
        } else {
            mMinePage++;
        }
        loadOrders(mShowAll);
    }


    public void refreshFirstPage() {
        // Only when NetworkUtils reports a connection is the active tab reset to page 0 and
        // reloaded; otherwise the refresh layout is hidden.
        if (NetworkUtils.isConnected()) {

            if (mShowAll) {
                mAllPage = 0;
            } else {
                mMinePage = 0;
            }
            // Load-more is switched back on so that, after a reset, pushing up can fetch the
            // following pages again.
            mRefresh.setLoadMoreEnable(true);

            loadOrders(mShowAll);

            if (mRefresh != null) {
                mRefresh.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRefresh != null) {
                mRefresh.setVisibility(View.GONE);
            }
        }
    }
}
