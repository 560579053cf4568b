/*
 * Shows the detail of one draw record, loaded by id, above a list that switches between
 * participating users and past draw results, with pull-to-refresh and load-more. onCreate reads
 * data_id and is_ok, builds the views, adapter and title bar, then starts a refresh. A refresh
 * reloads the detail and the current tab's first page. Both list requests need the store id from
 * the loaded detail, so the detail callback requests the current tab's first page again. Each tab
 * has its own page counter: a refresh resets it to 0, load-more increments it, and it steps back
 * when a request fails or returns an empty page.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.DrawRecordDetailAdapter;
import com.syrovex.fastaward.listener.CountdownListener;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.DrawRecordDetailEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.view.CountDownView.CustomizeCountdownView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 中奖记录详情
 */

public class DrawRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    //是否是兑奖
    private boolean isOk;

    private TitleBarView titleBar;
    private SuperSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DrawRecordDetailAdapter adapter;

    /**
     * 中奖id
     */
    private String dataId;

    /**
     * 详情
     */
    private DrawRecordDetailEntity drawRecord;

    /**
     * Decides which list and which page counter updatePageIndex and handleDetail use; it starts on
     * the participant tab and is changed only by the two tab buttons.
     */
    private boolean isParticipantTab = true;

    /**
     * Both counters start at 1, but every refresh sets the current one to 0 before loading, so the
     * first request asks for page 0.
     */
    private int participantPage = 1;
    private int drawHistoryPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_record_detail);

        Bundle bundle = getIntent().getExtras();
        // All setup and the first load happen only when extras exist; dataId stays null if data_id
        // is absent.
        if (bundle != null) {
            if (bundle.containsKey("data_id")) {
                dataId = bundle.getString("data_id");
            }
            if (bundle.containsKey("is_ok")) {
                isOk = bundle.getBoolean("is_ok", false);
            }
            findViews();
            setupRecycler();
            setupTitleBar();
            // The first load is a full refresh with the loading indicator shown.
            updatePageIndex(true, false);
        }
    }

    /**
     * 获取中奖详情
     */
    private void loadDetail(final boolean isNew, final boolean isSilence) {
        Map<String, String> paramMap = new HashMap<>();
        // The request sends only the record id; onStart shows the loading indicator unless the
        // load is silent, and errors hide it and stop the refresh.
        paramMap.put("id", dataId);
        ApiRequest.getDrawRecordDetail(paramMap, new ApiSubscriber(this) {
            @Override
            public void onNext(Object object) {
                // The callback result is cast to DrawRecordListEntity; its nested detail becomes
                // drawRecord, and the record's own id replaces dataId.
                handleDetail((DrawRecordListEntity) object);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (!isSilence) {
                    showLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
                finishRefresh(refreshLayout);
            }

            public void handleDetail(DrawRecordListEntity record) {
                super.onNext(record);
                hideLoading();
                finishRefresh(refreshLayout);
                // Nothing changes when the record or its nested detail is null, and then no list
                // load follows.
                if (record != null && record.luckyDrawDetailsDTO != null) {
                    drawRecord = record.luckyDrawDetailsDTO;
                    dataId = record.id;
                    adapter.setDetailEntity(drawRecord);
                    // Once a detail arrives, the current tab's first page is loaded for it.
                    if (isParticipantTab) {
                        loadParticipants(true, false);
                    } else {
                        loadDrawHistory(true, false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                onBackPressed();
                break;
            case R.id.check_detail:        //查看详情
                // Each navigation case does nothing until the detail has loaded and the id it
                // passes on is non-empty.
                if (drawRecord != null && !TextUtils.isEmpty(drawRecord.participantId)) {
                    Intent intent = new Intent(this, LuckyRecordDetailActivity.class);
                    intent.putExtra("data_id", drawRecord.participantId);
                    startActivity(intent);
                }
                break;
            case R.id.draw_again:          //再来一个
                MobclickAgent.onEvent(this, "mine_pjjl_fbd_joinagain");
                if (drawRecord != null && !TextUtils.isEmpty(drawRecord.promotionShelvesStoreId)) {
                    Intent intent = new Intent(this, DrawProductDetailActivity.class);
                    intent.putExtra("data_id", drawRecord.promotionShelvesStoreId);
                    startActivity(intent);
                }
                break;
            case R.id.participate_user:     //参与号码
                if (drawRecord != null) {
                    Intent intent = new Intent(this, ParticipateNumberActivity.class);
                    intent.putExtra("data_entry", drawRecord);
                    startActivity(intent);
                }
                break;
            case R.id.participate_user_bt:  //参与用户
                MobclickAgent.onEvent(this, "mine_pjjl_fbd_cyyh");
                // Switching tabs re-enables load-more, tells the adapter which list to show and
                // starts a full refresh, which also reloads the detail.
                isParticipantTab = true;
                refreshLayout.setLoadMoreEnable(true);
                adapter.setShowParticipants(isParticipantTab);
                updatePageIndex(true, false);
                break;
            case R.id.past_publish_bt:      //往期揭晓
                MobclickAgent.onEvent(this, "mine_pjjl_fbd_wqjx");
                isParticipantTab = false;
                refreshLayout.setLoadMoreEnable(true);
                adapter.setShowParticipants(isParticipantTab);
                updatePageIndex(true, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "派奖详情页";
    }

    @Override
    public void updatePageIndex(boolean liveRefresh, boolean isSilence) {
        // liveRefresh true means refresh: the detail is reloaded and the current counter is reset;
        // false means load-more. For example, after page 0 of participants, load-more sets
        // participantPage to 1 and requests page 1, and the next refresh returns it to 0.
        super.updatePageIndex(liveRefresh, isSilence);
        if (liveRefresh) {
            loadDetail(liveRefresh, isSilence);
        }
        if (isParticipantTab) {
            if (liveRefresh) {
                participantPage = 0;
            } else {
                participantPage++;
            }
            // This call uses whatever drawRecord is already held; on the first load it is still
            // null, so only handleDetail's later call actually fetches the list.
            loadParticipants(liveRefresh, isSilence);
        } else {
            if (liveRefresh) {
                drawHistoryPage = 0;
            } else {
                drawHistoryPage++;
            }
            loadDrawHistory(liveRefresh, isSilence);
        }
    }

    private void loadParticipants(final boolean isNew, final boolean isSilence) {
        // Without the loaded detail's store id no request is made, and only the refresh indicator
        // is stopped.
        if (drawRecord != null && !TextUtils.isEmpty(drawRecord.promotionShelvesStoreId)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("size", String.valueOf(pageSize));
            paramMap.put("page", String.valueOf(participantPage));
            paramMap.put("id", drawRecord.promotionShelvesStoreId);
            // The store id goes in id, while participateId carries the detail's own id.
            paramMap.put("participateId", drawRecord.id);
            ApiRequest.getParticipateUserPage(paramMap, new ApiSubscriber(this) {
                @Override
                public void onNext(Object object) {
                    handleParticipants((BasePageEntity<ParticipateUserEntity>) object);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // The counter steps back so the next load-more asks for the same page again;
                    // it never goes below 0.
                    if (participantPage != 0) {
                        participantPage--;
                    }
                    finishRefresh(refreshLayout);
                }

                public void handleParticipants(BasePageEntity<ParticipateUserEntity> page) {
                    super.onNext(page);
                    finishRefresh(refreshLayout);
                    if (page != null && page.data != null) {
                        // Page 0 replaces the adapter's list; later pages are appended to it.
                        if (participantPage == 0) {
                            adapter.setParticipateUsers(page.data);
                        } else {
                            adapter.addParticipateUsers(page.data);
                        }
                        // An empty later page steps the counter back, so the next load-more asks
                        // for that page again instead of skipping past it.
                        if (page.data.size() == 0 && participantPage !=0) {
                            participantPage--;
                        }
                    }
                    // The check treats two adapter rows as not part of the list: with
                    // totalElements 20, load-more is turned off once getItemCount() is 22.
                    if (page != null && page.totalElements == adapter.getItemCount() - 2) {
                        refreshLayout.setLoadMoreEnable(false);
                    }
                }
            });
        } else {
            finishRefresh(refreshLayout);
        }
    }

    private void loadDrawHistory(final boolean isNew, final boolean isSilence) {
        if (drawRecord != null && !TextUtils.isEmpty(drawRecord.promotionShelvesStoreId)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("size", String.valueOf(pageSize));
            paramMap.put("page", String.valueOf(drawHistoryPage));
            paramMap.put("promotionShelvesStoreId", drawRecord.promotionShelvesStoreId);
            // The type falls back to PROMO_PARTICIPANT_TYPE_FREE_GRAB when the detail's drawType
            // is null or empty.
            paramMap.put("type", TextUtils.isEmpty(drawRecord.drawType) ? "PROMO_PARTICIPANT_TYPE_FREE_GRAB" : drawRecord.drawType);
            ApiRequest.getLuckyDrawRecordPage(paramMap, new ApiSubscriber(this) {
                @Override
                public void onNext(Object object) {
                    handleDrawHistory((BasePageEntity<LuckyDrawHistoryEntity>) object);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Same rollback as for the participant list, so a failed load-more is retried
                    // on the same page.
                    if (drawHistoryPage != 0) {
                        drawHistoryPage--;
                    }
                    finishRefresh(refreshLayout);
                }

                public void handleDrawHistory(BasePageEntity<LuckyDrawHistoryEntity> page) {
                    super.onNext(page);
                    finishRefresh(refreshLayout);
                    if (page != null && page.data != null) {
                        // Replace-or-append, empty-page rollback and the end-of-list check follow
                        // the participant list exactly, using drawHistoryPage.
                        if (drawHistoryPage == 0) {
                            adapter.setHistoryList(page.data);
                        } else {
                            adapter.addHistoryList(page.data);
                        }
                        if (page.data.size() == 0 && drawHistoryPage !=0) {
                            drawHistoryPage--;
                        }
                    }
                    if (page != null && page.totalElements == adapter.getItemCount() - 2) {
                        refreshLayout.setLoadMoreEnable(false);
                    }
                }
            });
        } else {
            finishRefresh(refreshLayout);
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Looks up the views and wires the refresh listeners; it must run before setupRecycler and
     * setupTitleBar, which use these fields.
     */
    private void findViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setRefreshListeners(refreshLayout);
    }

    /**
     * 填充标题
     */
    private void setupTitleBar() {
        titleBar.setTitleString(R.string.draw_record_detail_string);
        // The right button is hidden even though its image is set.
        titleBar.setRightBtVisiblity(View.GONE);
        titleBar.setRightImgId(R.drawable.ic_kj_share);
        titleBar.setOnClickListener(this);
    }

    /**
     * 初始化recycler
     */
    private void setupRecycler() {
        adapter = new DrawRecordDetailAdapter(this, this);
        // drawRecord is still null here; handleDetail gives the adapter the loaded detail later.
        // isOk from the extras selects the winner view.
        adapter.setDetailEntity(drawRecord);
        adapter.setWinnerView(isOk);
        adapter.setActionListener(new CountdownListener() {
            @Override
            public void onCountdown(CustomizeCountdownView cv) {

            }
        });
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

}
