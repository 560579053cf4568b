/*
 * Shows one primary category's mall page as a two-column grid: a banner row and a sub-category row
 * come first, then the product cards. The category arrives as a serialized intent extra. Every
 * load goes through updatePageIndex. A refresh reloads the banners, the sub-categories and the
 * first product page, while load-more fetches only the next product page. Product requests combine
 * the inherited pageIndex and pageSize with the category id and secondaryCategoryId, which the
 * adapter's filter listener updates. Tapping a product row opens the detail screen with that
 * product's id.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.ClassifyFilterListener;
import com.syrovex.fastaward.adapter.MallGoodsListAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MallFirstLevelActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    /**
     * Taken from the "data_entry" extra and possibly null; when it is null, no product or
     * sub-category request is made and the title is left unset.
     */
    private ClassifyDetailEntity category;
    private MallGoodsListAdapter categoryAdapter;
    /**
     * Starts empty and is sent unchanged as the secondaryCategoryId parameter of every product
     * request, until the adapter reports a selected sub-category.
     */
    private String secondaryCategoryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_first_level);
        // Must be read before initTitleBar and updatePageIndex, which both depend on it.
        category = (ClassifyDetailEntity) getIntent().getSerializableExtra("data_entry");
        // Binding has to run before initTitleBar and initRecyclerView touch the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        // The first load is treated as a refresh, so banners and sub-categories are requested
        // along with page one.
        updatePageIndex(true, false);
    }

    private void initRecyclerView() {
        categoryAdapter = new MallGoodsListAdapter();

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(categoryAdapter);

        // the first two rows (banner and sub categories) span the full width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 || position == 1 ? 2 : 1;
            }
        });

        categoryAdapter.setFilterListener(new ClassifyFilterListener() {
            @Override
            public void onCategorySelected(String id) {
                // Stored before the reload so that loadProducts sends the newly selected id.
                secondaryCategoryId = id;
                // Picking a sub-category reloads as a refresh from the first page, replacing the
                // product list instead of appending to it.
                MallFirstLevelActivity.super.updatePageIndex(true, false);
                // Calling the base class method skips this class's override, so banners and
                // sub-categories are not fetched again; only the product list is reloaded.
                loadProducts(true, false);
            }
        });

        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The adapter data holds the two header rows at indexes 0 and 1 ahead of the
                // products, so taps there are ignored, as are positions past the end of the data.
                if (position <= 1 || adapter.getData().size() <= position) {
                    return;
                }
                // The cast assumes that every entry from index 2 onward is a product.
                ProductDetailEntity entity = (ProductDetailEntity) adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                Intent i = new Intent(MallFirstLevelActivity.this, MallDetailActivity.class);
                i.putExtra("data_id", entity.id);
                startActivity(i);
            }
        });
    }

    private void initTitleBar() {
        mTitleBarView.setLeftBtActivityFinish(this);
        setRefreshListeners(mRefresh);

        // With no category the title bar keeps whatever title it already had.
        if (category != null) {
            mTitleBarView.setTitleString(category.categoryName);
        }
    }

    @Override
    public void updatePageIndex(boolean pullUpToRefresh, boolean isLoading) {
        // The base method runs first so that any change it makes to pageIndex is in place before
        // the requests below read it.
        super.updatePageIndex(pullUpToRefresh, isLoading);
        // Header data changes only on a refresh; load-more leaves the banner and sub-category rows
        // alone.
        if (pullUpToRefresh) {
            loadBanners();
            loadSubCategories();
        }
        loadProducts(pullUpToRefresh, isLoading);
    }

    private void loadProducts(final boolean pullUpToRefresh, final boolean isLoading) {
        // Without a category id nothing is requested, and the refresh indicator is not finished
        // here.
        if (category != null && !TextUtils.isEmpty(category.categoryId)) {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(pageIndex));
            params.put("size", String.valueOf(pageSize));
            params.put("geoId", AppPrefs.getGeoId());
            params.put("primaryCategoryId", category.categoryId);
            params.put("secondaryCategoryId", secondaryCategoryId);
            ApiRequest.getProductSearchPage(params, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    onResult((BasePageEntity<ProductDetailEntity>) o);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // On load-more (isLoading true) the full-screen loading indicator is skipped,
                    // because the list's own footer shows progress.
                    if (!isLoading) {
                        showLoading();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    finishRefresh(mRefresh);
                    hideLoading();
                    // The page index is rolled back after a failed request.
                    decreasePageIndex();
                }

                public void onResult(BasePageEntity<ProductDetailEntity> entity) {
                    super.onNext(entity);
                    finishRefresh(mRefresh);
                    hideLoading();
                    if (entity != null && entity.data != null && entity.data.size() > 0) {
                        if (pullUpToRefresh) {
                            categoryAdapter.setNewData(entity.data);
                        } else {
                            categoryAdapter.addData(entity.data);
                        }
                    } else {
                        // An empty page on refresh clears the products; an empty page on load-more
                        // rolls the page index back.
                        if (pullUpToRefresh) {
                            categoryAdapter.setNewData(new ArrayList<ProductDetailEntity>());
                        } else {
                            decreasePageIndex();
                        }
                    }
                    // the two header rows are not products
                    if (entity != null && entity.totalElements == categoryAdapter.getData().size() - 2) {
                        // Example: with totalElements 25 and 27 adapter entries (2 headers plus 25
                        // products), 27 - 2 = 25 matches, so load-more is turned off; any mismatch
                        // turns it back on.
                        mRefresh.setLoadMoreEnable(false);
                    } else {
                        mRefresh.setLoadMoreEnable(true);
                    }
                }
            });
        }
    }

    private void loadSubCategories() {
        if (category != null) {
            Map<String, String> params = new HashMap<>();
            params.put("parentId", category.categoryId);
            params.put("page", String.valueOf(pageIndex));
            // Up to 100 sub-categories come back in one request, and the inherited pageIndex is
            // sent with them.
            params.put("size", "100");
            ApiRequest.getClassifySearchPage(params, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    onResult((BasePageEntity<ClassifyDetailEntity>) o);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // A failed request still resets the sub-category row, using an empty list.
                    categoryAdapter.setClassifyList(new ArrayList<ClassifyDetailEntity>(), 1);
                }

                public void onResult(BasePageEntity<ClassifyDetailEntity> entity) {
                    super.onNext(entity);
                    if (entity != null && entity.data != null && entity.data.size() > 0) {
                        categoryAdapter.setClassifyList(entity.data, 1);
                    } else {
                        categoryAdapter.setClassifyList(new ArrayList<ClassifyDetailEntity>(), 1);
                    }
                }
            });
        }
    }

    /**
     * Banners use a fixed location and type and carry no category id, so every category page asks
     * for the same banner set.
     */
    private void loadBanners() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        params.put("location", "ADV_LOCATION_CATEGORY_MALL");
        params.put("type", "ADV_BANNER");
        ApiRequest.getAdvertisingPage(params, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                onResult((BasePageEntity<AdvertisingEntity>) o);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                categoryAdapter.setAdvertising(new ArrayList<AdvertisingEntity>());
            }

            public void onResult(BasePageEntity<AdvertisingEntity> entity) {
                super.onNext(entity);
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    categoryAdapter.setAdvertising(entity.data);
                } else {
                    categoryAdapter.setAdvertising(new ArrayList<AdvertisingEntity>());
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        return null;
    }
}
