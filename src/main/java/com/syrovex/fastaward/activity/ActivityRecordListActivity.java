/*
 * Lists the user's offline promotion records under three statuses (signed up, written off,
 * expired), chosen by three toggle buttons. Each status keeps its own page counter in pageCounts
 * and its own accumulated list in recordsByStatus, so switching tabs changes the key and reloads
 * from the first page. loadRecords moves the counter before the request and rolls it back when the
 * request fails or returns nothing. Replies are stored under the status captured when the request
 * was made. Tapping a record opens ActivityDetailActivity with that record's order id.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.PromotionListAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.PopupWindow.MemberCodePopuoWindow;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecordListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.register_bt)
    View mRegisterBt;
    @BindView(R.id.confirmed_bt)
    View mConfirmBt;
    @BindView(R.id.overdue_bt)
    View mOverDueBt;
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PromotionListAdapter adapter;
    /**
     * This key must match one of the three keys seeded in initStatusMaps. loadRecords unboxes
     * pageCounts.get(status), and a missing key throws.
     */
    private String status = "APP_STATUS_ALREADY_SIGN_UP";
    /**
     * Page number last requested per status; seeded to 0 by initStatusMaps and set to the
     * inherited pageIndex on each first-page load.
     */
    private Map<String, Integer> pageCounts = new HashMap<>();
    /**
     * Records accumulated across pages per status; the adapter is shown the list for whichever
     * status is currently selected.
     */
    private Map<String, List<DrawRecordListEntity>> recordsByStatus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_record_list);
        ButterKnife.bind(this);
        initViews();
        initRefresh();
        initRecycler();
        initStatusMaps();
        loadRecords(true, false);
        // The signed-up tab starts selected to match the default status.
        mRegisterBt.setSelected(true);
    }

    private void initStatusMaps() {
        pageCounts.put("APP_STATUS_ALREADY_SIGN_UP", 0);
        pageCounts.put("APP_STATUS_ALREADY_WRITE_OFF", 0);
        pageCounts.put("APP_STATUS_ALREADY_EXPIRED", 0);

        recordsByStatus.put("APP_STATUS_ALREADY_SIGN_UP", new ArrayList<DrawRecordListEntity>());
        recordsByStatus.put("APP_STATUS_ALREADY_WRITE_OFF", new ArrayList<DrawRecordListEntity>());
        recordsByStatus.put("APP_STATUS_ALREADY_EXPIRED", new ArrayList<DrawRecordListEntity>());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_bt:
                MobclickAgent.onEvent(this, "mine_hdjl_registered");
                status = "APP_STATUS_ALREADY_SIGN_UP";
                // This tab does not clear the adapter first; onStart empties it anyway when
                // hasProgress is false.
                loadRecords(true, false);
                mRegisterBt.setSelected(true);
                mConfirmBt.setSelected(false);
                mOverDueBt.setSelected(false);
                break;
            case R.id.confirmed_bt:
                MobclickAgent.onEvent(this, "mine_hdjl_Verified");
                status = "APP_STATUS_ALREADY_WRITE_OFF";
                // Empties the list at once so the previous tab's records are not shown while the
                // new status loads.
                adapter.setData((List<DrawRecordListEntity>) null);
                mRegisterBt.setSelected(false);
                mConfirmBt.setSelected(true);
                mOverDueBt.setSelected(false);
                loadRecords(true, false);
                break;
            case R.id.overdue_bt:
                MobclickAgent.onEvent(this, "mine_hdjl_expired");
                status = "APP_STATUS_ALREADY_EXPIRED";
                adapter.setData((List<DrawRecordListEntity>) null);
                mRegisterBt.setSelected(false);
                mConfirmBt.setSelected(false);
                mOverDueBt.setSelected(true);
                loadRecords(true, false);
                break;
            case R.id.confirm_bt:
                new MemberCodePopuoWindow(this, mTitleBarView).show();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "活动记录";
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @Override
    public void updatePageIndex(boolean pageIndexIsFirst, boolean hasProgress) {
        loadRecords(pageIndexIsFirst, hasProgress);
    }

    /**
     * Example: with the signed-up counter at 2, a load-more sets it to 3 and sends page=3. If that
     * page fails or has no rows, the counter drops back to 2, so the next attempt asks for page 3
     * again. A first-page load sets the counter to pageIndex and, on success, replaces that
     * status's list.
     */
    private void loadRecords(final boolean pageIndexIsFirst, final boolean hasProgress) {
        if (pageIndexIsFirst) {
            pageCounts.put(status, pageIndex);
        } else {
            int pageNo = pageCounts.get(status);
            pageCounts.put(status, (pageNo + 1));
        }
        // Captured because the user may switch tabs before the reply arrives; storage and counter
        // rollback use this key, while the adapter shows the current tab's list.
        final String reqStatus = status;
        Map<String, String> param = new HashMap<>();
        param.put("type", "PROMO_PARTICIPANT_TYPE_OFFLINE");
        param.put("status", status);
        param.put("size", String.valueOf(pageSize));
        param.put("page", String.valueOf(pageCounts.get(status)));

        ApiRequest.getDrawRecordPage(param, new ApiSubscriber<BasePageEntity<DrawRecordListEntity>>(ActivityRecordListActivity.this) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Without progress from the refresh layout, a dialog is shown and the list
                        // emptied until the reply arrives.
                        if (!hasProgress) {
                            showLoading();
                            adapter.setData(new ArrayList<DrawRecordListEntity>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        finishRefresh(mRefresh);
                        if (pageIndexIsFirst) {
                            pageCounts.put(reqStatus, pageIndex);
                        } else {
                            int pageNo = pageCounts.get(reqStatus);
                            pageCounts.put(reqStatus, (pageNo - 1));
                        }
                        adapter.setData(recordsByStatus.get(status));
                    }

                    @Override
                    public void onNext(BasePageEntity<DrawRecordListEntity> result) {
                        super.onNext(result);
                        hideLoading();
                        finishRefresh(mRefresh);
                        if (result != null && result.data != null && result.data.size() > 0) {
                            if (pageIndexIsFirst) {
                                recordsByStatus.get(reqStatus).clear();
                            }
                            recordsByStatus.get(reqStatus).addAll(result.data);
                            adapter.setData(recordsByStatus.get(status));
                        } else {
                            // An empty first page resets the counter and stores a fresh empty list
                            // for that status.
                            if (pageIndexIsFirst) {
                                pageCounts.put(reqStatus, pageIndex);
                                recordsByStatus.put(reqStatus, new ArrayList<DrawRecordListEntity>());
                                adapter.setData(recordsByStatus.get(status));
                            } else {
                                int pageNo = pageCounts.get(reqStatus);
                                pageCounts.put(reqStatus, (pageNo - 1));
                                adapter.setData(recordsByStatus.get(status));
                            }

                        }

                        // Load-more turns off once the adapter holds as many items as the server's
                        // totalElements; for example, 45 total with 45 shown disables it. A null
                        // reply leaves it enabled.
                        if (result != null && result.totalElements == adapter.getItemCount()) {
                            mRefresh.setLoadMoreEnable(false);
                        } else {
                            mRefresh.setLoadMoreEnable(true);
                        }
                    }
                }

        );
    }

    private void initRecycler() {
        adapter = new PromotionListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The position is checked against the adapter's data before indexing; records
                // without luckyDrawDataDTO open nothing.
                if (ActivityRecordListActivity.this.adapter != null && position < ActivityRecordListActivity.this.adapter.getData().size()) {
                    DrawRecordListEntity entity = ActivityRecordListActivity.this.adapter.getData().get(position);
                    if (entity != null && entity.luckyDrawDataDTO != null) {
                        Intent intent = new Intent(ActivityRecordListActivity.this, ActivityDetailActivity.class);
                        // The order id goes in as "data_id", which the detail screen uses as its
                        // promotion id; no position is passed, so that screen sets no result on
                        // finish.
                        intent.putExtra("data_id", entity.luckyDrawDataDTO.orderId);
                        startActivity(intent);

                    }
                }
            }
        });
        setDefaultViews(adapter, mRecyclerView);
    }

    private void initRefresh() {
        setRefreshListeners(mRefresh);
    }

    private void initViews() {
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(R.string.promotion_record);
        finishRefresh(mRefresh);
        mRegisterBt.setOnClickListener(this);
        mConfirmBt.setOnClickListener(this);
        mOverDueBt.setOnClickListener(this);
    }
}
