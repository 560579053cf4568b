/*
 * Shows the user's lucky-draw records in a refreshable, paged list with two groups of status tabs:
 * a self-pickup group and a delivery group. Each tab has a string key. A tab click sets
 * shipmentType, currentTab and currentStatus and then calls requestPage. requestPage either
 * replays the tab's cached records into the adapter or asks the server for a page built from those
 * three values. Three maps keyed by tab hold the page index, the gathered records and the server
 * total, so a tab that already has records is redrawn without a request. On every resume the
 * record last tapped is fetched again and replaced in the list.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.DrawRecordAdapter2;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.PopupWindow.MemberCodePopuoWindow;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyRecordListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys 1 to 4 are the self-pickup tabs and keys 5 to 9 are the delivery tabs. Every key has to
     * be seeded in initTabMaps, because requestPage dereferences the map entries without a
     * null check.
     */
    private static final String TAB_KEY_1 = "1";

    private static final String TAB_KEY_2 = "2";
    private static final String TAB_KEY_3 = "3";
    private static final String TAB_KEY_4 = "4";
    private static final String TAB_KEY_5 = "5";
    private static final String TAB_KEY_6 = "6";
    private static final String TAB_KEY_7 = "7";
    private static final String TAB_KEY_8 = "8";
    private static final String TAB_KEY_9 = "9";

    /**
     * Sent as the "type" request parameter. The self-pickup button sets it to the offline value
     * and the delivery button to the online value. Status tab clicks never change it, so the tab
     * row and the group always have to be switched together.
     */
    private String shipmentType = "SHIPMENT_TYPE_OFFLINE";
    /**
     * Key of the visible tab. It indexes all three maps, and a response is compared against it to
     * decide whether the load-more state may be touched.
     */
    private String currentTab = "1";
    /**
     * Starts empty, so the first request made from onCreate sends an empty "status". Clicking the
     * first tab sends "APP_STATUS_WAITING_RECEIVE" instead.
     */
    private String currentStatus = "";

    /**
     * Adapter index of the last tapped row, read by refreshSelectedItem on resume. It defaults to
     * 0, so on resume the first row may be reloaded even if no row was ever tapped.
     */
    private int selectedPosition;

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;

    @BindView(R.id.self_pickup_order_bt)
    View mSelfPickupOrderBt;

    @BindView(R.id.delivery_order_bt)
    View mDeliveryOrderBt;

    @BindView(R.id.self_pickup_layout)
    View mSelfPickupLayout;

    @BindView(R.id.delivery_layout)
    View mDeliveryLayout;

    @BindView(R.id.slef_pickup_wait_receive)
    TextView mWaitReceive;

    /**
     * Bound to the "already_finish" view, but its click selects tab 2 with status
     * "APP_STATUS_ALREADY_RECEIVE".
     */
    @BindView(R.id.slef_pickup_already_finish)
    TextView mAlreadyReceive;

    /**
     * Bound to the "already_comment" view; its click selects tab 3 with status
     * "STATUS_ORDER_COMPLETED".
     */
    @BindView(R.id.slef_pickup_already_comment)
    TextView mAlreadyFinish;

    @BindView(R.id.already_overdue)
    TextView mOverDue;

    @BindView(R.id.delivery_padding_sent)
    View mDeliveryPaddingSent;

    /**
     * Bound to the "delivery_already_receive" view, whose click selects tab 6 with status
     * "STATUS_ORDER_SHIPPED".
     */
    @BindView(R.id.delivery_already_receive)
    View mDeliveryAlreadySent;

    @BindView(R.id.delivery_already_finish)
    View mDeliveryAlreadyFinish;

    @BindView(R.id.delivery_already_comment)
    View mDeliveryAlreadyComment;

    @BindView(R.id.delivery_already_cancel)
    View mDeliveryAlreadyCancel;

    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;

    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;

    /**
     * Zero-based page last requested per tab. It is raised before a load-more request and lowered
     * again when that page fails or comes back empty.
     */
    private Map<String, Integer> pageByTab = new HashMap<>();
    /**
     * Records gathered so far per tab. A refresh replaces the list's contents and a load-more
     * appends to it.
     */
    private Map<String, List<DrawRecordListEntity>> dataByTab = new HashMap<>();
    /**
     * Last totalElements reported by the server per tab. Load-more is switched off once the
     * adapter holds exactly that many rows.
     */
    private Map<String, Integer> totalByTab = new HashMap<>();

    private DrawRecordAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_record_list);
        // Fills every @BindView field, so it must precede bindListeners and the other setup calls
        // that use those views.
        ButterKnife.bind(this);
        bindListeners();
        initRefresh();
        initRecyclerView();
        initTabMaps();
        // Must run after initTabMaps has seeded the maps and after initRecyclerView has
        // created the adapter, or requestPage fails on a null map value or a null adapter.
        requestPage(true, false);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate. At that point the first page request may not have
        // answered yet, and the size check in refreshSelectedItem then skips the reload.
        refreshSelectedItem();
    }

    // Seeds the page index, cached list and total count for every tab key
    private void initTabMaps() {
        pageByTab.put(TAB_KEY_1, 0);
        pageByTab.put(TAB_KEY_2, 0);
        pageByTab.put(TAB_KEY_3, 0);
        pageByTab.put(TAB_KEY_4, 0);
        pageByTab.put(TAB_KEY_5, 0);
        pageByTab.put(TAB_KEY_6, 0);
        pageByTab.put(TAB_KEY_7, 0);
        pageByTab.put(TAB_KEY_8, 0);
        pageByTab.put(TAB_KEY_9, 0);

        dataByTab.put(TAB_KEY_1, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_2, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_3, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_4, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_5, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_6, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_7, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_8, new ArrayList<DrawRecordListEntity>());
        dataByTab.put(TAB_KEY_9, new ArrayList<DrawRecordListEntity>());

        totalByTab.put(TAB_KEY_1, 0);
        totalByTab.put(TAB_KEY_2, 0);
        totalByTab.put(TAB_KEY_3, 0);
        totalByTab.put(TAB_KEY_4, 0);
        totalByTab.put(TAB_KEY_5, 0);
        totalByTab.put(TAB_KEY_6, 0);
        totalByTab.put(TAB_KEY_7, 0);
        totalByTab.put(TAB_KEY_8, 0);
        totalByTab.put(TAB_KEY_9, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Row buttons are expected to carry their DrawRecordListEntity as the view tag. A
            // missing tag, a missing DTO or an empty store id makes the click do nothing.
            case R.id.draw_again_bt:
                MobclickAgent.onEvent(this, "mine_xyjl_joinagain");
                DrawRecordListEntity itemData = (DrawRecordListEntity) v.getTag();
                if (itemData != null && itemData.luckyDrawDataDTO != null && !TextUtils.isEmpty(itemData.luckyDrawDataDTO.promotionShelvesStoreId)) {
                    Intent intent = new Intent(this, DrawProductDetailActivity.class);
                    intent.putExtra("data_id", itemData.luckyDrawDataDTO.promotionShelvesStoreId);
                    startActivity(intent);
                }
                break;

            case R.id.show_order_bt:
                itemData = (DrawRecordListEntity) v.getTag();
                break;

            case R.id.share_bt:
                MobclickAgent.onEvent(this, "mine_xyjl_share");
                break;

            case R.id.get_prize_bt:
                // The popup is anchored on the title bar view and carries no row data.
                MemberCodePopuoWindow memberCodePopuoWindow = new MemberCodePopuoWindow(this, mTitleBarView);
                memberCodePopuoWindow.show();
                break;

            case R.id.logistics_bt:
                itemData = (DrawRecordListEntity) v.getTag();
                if (itemData != null && itemData.luckyDrawDataDTO != null) {
                    // Uses the order id of the tapped record; a record without a DTO is ignored.
                    openLogisticsInfo(this, itemData.luckyDrawDataDTO.orderId);
                }
                break;

            // Switching group resets the row to that group's first tab, here key 1. requestPage
            // then shows tab 1's cached records if it has any, and only requests from the server
            // when it is empty.
            case R.id.self_pickup_order_bt:
                mSelfPickupOrderBt.setSelected(true);
                mDeliveryOrderBt.setSelected(false);
                mWaitReceive.setSelected(true);
                mAlreadyReceive.setSelected(false);
                mAlreadyFinish.setSelected(false);
                mOverDue.setSelected(false);
                mSelfPickupLayout.setVisibility(View.VISIBLE);
                mDeliveryLayout.setVisibility(View.GONE);
                shipmentType = "SHIPMENT_TYPE_OFFLINE";
                currentTab = TAB_KEY_1;
                currentStatus = "APP_STATUS_WAITING_RECEIVE";
                requestPage(true, false);
                break;

            // Same as the self-pickup button, but switches to the online shipment type and the
            // first delivery tab, key 5.
            case R.id.delivery_order_bt:
                mSelfPickupOrderBt.setSelected(false);
                mDeliveryOrderBt.setSelected(true);
                mDeliveryPaddingSent.setSelected(true);
                mDeliveryAlreadySent.setSelected(false);
                mDeliveryAlreadyFinish.setSelected(false);
                mDeliveryAlreadyComment.setSelected(false);
                mDeliveryAlreadyCancel.setSelected(false);
                mSelfPickupLayout.setVisibility(View.GONE);
                mDeliveryLayout.setVisibility(View.VISIBLE);
                shipmentType = "SHIPMENT_TYPE_ONLINE";
                currentTab = TAB_KEY_5;
                currentStatus = "APP_STATUS_WAITING_RECEIVE";
                requestPage(true, false);
                break;

            // Status tabs only move the selection inside their own row and set the tab key and
            // status. The shipment type stays as the last group button left it.
            case R.id.slef_pickup_wait_receive:
                MobclickAgent.onEvent(this, "mine_xyjl_dlq");
                mWaitReceive.setSelected(true);
                mAlreadyReceive.setSelected(false);
                mAlreadyFinish.setSelected(false);
                mOverDue.setSelected(false);
                currentTab = TAB_KEY_1;
                currentStatus = "APP_STATUS_WAITING_RECEIVE";
                requestPage(true, false);
                break;
            case R.id.slef_pickup_already_finish:
                MobclickAgent.onEvent(this, "mine_xyjl_ylq");
                currentTab = TAB_KEY_2;
                currentStatus = "APP_STATUS_ALREADY_RECEIVE";
                mWaitReceive.setSelected(false);
                mAlreadyReceive.setSelected(true);
                mAlreadyFinish.setSelected(false);
                mOverDue.setSelected(false);
                requestPage(true, false);
                break;

            // The delivery row reuses the same status strings for different keys. For example,
            // "STATUS_ORDER_COMPLETED" is tab 3 here and tab 8 below, so each group caches its
            // records separately.
            case R.id.slef_pickup_already_comment:
                currentTab = TAB_KEY_3;
                currentStatus = "STATUS_ORDER_COMPLETED";
                mWaitReceive.setSelected(false);
                mAlreadyReceive.setSelected(false);
                mAlreadyFinish.setSelected(true);
                mOverDue.setSelected(false);
                requestPage(true, false);
                break;

            case R.id.already_overdue:
                MobclickAgent.onEvent(this, "mine_xyjl_expired");
                currentTab = TAB_KEY_4;
                currentStatus = "APP_STATUS_ALREADY_EXPIRED";
                mWaitReceive.setSelected(false);
                mAlreadyReceive.setSelected(false);
                mAlreadyFinish.setSelected(false);
                mOverDue.setSelected(true);
                requestPage(true, false);
                break;

            case R.id.delivery_padding_sent:
                currentTab = TAB_KEY_5;
                currentStatus = "APP_STATUS_WAITING_RECEIVE";
                mDeliveryPaddingSent.setSelected(true);
                mDeliveryAlreadySent.setSelected(false);
                mDeliveryAlreadyFinish.setSelected(false);
                mDeliveryAlreadyComment.setSelected(false);
                mDeliveryAlreadyCancel.setSelected(false);
                requestPage(true, false);
                break;

            case R.id.delivery_already_receive:
                currentTab = TAB_KEY_6;
                currentStatus = "STATUS_ORDER_SHIPPED";
                mDeliveryPaddingSent.setSelected(false);
                mDeliveryAlreadySent.setSelected(true);
                mDeliveryAlreadyFinish.setSelected(false);
                mDeliveryAlreadyComment.setSelected(false);
                mDeliveryAlreadyCancel.setSelected(false);
                requestPage(true, false);
                break;

            case R.id.delivery_already_finish:
                currentTab = TAB_KEY_7;
                currentStatus = "APP_STATUS_ALREADY_RECEIVE";
                mDeliveryPaddingSent.setSelected(false);
                mDeliveryAlreadySent.setSelected(false);
                mDeliveryAlreadyFinish.setSelected(true);
                mDeliveryAlreadyComment.setSelected(false);
                mDeliveryAlreadyCancel.setSelected(false);
                requestPage(true, false);
                break;

            case R.id.delivery_already_comment:
                currentTab = TAB_KEY_8;
                currentStatus = "STATUS_ORDER_COMPLETED";
                mDeliveryPaddingSent.setSelected(false);
                mDeliveryAlreadySent.setSelected(false);
                mDeliveryAlreadyFinish.setSelected(false);
                mDeliveryAlreadyComment.setSelected(true);
                mDeliveryAlreadyCancel.setSelected(false);
                requestPage(true, false);
                break;

            case R.id.delivery_already_cancel:
                currentTab = TAB_KEY_9;
                currentStatus = "STATUS_ORDER_EXPIRED";
                mDeliveryPaddingSent.setSelected(false);
                mDeliveryAlreadySent.setSelected(false);
                mDeliveryAlreadyFinish.setSelected(false);
                mDeliveryAlreadyComment.setSelected(false);
                mDeliveryAlreadyCancel.setSelected(true);
                requestPage(true, false);
                break;
        }
    }

    /**
     * refresh true restarts the tab at page 0, and false asks for the next page. forceLoad true
     * skips the cache and keeps the current rows on screen while loading. Example: a load-more on
     * a tab whose page is 1 sends "page"="2". If that page comes back empty, the index drops back
     * to 1.
     */
    private void requestPage(final boolean refresh, final boolean forceLoad) {
        // Reuse the cached list of the current tab unless a load is forced
        if (forceLoad == false && dataByTab.get(currentTab).size() > 0) {
            adapter.setItems(dataByTab.get(currentTab));
            // The Integer from the map is unboxed, so values are compared. For example, a total of
            // 25 with 25 rows shown disables load-more, and 24 rows keep it enabled.
            if (totalByTab.get(currentTab) == adapter.getItemCount()) {
                mRefresh.setLoadMoreEnable(false);
            } else {
                mRefresh.setLoadMoreEnable(true);
            }
            return;
        }

        if (refresh) {
            pageByTab.put(currentTab, 0);
        } else {
            int page = pageByTab.get(currentTab);
            pageByTab.put(currentTab, page + 1);
        }
        // Captured so that every callback writes into the tab the request was sent for, even after
        // currentTab has moved on.
        final String requestTab = currentTab;
        Map<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageByTab.get(currentTab)));
        map.put("type", shipmentType);
        map.put("status", currentStatus);
        ApiRequest.getDrawRecordListPage(map, new ApiSubscriber(this) {
            @Override
            public void onStart() {
                super.onStart();
                // Only non-forced loads show the spinner and blank the list. A forced reload or a
                // load-more keeps the existing rows visible until the answer arrives.
                if (forceLoad == false) {
                    showLoading();
                    adapter.setItems(new ArrayList());
                }
            }

            @Override
            public void onNext(Object object) {
                // Unchecked cast; the response is assumed to be a page of DrawRecordListEntity.
                handlePage((BasePageEntity<DrawRecordListEntity>) object);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                finishRefresh(mRefresh);
                // Callbacks write to the tab the request was sent for. If the user switches tabs
                // before the response arrives, the page rollback still lands on that tab.
                if (refresh) {
                    pageByTab.put(requestTab, 0);
                } else {
                    int page = pageByTab.get(requestTab);
                    pageByTab.put(requestTab, page - 1);
                }
                // The rollback touches requestTab, but the adapter is always given the list of
                // whichever tab is visible now.
                adapter.setItems(dataByTab.get(currentTab));
            }

            public void handlePage(BasePageEntity<DrawRecordListEntity> entity) {
                // Passes the entity to the base ApiSubscriber.onNext before any local handling.
                super.onNext(entity);
                hideLoading();
                finishRefresh(mRefresh);

                // A non-empty page on refresh replaces the tab's records, and otherwise appends to
                // them. For example, 10 rows from page 0 plus 10 from page 1 leaves 20 cached.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    if (refresh) {
                        dataByTab.get(requestTab).clear();
                    }
                    dataByTab.get(requestTab).addAll(entity.data);
                    adapter.setItems(dataByTab.get(currentTab));
                } else {
                    // An empty refresh resets the page to 0 and stores a new empty list. An empty
                    // load-more undoes the earlier increment, so a requested page 3 that is empty
                    // leaves the index at 2.
                    if (refresh) {
                        pageByTab.put(requestTab, 0);
                        dataByTab.put(requestTab, new ArrayList<DrawRecordListEntity>());
                        adapter.setItems(dataByTab.get(currentTab));
                    } else {
                        int page = pageByTab.get(requestTab);
                        pageByTab.put(requestTab, page - 1);
                        adapter.setItems(dataByTab.get(currentTab));
                    }
                }

                // The total is stored even for an empty page. A null entity leaves the old total
                // untouched.
                if (entity != null) {
                    totalByTab.put(requestTab, entity.totalElements);
                }

                // Load-more state belongs to the visible tab. A response for a tab the user has
                // left only updates that tab's maps.
                if (!requestTab.equals(currentTab)) {
                    return;
                }

                // A null entity falls into the else branch and leaves load-more enabled.
                if (null != entity && entity.totalElements == adapter.getItemCount()) {
                    mRefresh.setLoadMoreEnable(false);
                } else {
                    mRefresh.setLoadMoreEnable(true);
                }
            }
        });
    }

    @Override
    public void updatePageIndex(boolean refresh, boolean forceLoad) {
        requestPage(refresh, forceLoad);
    }

    /**
     * Besides wiring every tab to onClick, it sets the title and the initial selection. The
     * initial selection matches the starting state: self-pickup group, tab 1.
     */
    private void bindListeners() {
        mTitleBarView.setTitleString(R.string.lucky_record);
        mTitleBarView.setLeftBtActivityFinish(this);
        mWaitReceive.setSelected(true);
        mSelfPickupOrderBt.setOnClickListener(this);
        mDeliveryOrderBt.setOnClickListener(this);
        mWaitReceive.setOnClickListener(this);
        mAlreadyReceive.setOnClickListener(this);
        mAlreadyFinish.setOnClickListener(this);
        mOverDue.setOnClickListener(this);
        mDeliveryPaddingSent.setOnClickListener(this);
        mDeliveryAlreadySent.setOnClickListener(this);
        mDeliveryAlreadyFinish.setOnClickListener(this);
        mDeliveryAlreadyComment.setOnClickListener(this);
        mDeliveryAlreadyCancel.setOnClickListener(this);
        mSelfPickupOrderBt.setSelected(true);
    }

    private void initRefresh() {
        setRefreshListeners(mRefresh);
    }

    private void initRecyclerView() {
        // The activity is passed both as the context and as a second argument. Row button clicks
        // reach onClick through the adapter.
        adapter = new DrawRecordAdapter2(this, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        setDefaultViews(adapter, mRecyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Positions outside the list are ignored. selectedPosition is recorded before the
                // DTO check, so a row without a DTO is still the one reloaded on resume.
                if (adapter.getItems().size() > position) {
                    selectedPosition = position;
                    DrawRecordListEntity entity = (DrawRecordListEntity) adapter.getItems().get(position);
                    if (entity != null && entity.luckyDrawDataDTO != null) {
                        Intent intent = new Intent();
                        intent.setClass(LuckyRecordListActivity.this, LuckyRecordDetailActivity.class);
                        intent.putExtra("data_id", entity.id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    // Reloads the last opened record so the list shows its current state
    private void refreshSelectedItem() {
        // Guards against no adapter yet and against a position past the end. The index can be past
        // the end when the visible tab now holds fewer rows than when the tap happened.
        if (adapter != null && adapter.getItems().size() > selectedPosition) {
            DrawRecordListEntity item = (DrawRecordListEntity) adapter.getItems().get(selectedPosition);
            if (item != null && !TextUtils.isEmpty(item.id)) {
                Map<String, String> map = new HashMap<>();
                map.put("id", item.id);
                ApiRequest.getDrawRecordDetail(map, new ApiSubscriber(this) {
                    @Override
                    public void onNext(Object object) {
                        handleDetail((DrawRecordListEntity) object);
                    }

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

                    public void handleDetail(DrawRecordListEntity entity) {
                        super.onNext(entity);
                        hideLoading();
                        if (entity != null && entity.luckyDrawDetailsDTO != null) {
                            // The detail response carries its data in luckyDrawDetailsDTO. Copying
                            // it into luckyDrawDataDTO and taking its id makes the entity look
                            // like a list entry to the adapter and the click handlers.
                            entity.luckyDrawDataDTO = entity.luckyDrawDetailsDTO;
                            entity.id = entity.luckyDrawDetailsDTO.id;
                            List list = dataByTab.get(currentTab);
                            list.set(selectedPosition, entity);
                            dataByTab.put(currentStatus, list);
                            // Redraws only the replaced row instead of resetting the whole list.
                            adapter.updateItem(selectedPosition, entity);
                        }
                    }
                });
            }
        }
    }
}
