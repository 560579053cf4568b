/*
 * Shows paged gain-cash search results for a keyword, always asking for the "POPULAR" type with
 * isAgo false. The page number comes from the inherited pageIndex. updatePageIndex hands each
 * refresh or load-more to the base class first and then calls loadData. A refresh replaces the
 * adapter's rows and a load-more appends to them, while failures and empty pages call
 * decreasePageIndex. Tapping a row opens the draw detail screen by promotion id, and searchType is
 * only passed back when the search bar is tapped.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.GainCashAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.GainCashEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SearchResultGainCashActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.bt_left)
    ImageView mBtLeft;
    @BindView(R.id.tx_search)
    TextView mTxSearch;
    @BindView(R.id.bt_search_bar)
    LinearLayout mBtSearchBar;
    private GainCashAdapter adapter;
    private String keyword;
    /**
     * Not used for loading. It is only forwarded to SearchActivity so the user returns to the same
     * search type.
     */
    private String searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_search_result_gain_cash);

        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra("data_");
        searchType = getIntent().getStringExtra("data_type");
        setupSearchBar();
        initRecyclerView();
        updatePageIndex(true, false);
    }

    @Override
    public void updatePageIndex(boolean isRefresh, boolean isSilent) {
        // The base call runs before loadData, which then reads the inherited pageIndex.
        super.updatePageIndex(isRefresh, isSilent);
        loadData(isRefresh, isSilent);
    }

    private void loadData(boolean isRefresh, boolean isSilent) {
        Map<String, Object> params = new HashMap<>();
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        // The map holds Objects, so isAgo is sent as a Boolean while the other values are strings.
        params.put("isAgo", false);
        params.put("geoId", AppPrefs.getGeoId());
        params.put("searchName", keyword);
        params.put("type", "POPULAR");
        ApiRequest.getGainCashPage(params, new ApiSubscriber(this) {
            @Override
            public void onStart() {
                super.onStart();
                // Unlike the tabbed result screen, a visible load keeps the current rows on screen
                // while it waits.
                if (!isSilent) {
                    showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                decreasePageIndex();
                finishRefresh(mRefresh);
            }

            @Override
            public void onNext(Object value) {
                BasePageEntity<GainCashEntity> gainCashEntityBasePageEntity = (BasePageEntity<GainCashEntity>) value;
                super.onNext(gainCashEntityBasePageEntity);
                hideLoading();
                finishRefresh(mRefresh);
                if (gainCashEntityBasePageEntity != null && gainCashEntityBasePageEntity.data != null && gainCashEntityBasePageEntity.data.size() > 0) {
                    if (isRefresh) {
                        adapter.setNewData(gainCashEntityBasePageEntity.data);
                    } else {
                        // A load-more adds the new page after the rows already shown.
                        adapter.addData((Collection) gainCashEntityBasePageEntity.data);
                    }
                } else {
                    // An empty or missing page leaves the rows as they are, so an empty refresh
                    // keeps the old results, and the page index is stepped back.
                    decreasePageIndex();
                }
                // Load-more turns off once the adapter holds exactly the server's totalElements.
                // For example, with 12 results it turns off when the second page of a size-10
                // pager brings the list to 12.
                if (gainCashEntityBasePageEntity != null && adapter != null && gainCashEntityBasePageEntity.totalElements ==
                        adapter.getData().size()) {
                    mRefresh.setLoadMoreEnable(false);
                } else {
                    mRefresh.setLoadMoreEnable(true);
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new GainCashAdapter();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Ignores a position that is past the end of the current data.
                if (adapter.getData().size() > position) {
                    GainCashEntity item = ((GainCashEntity) adapter.getData().get(position));
                    Intent intent = new Intent();
                    intent.setClass(SearchResultGainCashActivity.this, DrawProductDetailActivity.class);
                    // Passes the promotion id with an is_ok flag instead of the entity itself.
                    intent.putExtra("is_ok", true);
                    intent.putExtra("data_id", item.promoId);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupSearchBar() {
        mTxSearch.setText(keyword);
        // Pull-to-refresh and load-more listeners are registered here, together with filling in
        // the search text.
        setRefreshListeners(mRefresh);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @OnClick({R.id.bt_left, R.id.bt_search_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.bt_search_bar:
                startActivity(new Intent(this, SearchActivity.class).putExtra("data_", keyword).putExtra("data_type", searchType));
                break;
        }
    }
}
