/*
 * Lists one category's products in a two-column grid with pull-to-refresh and load-more. The
 * category comes from the "data_" extra, and each page request sends its id together with the
 * inherited pageIndex and pageSize. A refresh replaces the adapter data and load-more appends to
 * it. Tapping a card opens DrawProductDetailActivity with that product entity.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ProductGridAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallProductListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    private String categoryId;
    private ClassifyDetailEntity classifyEntity;
    private ProductGridAdapter productAdapter;

    private List<ProductDetailEntity> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_product_list);
        ButterKnife.bind(this);
        // initTitleBar falls back to an empty title when this extra is absent.
        classifyEntity = (ClassifyDetailEntity) getIntent().getSerializableExtra("data_");
        initTitleBar();
        initRefresh();
        initRecycler();
        updatePageIndex(true, false);
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(classifyEntity != null ? classifyEntity.categoryName : "");
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    private void initRefresh() {
        setRefreshListeners(mRefresh);
    }

    @Override
    public void updatePageIndex(boolean pullUpToRefresh, boolean isLoading) {
        super.updatePageIndex(pullUpToRefresh, isLoading);
        // Refresh and load-more both use the same loader; only the refresh flag is passed on, so
        // isLoading has no effect here.
        loadProducts(pullUpToRefresh);
    }

    private void initRecycler() {
        productAdapter = new ProductGridAdapter();
        mRecyclerView.setAdapter(productAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);

        productAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The grid has no header rows, so the tap position indexes the adapter data
                // directly, and the whole entity is passed under "data_entry".
                startActivity(new Intent(MallProductListActivity.this, DrawProductDetailActivity.class)
                        .putExtra("data_entry", (ProductDetailEntity) adapter.getData().get(position)));
            }
        });
        setSpanSizeLookup(productAdapter, manager, 2);
        setDefaultViews(productAdapter, mRecyclerView);
    }

    private void loadProducts(final boolean pullUpToRefresh) {
        Map<String, String> params = new HashMap<>();
        // The request sends the entity's id field, not its categoryId.
        params.put("primaryCatagoryId", classifyEntity.id);
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        ApiRequest.getProductPage(params, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                onResult((BasePageEntity<ProductDetailEntity>) o);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                finishRefresh(mRefresh);
                // A failed request rolls the page index back.
                decreasePageIndex();
            }

            public void onResult(BasePageEntity<ProductDetailEntity> entity) {
                super.onNext(entity);
                finishRefresh(mRefresh);
                // A null or empty page leaves the list as it was, on refresh and load-more alike.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    if (pullUpToRefresh) {
                        productAdapter.setNewData(entity.data);
                    } else {
                        productAdapter.addData(entity.data);
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        return null;
    }
}
