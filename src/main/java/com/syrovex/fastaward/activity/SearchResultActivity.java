/*
 * Shows search results for one keyword in three tabs: prize-draw promotions, activities and mall
 * products. Each tab keeps its own page number and its own accumulated list, in two maps keyed by
 * the type string. onCreate reads the keyword, type and optional category and shop ids from the
 * intent, then checks the matching tab, builds the adapter and loads page 0. Paging calls (through
 * updatePageIndex) and tab switches both go through loadData. loadData sends a request built for
 * the type, stores the reply under the type that was current when the request was sent, and shows
 * it only if that tab is still selected. Tapping an activity opens its detail screen for a result,
 * and the returned id and position trigger a refetch of that single row.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ProductSearchAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.img_top_projection)
    ImageView imgTopProjection;
    @BindView(R.id.bt_send_the_prize)
    RadioButton mBtSendThePrize;
    @BindView(R.id.bt_activity)
    RadioButton mBtActivity;
    @BindView(R.id.bt_product)
    RadioButton mBtProduct;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.tx_search)
    TextView mTxSearch;
    /**
     * Search text from the intent. It is sent with every request and shown in the search bar.
     */
    private String keyword;
    // Page index and loaded items are kept separately for each search type.
    private Map<String, Integer> pageCounts = new HashMap<>();
    /**
     * Accumulated results per type. loadData appends pages here, and the list for the selected
     * type is what gets handed to the adapter.
     */
    private Map<String, List<ProductDetailEntity>> itemLists = new HashMap<>();
    private ProductSearchAdapter adapter;
    /**
     * Overwritten in onCreate by the "data_type" extra before anything reads it.
     */
    private String searchType = "type_send_prize";
    /**
     * Optional filters from the intent. Both promotion types send null or empty values as an empty
     * string; mall searches don't send them.
     */
    private String categoryId;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra("data_");
        searchType = getIntent().getStringExtra("data_type");
        categoryId = getIntent().getStringExtra("data_id");
        shopId = getIntent().getStringExtra("data_shop_id");
        setupRadioGroup();
        setupRecyclerView();
        setupRefresh();
        initTypeMaps();
        // This must come after setupRecyclerView and initTypeMaps, because loadData calls the
        // adapter and unboxes the page number stored for searchType.
        updatePageIndex(true, false);
    }

    private void initTypeMaps() {
        pageCounts.put("type_send_prize", 0);
        pageCounts.put("type_activity", 0);
        pageCounts.put("type_mall", 0);
        itemLists.put("type_send_prize", new ArrayList<>());
        itemLists.put("type_activity", new ArrayList<>());
        itemLists.put("type_mall", new ArrayList<>());
    }

    private void setupRefresh() {
        setRefreshListeners(mRefresh);
    }

    @Override
    public void updatePageIndex(boolean isRefresh, boolean isSilent) {
        loadData(isRefresh, isSilent);
    }

    private void setupRadioGroup() {
        switch (searchType) {
            case "type_send_prize":
                RadioButton mRadioButton = (RadioButton) mRadioGroup.getChildAt(0);
                mRadioButton.setChecked(true);
                break;
            case "type_activity":
                RadioButton mRadioButton2 = (RadioButton) mRadioGroup.getChildAt(1);
                mRadioButton2.setChecked(true);
                break;
            case "type_mall":
                RadioButton mRadioButton3 = (RadioButton) mRadioGroup.getChildAt(2);
                mRadioButton3.setChecked(true);
                break;
            // An unrecognised type checks the second tab (activities), but searchType keeps the
            // unrecognised value.
            default:
                RadioButton mRadioButton4 = (RadioButton) mRadioGroup.getChildAt(1);
                mRadioButton4.setChecked(true);
                break;
        }
        // The listener is attached only after the initial check. Setting the starting tab
        // therefore does not fire onCheckedChanged and start a second load on top of the one
        // onCreate makes.
        mRadioGroup.setOnCheckedChangeListener(this);
        mTxSearch.setText(keyword);
    }

    private void loadData(boolean isRefresh, boolean isSilent) {
        // A refresh restarts the type at page 0. A load-more advances the counter before the
        // request, so if pages 0 to 2 are loaded the request asks for page 3. Failed or empty
        // replies roll the counter back.
        if (isRefresh) {
            pageCounts.put(searchType, 0);
        } else {
            int pageCount = pageCounts.get(searchType);
            pageCount++;
            pageCounts.put(searchType, pageCount);
        }
        adapter.setDrawType(searchType);
        // Captured because searchType can change, through a tab switch, before the reply arrives.
        final String requestType = searchType;
        String url = "promtion/getPromtion";
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageCounts.get(searchType)));
        map.put("size", String.valueOf(pageSize));
        map.put("geoId", AppPrefs.getGeoId());
        // Both promotion types hit the same endpoint and differ only in the offline flag and
        // geoId. Mall search uses another endpoint with a searchValue parameter, but still sends
        // the page, size and geoId added above.
        switch (searchType) {
            case "type_send_prize":
                map.put("enableOfflineActivity", "false");
                map.put("lng", AppPrefs.getLongitude());
                map.put("lat", AppPrefs.getLatitude());
                map.put("searchName", keyword);
                map.put("primaryCategoryId", TextUtils.isEmpty(categoryId) ? "" : categoryId);
                map.put("storeId", TextUtils.isEmpty(shopId) ? "" : shopId);
                url = "promtion/getPromtion";
                break;
            case "type_activity":
                map.put("enableOfflineActivity", "true");
                // For activity searches, this replaces the geoId taken from preferences with a
                // fixed value.
                map.put("geoId", "110115");
                map.put("lng", AppPrefs.getLongitude());
                map.put("lat", AppPrefs.getLatitude());
                map.put("searchName", keyword);
                map.put("primaryCategoryId", TextUtils.isEmpty(categoryId) ? "" : categoryId);
                map.put("storeId", TextUtils.isEmpty(shopId) ? "" : shopId);
                url = "promtion/getPromtion";
                break;
            case "type_mall":
                url = "mallProduct/searchMallProductList";
                map.put("searchValue", keyword);
                break;
        }
        ApiRequest.getProductPageByType(url, map, new ApiSubscriber(this) {
            @Override
            public void onStart() {
                super.onStart();
                // A visible load empties the adapter while waiting. The stored list in itemLists
                // is untouched, so onError or onNext can show it again.
                if (!isSilent) {
                    showLoading();
                    adapter.setNewData(new ArrayList<>());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                finishRefresh(mRefresh);
                // Undoes the change loadData made to the counter: a refresh goes back to 0, and a
                // load-more is stepped back by one so the same page is asked for next time.
                if (isRefresh) {
                    pageCounts.put(requestType, 0);
                } else {
                    int pageCount = pageCounts.get(requestType);
                    pageCount--;
                    pageCounts.put(requestType, pageCount);
                }
                // Uses the type captured when the request was made, so a tab switch during the
                // request does not apply the result to the newly selected tab.
                if (requestType.equals(searchType)) {
                    adapter.setNewData(itemLists.get(requestType));
                }
            }

            @Override
            public void onNext(Object value) {
                BasePageEntity<ProductDetailEntity> pageEntity = (BasePageEntity<ProductDetailEntity>) value;
                super.onNext(pageEntity);
                hideLoading();
                finishRefresh(mRefresh);
                // An empty or missing page leaves the stored list as it was, so a refresh that
                // returns nothing keeps the previous results on screen. The counter is rolled back
                // the same way as on error.
                if (pageEntity != null && pageEntity.data != null && pageEntity.data.size() > 0) {
                    if (isRefresh) {
                        // The old items are cleared only once a non-empty first page has arrived.
                        itemLists.get(requestType).clear();
                    }
                    itemLists.get(requestType).addAll(pageEntity.data);
                } else {
                    if (isRefresh) {
                        pageCounts.put(requestType, 0);
                    } else {
                        int pageCount = pageCounts.get(requestType);
                        pageCount--;
                        pageCounts.put(requestType, pageCount);
                    }
                }
                // The reply is always stored under its own type, but it is shown only if that tab
                // is still selected.
                if (!requestType.equals(searchType)) {
                    return;
                }
                adapter.setNewData(itemLists.get(requestType));
                // Load-more stops once the shown count reaches the server's total. For example,
                // with 25 results in pages of 10, it turns off after the third page brings the
                // count to 25.
                if (pageEntity != null && pageEntity.totalElements == adapter.getItemCount()) {
                    mRefresh.setLoadMoreEnable(false);
                } else {
                    mRefresh.setLoadMoreEnable(true);
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new ProductSearchAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        setDefaultViews(adapter, mRecyclerView);
        adapter.setDrawType(searchType);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                ProductDetailEntity entity = (ProductDetailEntity) adapter.getData().get(position);
                if (entity != null) {
                    Intent intent = new Intent();
                    // The target screen is chosen by the currently selected type, which also set
                    // how the rows were drawn.
                    switch (searchType) {
                        case "type_send_prize":
                            intent.setClass(SearchResultActivity.this, DrawProductDetailActivity.class);
                            intent.putExtra("data_entry", entity);
                            startActivity(intent);
                            break;
                        case "type_activity":
                            intent.setClass(SearchResultActivity.this, ActivityDetailActivity.class);
                            intent.putExtra("data_entry", entity);
                            intent.putExtra("data_position", position);
                            // Activities open for a result with request code 1 and pass the row
                            // position, so onActivityResult can refresh that row.
                            startActivityForResult(intent, 1);
                            break;
                        case "type_mall":
                            intent.setClass(SearchResultActivity.this, MallDetailActivity.class);
                            // Mall items pass only the product id, not the whole entity.
                            intent.putExtra("data_id", entity.id);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String id = data.getStringExtra("data_id");
                    int position = data.getIntExtra("data_position", -1);
                    // The position defaults to -1 when the extra is missing, so a refresh runs
                    // only when both the id and a real position came back.
                    if (!TextUtils.isEmpty(id) && position >= 0) {
                        refreshItem(id, position);
                    }
                }
                break;
        }
    }

    /**
     * Refetches one promotion by id and replaces the row at position in both the selected type's
     * stored list and the adapter, so the two stay aligned. list.set requires position to be
     * inside that list.
     */
    private void refreshItem(String id, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("promId", id);
        ApiRequest.getProductDetail(params, new ApiSubscriber(this) {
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
            public void onNext(Object value) {
                ProductDetailEntity entity = (ProductDetailEntity) value;
                super.onNext(entity);
                hideLoading();
                if (entity != null) {
                    List<ProductDetailEntity> list = itemLists.get(searchType);
                    list.set(position, entity);
                    itemLists.put(searchType, list);
                    adapter.setData(position, entity);
                }
            }
        });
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
                // Reopens the search screen prefilled with the current keyword and the selected
                // tab's type.
                startActivity(new Intent(this, SearchActivity.class).putExtra("data_", keyword).putExtra("data_type", searchType));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to its child index, so the layout order of the three buttons
        // must match 0, 1 and 2. Any other index keeps the previous type but still reloads.
        int index = group.indexOfChild(group.findViewById(checkedId));
        switch (index) {
            case 0:
                searchType = "type_send_prize";
                break;
            case 1:
                searchType = "type_activity";
                break;
            case 2:
                searchType = "type_mall";
                break;
        }
        // Every tab switch reloads that type from page 0, even if items for it are already stored.
        loadData(true, false);
    }
}
