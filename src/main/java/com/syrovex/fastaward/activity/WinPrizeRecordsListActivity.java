/*
 * Lists the winners of the lucky-draw item named by the data_id extra, fetched page by page with
 * ApiRequest.getLuckyDrawHistoryPage. pageSize and pageIndex come from BaseActivity, which calls
 * updatePageIndex on refresh or load-more, and that override calls loadRecords. Results replace
 * the list on a pull-down and are appended otherwise. Failed or empty pages roll the index back
 * with decreasePageIndex. Tapping a row opens DrawRecordDetailActivity for that record.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.LuckyDrawParticipantAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class WinPrizeRecordsListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;


    @BindView(R.id.win_prize_number)
    TextView mWinPrizeNumber;

    private LuckyDrawParticipantAdapter mAdapter;

    /**
     * Item id from the "data_id" extra; while it is null or empty, loadRecords sends no request.
     */
    private String mDataId;

    private String mTitle;

    @BindView(R.id.win_prize_number_layout)
    LinearLayout winPrizeNumberLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        // Extras are read before initTitleBar because the title bar reads mTitle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data_id")) {
                mDataId = bundle.getString("data_id");
            }

            if (bundle.containsKey("data_")) {
                mTitle = getIntent().getStringExtra("data_");
            }
        }

        // The refresh layout and adapter are set up before the first load, which replaces any data
        // (isPullingDown true) and shows the loading indicator (isSilentRefresh false).
        initTitleBar();
        startRefresh();

        initRecyclerView();

        loadRecords(true, false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "中奖人列表";
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(mTitle);
        mTitleBarView.setTitleString(R.string.win_record_string);
        mTitleBarView.setLeftBtActivityFinish(this);

        // Makes visible the row that holds the winner count text.
        winPrizeNumberLayout.setVisibility(View.VISIBLE);
    }

    private void startRefresh() {
        // Hands the refresh layout to BaseActivity's initRefreshLayout.
        initRefreshLayout(mRefresh);
    }

    @Override
    public void updatePageIndex(boolean isPullingDown, boolean isSilentRefresh) {
        // The super call runs first, so loadRecords reads the pageIndex it leaves.
        super.updatePageIndex(isPullingDown, isSilentRefresh);
        loadRecords(isPullingDown, isSilentRefresh);
    }

    private void initRecyclerView() {
        mAdapter = new LuckyDrawParticipantAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View itemView, int position) {
                // The position is checked against the data size: with 3 items, position 3 is
                // ignored.
                if (adapter.getData().size() > position) {
                    LuckyDrawHistoryEntity entity
                            = (LuckyDrawHistoryEntity)(adapter.getData()).get(position);
                    if (entity != null) {
                        Intent intent = new Intent();
                        intent.setClass(
                                WinPrizeRecordsListActivity.this, DrawRecordDetailActivity.class);
                        // The detail screen receives the record's id and the "is_ok" flag set to
                        // true.
                        intent.putExtra("data_id", entity.id);
                        intent.putExtra("is_ok", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadRecords(final boolean isPullingDown, final boolean isSilentRefresh) {

        if (!TextUtils.isEmpty(mDataId)) {
            // Request parameters are page size, current page index and the item id, all as
            // strings.
            Map<String, String> params = new HashMap<>();
            params.put("size", String.valueOf(pageSize));
            params.put("page", String.valueOf(pageIndex));
            params.put("id", mDataId);

            ApiRequest.getLuckyDrawHistoryPage(params,
                    new ApiSubscriber(this) {
                        @Override
                        public void onNext(Object o) {
                            BasePageEntity<LuckyDrawHistoryEntity> entity
                                    = (BasePageEntity<LuckyDrawHistoryEntity>) o;
                            onPageLoaded(entity);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // A silent refresh skips the loading indicator.
                            if (!isSilentRefresh) {
                                WinPrizeRecordsListActivity.this.showLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            WinPrizeRecordsListActivity.this.hideLoading();
                            WinPrizeRecordsListActivity.this.decreasePageIndex();
                            WinPrizeRecordsListActivity.this.finishRefresh(mRefresh);
                        }

                        public void onPageLoaded(BasePageEntity<LuckyDrawHistoryEntity> model) {
                            super.onNext(model);
                            WinPrizeRecordsListActivity.this.hideLoading();
                            WinPrizeRecordsListActivity.this.finishRefresh(mRefresh);

                            // A non-empty page replaces the list on a pull-down and is appended
                            // otherwise; a null or empty page rolls the index back.
                            if (model != null && model.data != null && model.data.size() > 0) {
                                if (isPullingDown) {
                                    mAdapter.setNewData(model.data);
                                } else {
                                    mAdapter.addData(model.data);
                                }
                            } else {
                                WinPrizeRecordsListActivity.this.decreasePageIndex();
                            }

                            // Load-more stops once the adapter holds as many items as the server's
                            // total: with 25 in total and pages of 10, this happens after the
                            // third page.
                            if (model!=null && model.totalElements == mAdapter.getItemCount()) {
                                //分页加载的已经拖到头了
                                mRefresh.setLoadMoreEnable(false);
                            }

                            // The count shown is the number of winners loaded so far, not
                            // totalElements.
                            mWinPrizeNumber.setText(
                                    getString(
                                            R.string.already_win_people_num,
                                            String.valueOf(mAdapter.getData().size())
                                    )
                            );
                        }
                    }
            );
        }
    }



}
