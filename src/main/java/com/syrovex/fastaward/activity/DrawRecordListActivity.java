/*
 * Shows the user's draw records as a paged list split by two participant types (free grab and
 * lottery) and three status filters, giving six lists, each under its own string key. Tab clicks
 * set participantType, status and currentListKey, then call loadData, which either shows the
 * cached list for that key or asks ApiRequest.getDrawRecordPage for a page. pageIndexes, dataLists
 * and totalCounts share those keys and must be seeded by initListMaps before the first loadData.
 * Tapping a row opens the detail screen and remembers its position, and onResume reloads that one
 * record from the detail endpoint so the row shows its current state.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.DrawRecordAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.PopupWindow.MemberCodePopuoWindow;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawRecordListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.done_bt)
    TextView mFinishedBt;
    @BindView(R.id.draw_by_integral_bt)
    View mDrawByIntegralBt;
    @BindView(R.id.draw_by_free_bt)
    View mDrawByFreeBt;
    @BindView(R.id.running_bt)
    TextView mRunningBt;
    @BindView(R.id.all_bt)
    TextView mAllBt;
    private DrawRecordAdapter adapter;

    /**
     * Key into pageIndexes, dataLists and totalCounts. It must match one of the six keys seeded in
     * initListMaps, or the map lookups return null and unboxing throws.
     */
    private String currentListKey = "order_free_draw_all";
    /**
     * Either the free-grab or the lottery type string; it is sent as the "type" parameter and
     * decides which three keys the status tabs switch between.
     */
    private String participantType = "PROMO_PARTICIPANT_TYPE_FREE_GRAB";
    /**
     * Sent as the "status" parameter: empty for the "all" tab, otherwise the in-progress or opened
     * status string.
     */
    private String status = "";
    /**
     * Zero-based page last requested for each key; it is raised before a load-more request and
     * stepped back when that page is empty or fails.
     */
    private Map<String, Integer> pageIndexes = new HashMap<>();
    /**
     * Rows loaded so far for each key; a non-empty list here lets loadData show the tab again
     * without a request.
     */
    private Map<String, List<DrawRecordListEntity>> dataLists = new HashMap<>();
    /**
     * Server totalElements for each key, compared with the adapter's item count to turn load more
     * on or off.
     */
    private Map<String, Integer> totalCounts = new HashMap<>();

    /**
     * Adapter position of the row last tapped, read by refreshSelectedItem; it starts at 0.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_record_list);
        ButterKnife.bind(this);
        // The adapter must be created in initRecyclerView and the maps seeded before loadData
        // runs, because loadData reads both.
        initViews();
        initRefresh();
        initRecyclerView();
        initListMaps();
        loadData(true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSelectedItem();
    }

    private void initListMaps() {
        pageIndexes.put("order_free_draw_all", 0);
        pageIndexes.put("order_free_draw_loading", 0);
        pageIndexes.put("order_free_draw_end", 0);

        pageIndexes.put("order_integral_draw_all", 0);
        pageIndexes.put("order_integral_draw_loading", 0);
        pageIndexes.put("order_integral_draw_end", 0);

        dataLists.put("order_free_draw_all", new ArrayList<DrawRecordListEntity>());
        dataLists.put("order_free_draw_loading", new ArrayList<DrawRecordListEntity>());
        dataLists.put("order_free_draw_end", new ArrayList<DrawRecordListEntity>());

        dataLists.put("order_integral_draw_all", new ArrayList<DrawRecordListEntity>());
        dataLists.put("order_integral_draw_loading", new ArrayList<DrawRecordListEntity>());
        dataLists.put("order_integral_draw_end", new ArrayList<DrawRecordListEntity>());

        totalCounts.put("order_free_draw_all", 0);
        totalCounts.put("order_free_draw_loading", 0);
        totalCounts.put("order_free_draw_end", 0);

        totalCounts.put("order_integral_draw_all", 0);
        totalCounts.put("order_integral_draw_loading", 0);
        totalCounts.put("order_integral_draw_end", 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching participant type always resets the status filter to "all" and reselects
            // that tab.
            case R.id.draw_by_free_bt:
                MobclickAgent.onEvent(DrawRecordListActivity.this, "activity");
                participantType = "PROMO_PARTICIPANT_TYPE_FREE_GRAB";
                currentListKey = "order_free_draw_all";
                status = "";

                mDrawByFreeBt.setSelected(true);
                mDrawByIntegralBt.setSelected(false);

                mAllBt.setSelected(true);
                mRunningBt.setSelected(false);
                mFinishedBt.setSelected(false);
                loadData(true, false);

                break;
            case R.id.draw_by_integral_bt:
                MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_freebuy");
                participantType = "PROMO_PARTICIPANT_TYPE_LOTTERY";
                currentListKey = "order_integral_draw_all";
                status = "";

                mDrawByFreeBt.setSelected(false);
                mDrawByIntegralBt.setSelected(true);

                mAllBt.setSelected(true);
                mRunningBt.setSelected(false);
                mFinishedBt.setSelected(false);
                loadData(true, false);
                break;
            // Each status tab picks one of two keys depending on the current participant type, so
            // the free and lottery lists are cached apart.
            case R.id.all_bt:
                if ("PROMO_PARTICIPANT_TYPE_FREE_GRAB".equals(participantType)) {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_freebuy_all");
                    currentListKey = "order_free_draw_all";
                } else {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_integrallottery_all");
                    currentListKey = "order_integral_draw_all";
                }
                status = "";

                mAllBt.setSelected(true);
                mRunningBt.setSelected(false);
                mFinishedBt.setSelected(false);
                loadData(true, false);
                break;
            case R.id.running_bt:
                if ("PROMO_PARTICIPANT_TYPE_FREE_GRAB".equals(participantType)) {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_freebuy_processing");
                    currentListKey = "order_free_draw_loading";
                } else {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_integrallottery_processing");
                    currentListKey = "order_integral_draw_loading";
                }
                status = "APP_STATUS_PROMO_PERIOD_IN_PROGRESSING";

                mAllBt.setSelected(false);
                mRunningBt.setSelected(true);
                mFinishedBt.setSelected(false);
                loadData(true, false);
                break;
            case R.id.done_bt:
                if ("PROMO_PARTICIPANT_TYPE_FREE_GRAB".equals(participantType)) {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_freebuy_complete");
                    currentListKey = "order_free_draw_end";
                } else {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_integrallottery_complete");
                    currentListKey = "order_integral_draw_end";
                }
                status = "APP_STATUS_PROMO_PERIOD_OPENED";

                mAllBt.setSelected(false);
                mRunningBt.setSelected(false);
                mFinishedBt.setSelected(true);
                loadData(true, false);
                break;
            case R.id.show_order_bt:
                DrawRecordListEntity itemTmp = (DrawRecordListEntity) v.getTag();
                break;
            case R.id.get_prize_bt:
                // Opens the member-code popup anchored to the title bar.
                new MemberCodePopuoWindow(this, mTitleBarView).show();
                break;
            case R.id.logistics_bt:
                // Reads the row's DrawRecordListEntity from the view's tag; nothing happens when
                // the tag or its luckyDrawDataDTO is null.
                DrawRecordListEntity item = (DrawRecordListEntity) v.getTag();
                if (item != null && item.luckyDrawDataDTO != null) {
                    openLogisticsInfo(this, item.luckyDrawDataDTO.orderId);
                }
                break;
            case R.id.draw_again_bt:
                if ("PROMO_PARTICIPANT_TYPE_FREE_GRAB".equals(participantType)) {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_freebuy_joinagain");
                } else {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_integrallottery_joinagain");
                }
                // The tag is turned into text with String.valueOf, so a null tag becomes the
                // string "null".
                String commodityId = String.valueOf(v.getTag());
                Intent intent = new Intent(DrawRecordListActivity.this, DrawProductDetailActivity.class);
                intent.putExtra("data_id", commodityId);
                startActivity(intent);
                break;
            case R.id.share_bt:
                if ("PROMO_PARTICIPANT_TYPE_FREE_GRAB".equals(participantType)) {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_freebuy_share");
                } else {
                    MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_integrallottery_share");
                }
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "派奖记录-免费抢";
    }

    /**
     * isRefresh restarts at page 0 and loadMore appends the next page. Any call that is not a
     * load-more, a refresh included, is served from the cache whenever the key's list already
     * holds rows.
     */
    private void loadData(final boolean isRefresh, final boolean loadMore) {
        // A tab that already holds data is shown from the cache without a new request
        if (!loadMore && dataLists.get(currentListKey).size() > 0) {
            adapter.setData(dataLists.get(currentListKey));
            // For example, a total of 25 with 20 rows shown leaves load more on, and 25 rows shown
            // turns it off.
            if (totalCounts.get(currentListKey) == adapter.getItemCount()) {
                mRefresh.setLoadMoreEnable(false);
            } else {
                mRefresh.setLoadMoreEnable(true);
            }
        } else {
            // Page arithmetic: with index 2, a load-more sends page 3. If page 3 comes back empty
            // or fails, the index returns to 2, so the next load-more asks for page 3 again.
            if (isRefresh) {
                pageIndexes.put(currentListKey, 0);
            } else {
                int index = pageIndexes.get(currentListKey);
                pageIndexes.put(currentListKey, ++index);
            }

            // The key is captured now, so a response that arrives after the user has switched tabs
            // is stored under the tab that asked for it. The adapter still shows only the list of
            // the tab now current.
            final String requestKey = currentListKey;
            Map<String, String> request = new HashMap<>();
            request.put("type", participantType);
            request.put("status", status);
            request.put("size", String.valueOf(pageSize));
            // Pages are zero-based, with the first request sending "0".
            request.put("page", String.valueOf(pageIndexes.get(currentListKey)));

            ApiRequest.getDrawRecordPage(request, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    handlePage((BasePageEntity<DrawRecordListEntity>) o);
                }

                public void handlePage(BasePageEntity<DrawRecordListEntity> result) {
                    super.onNext(result);
                    hideLoading();
                    finishRefresh(mRefresh);
                    if (result != null && result.data != null && result.data.size() > 0) {
                        if (isRefresh) {
                            // A refresh drops the old rows so page 0 replaces them instead of
                            // being appended.
                            dataLists.get(requestKey).clear();
                        }
                        dataLists.get(requestKey).addAll(result.data);
                        adapter.setData(dataLists.get(currentListKey));
                    } else {
                        // An empty refresh leaves the key with a fresh empty list, so the next
                        // visit to this tab makes a new request.
                        if (isRefresh) {
                            pageIndexes.put(requestKey, 0);
                            dataLists.put(requestKey, new ArrayList<DrawRecordListEntity>());
                            adapter.setData(dataLists.get(currentListKey));
                        } else {
                            int index = pageIndexes.get(requestKey);
                            pageIndexes.put(requestKey, --index);
                            adapter.setData(dataLists.get(currentListKey));
                        }
                    }

                    // A null result keeps the previous total.
                    if (result != null) {
                        totalCounts.put(requestKey, result.totalElements);
                    }
                    // When the result is null, load more stays enabled.
                    if (result != null && result.totalElements == adapter.getItemCount()) {
                        mRefresh.setLoadMoreEnable(false);
                    } else {
                        mRefresh.setLoadMoreEnable(true);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Only non-load-more requests blank the list and show the loading view;
                    // appending keeps the visible rows.
                    if (!loadMore) {
                        showLoading();
                        adapter.setData(new ArrayList<DrawRecordListEntity>());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    hideLoading();
                    finishRefresh(mRefresh);
                    // On failure the page index is rolled back the same way as for an empty page,
                    // and the cached rows are shown again.
                    if (isRefresh) {
                        pageIndexes.put(requestKey, 0);
                    } else {
                        int index = pageIndexes.get(requestKey);
                        pageIndexes.put(requestKey, --index);
                    }
                    adapter.setData(dataLists.get(currentListKey));
                }
            });
        }
    }

    @Override
    public void updatePageIndex(boolean isRefresh, boolean loadMore) {
        loadData(isRefresh, loadMore);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    private void initViews() {
        mTitleBarView.setTitleString(R.string.prize_record);
        mTitleBarView.setLeftBtActivityFinish(this);

        // These initial selections match the field defaults, the free-grab type with the "all"
        // status.
        mDrawByFreeBt.setSelected(true);
        mDrawByFreeBt.setOnClickListener(this);
        mDrawByIntegralBt.setOnClickListener(this);
        mAllBt.setOnClickListener(this);
        mRunningBt.setOnClickListener(this);
        mFinishedBt.setOnClickListener(this);
        mAllBt.setSelected(true);
    }

    private void initRefresh() {
        setRefreshListeners(mRefresh);
    }

    private void initRecyclerView() {
        adapter = new DrawRecordAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        setDefaultViews(adapter, mRecyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int pos) {
                // Guards against a position beyond the adapter's current data.
                if (adapter.getData().size() > pos) {
                    DrawRecordListEntity data = (DrawRecordListEntity) adapter.getData().get(pos);
                    if (data != null) {
                        // Stored so onResume can reload this row after the detail screen closes.
                        selectedPosition = pos;
                        MobclickAgent.onEvent(DrawRecordListActivity.this, "mine_pjjl_integrallottery");
                        Intent intent = new Intent();
                        intent.setClass(DrawRecordListActivity.this, DrawRecordDetailActivity.class);
                        intent.putExtra("data_id", data.id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    // Reloads the last opened record so the list shows its current state
    private void refreshSelectedItem() {
        // Acts only when the adapter holds a row at selectedPosition and that row has a non-empty
        // id.
        if (adapter != null && adapter.getData().size() > selectedPosition){
            DrawRecordListEntity item = (DrawRecordListEntity) adapter.getData().get(selectedPosition);
            if (item != null && !TextUtils.isEmpty(item.id)){

                Map<String, String> request = new HashMap<>();
                request.put("id", item.id);

                ApiRequest.getDrawRecordDetail(request, new ApiSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleDetail((DrawRecordListEntity) o);
                    }

                    public void handleDetail(DrawRecordListEntity data) {
                        super.onNext(data);
                        hideLoading();
                        finishRefresh(mRefresh);
                        if (data != null && data.luckyDrawDetailsDTO != null) {
                            // The detail response carries its data in luckyDrawDetailsDTO. It is
                            // copied into luckyDrawDataDTO and id, the fields list rows use, for
                            // example the orderId read by the logistics button.
                            data.luckyDrawDataDTO = data.luckyDrawDetailsDTO;
                            data.id = data.luckyDrawDetailsDTO.id;
                            List<DrawRecordListEntity> list = dataLists.get(currentListKey);
                            // Replaces the stale row at the same position in the current key's
                            // list, then in the adapter.
                            list.set(selectedPosition, data);
                            dataLists.put(status, list);
                            adapter.updateItem(selectedPosition, data);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                });
            }
        }
    }
}
