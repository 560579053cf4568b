/*
 * Coin history screen that fills a list a page at a time through the base class's paging. Pull to
 * refresh and load more both call updatePageIndex. It first moves pageIndex, then asks for that
 * page, and pageSubscriber places the rows, steps the index back on an empty or failed page, and
 * turns load more on or off.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.MyCoinDetailAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.entity.MyKJCoidDetailEntity;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 快奖币明细: the coin ins and outs, newest first, a page at a time.
 */
public class MyKuaiJiangCoinDetailActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private SuperSwipeRefreshLayout refreshLayout;
    private MyCoinDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin_detail);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh);
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
        titleBarView.setTitleString(R.string.coin_detail_string);
        titleBarView.setLeftBtActivityFinish(this);
        adapter = new MyCoinDetailAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Gives the adapter the default error and empty rows for this list.
        setDefaultViews(adapter, recyclerView);
        setRefreshListeners(refreshLayout);
        // Loads the first page as the screen opens.
        updatePageIndex(true, true);
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    @Override
    public void updatePageIndex(final boolean reset, boolean showProgress) {
        // The base call must run first so the request carries the new index: a reset gives 0, and
        // load more from page 0 asks for page 1.
        super.updatePageIndex(reset, showProgress);
        Map<String, String> params = new HashMap<>();
        // The second page goes out as page "1" with size "10".
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        ApiRequest.getMyKjCoidPage(params, this.<MyKJCoidDetailEntity>pageSubscriber(reset, adapter, refreshLayout));
    }
}
