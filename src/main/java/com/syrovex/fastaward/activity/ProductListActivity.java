/*
 * Shows a paged, pull-to-refresh list of products in the category passed in the intent, and opens
 * a detail screen when a product is tapped. onCreate binds the views, reads the extras, sets up
 * the title, refresh layout and list, then calls updatePageIndex(true, false). That call runs the
 * base class's updatePageIndex before loadProducts sends a request using pageIndex and pageSize.
 * Responses fill the shared products list, which the adapter displays. When the detail screen
 * returns an id and a position, only that item is fetched again and replaced in place.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.PrizeListAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    private PrizeListAdapter adapter;
    private List<ProductDetailEntity> products = new ArrayList<>();
    private ClassifyDetailEntity category;
    private String dataType;

    @Override
    protected View getContentView() {
        // Returns null because onCreate sets the layout itself with setContentView.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Must come after setContentView, since ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The category may be absent; initTitleBar then shows an empty title.
        category = (ClassifyDetailEntity) getIntent().getSerializableExtra("data_");
        dataType = getIntent().getStringExtra("data_type");
        initTitleBar();
        setupRefresh();
        setupRecyclerView();
        // The first load resets the list and is not a load-more request, so the loading indicator
        // is shown.
        updatePageIndex(true, false);
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(category != null ? category.categoryName : "");
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    private void setupRefresh() {
        setRefreshListeners(mRefresh);
    }

    @Override
    public void updatePageIndex(boolean needReset, boolean loadMore) {
        // The base class runs first, so loadProducts reads the pageIndex it leaves behind.
        super.updatePageIndex(needReset, loadMore);
        loadProducts(needReset, loadMore);
    }

    private void setupRecyclerView() {
        adapter = new PrizeListAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The adapter's own data is read by the clicked position, so it must hold
                // ProductDetailEntity items.
                ProductDetailEntity product = (ProductDetailEntity) adapter.getData().get(position);
                if (product != null) {
                    Intent intent = new Intent(ProductListActivity.this, DrawProductDetailActivity.class);
                    intent.putExtra("data_entry", product);
                    // The position goes out with the product so the result can name which row to
                    // replace.
                    intent.putExtra("data_position", position);
                    // Request code 1 is the case onActivityResult handles.
                    startActivityForResult(intent, 1);
                }
            }
        });
        setDefaultViews(adapter, mRecyclerView);
    }

    private void loadProducts(final boolean needReset, final boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        // Every parameter is sent as a string; page and size come from the base class's pageIndex
        // and pageSize.
        params.put("secondaryCategoryId", category.id);
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        params.put("geoId", AppPrefs.getGeoId());
        params.put("enableOfflineActivity", "false");
        params.put("lng", AppPrefs.getLongitude());//当前经度
        params.put("lat", AppPrefs.getLatitude());//当前纬度
        ApiRequest.getRecommendProductPage(params, new ApiSubscriber<BasePageEntity<ProductDetailEntity>>(this) {
            @Override
            public void onStart() {
                super.onStart();
                // Only initial loads and refreshes show the loading indicator; load-more requests
                // do not.
                if (!loadMore) {
                    showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                finishRefresh(mRefresh);
                // On failure, and below on an empty page, decreasePageIndex is called so the
                // failed or empty page is not counted as loaded.
                decreasePageIndex();
            }

            @Override
            public void onNext(BasePageEntity<ProductDetailEntity> result) {
                super.onNext(result);
                hideLoading();
                finishRefresh(mRefresh);
                if (result != null && result.data != null && result.data.size() > 0) {
                    // The list is cleared only when the reset brings new items, so an empty
                    // refresh leaves the old items showing.
                    if (needReset) {
                        products.clear();
                    }

                    products.addAll(result.data);
                    // The same products list instance is handed to the adapter on every page.
                    adapter.setData(products);
                } else {
                    decreasePageIndex();
                }

                // With totalElements 45 and 45 items held, load-more is turned off; with 40 items,
                // or a null result, it stays on.
                if (result != null && adapter != null && result.totalElements == adapter.getData().size()) {
                    mRefresh.setLoadMoreEnable(false);
                } else {
                    mRefresh.setLoadMoreEnable(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (data != null) {
                    String promId = data.getStringExtra("data_id");
                    // The default of -1 marks a missing position, which the check below rejects.
                    int position = data.getIntExtra("data_position", -1);
                    if (!TextUtils.isEmpty(promId) && position >= 0) {
                        refreshProduct(promId, position);
                    }
                }
            }
            break;
        }
    }

    private void refreshProduct(String promId, final int position) {
        if (!TextUtils.isEmpty(promId)) {
            Map<String, String> params = new HashMap<>();
            params.put("promId", promId);
            ApiRequest.getProductDetail(params, new ApiSubscriber<ProductDetailEntity>(this) {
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
                public void onNext(ProductDetailEntity result) {
                    super.onNext(result);
                    hideLoading();
                    if (result != null) {
                        // A null result leaves the existing row unchanged.
                        adapter.replaceItem(position, result);
                    }
                }
            });
        }
    }
}
