package com.syrovex.fastaward.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.LogisticsInformationAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.LogisticsInformationEntity;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.dialog.LoadingDialog;
import com.syrovex.fastaward.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens, the activity counterpart of BaseFragment: the loading dialog, paged
 * loading (first page 0, ten a page), pull to refresh and load more, and the placeholder rows of
 * a list. Every screen started is kept so that finishAllActivities can close them all, and a
 * screen with @Subscribe methods receives EventBus events while it exists.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all screens. A screen is in this list from onCreate until onDestroy.
     */
    private static final List<Activity> activities = new ArrayList<>();

    protected Context context;
    protected int pageIndex = 0;
    /**
     * pageSubscriber treats a page with fewer rows than this as the last one.
     */
    protected int pageSize = 10;
    private LoadingDialog loadingDialog;

    /**
     * The screen's title bar, or null when it has none.
     */
    protected abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadingDialog = new LoadingDialog(this);
        // The screen is listed before the EventBus registration, so it is listed even when
        // registering throws.
        activities.add(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A screen without @Subscribe methods listens to nothing.
        }
    }

    /**
     * Passed to the share popup; a share that went through ends in onShareResult.
     */
    protected final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            onShareResult(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Screens override this to react to a finished share. By default it only shows a toast.
     */
    protected void onShareResult(SHARE_MEDIA platform) {
        ToastUtils.showToast("分享成功！");
    }

    /**
     * MobclickAgent counts the screen under this name. onPageStart and onPageEnd must get the same
     * name, so an override should return a constant.
     */
    protected String getPageName() {
        return getClass().getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists.
        hideLoading();
        activities.remove(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void finishAllActivities() {
        // This loops over a copy, so the list may change while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void showLoading() {
        // The dialog is never shown for a screen that is finishing, and never shown twice.
        if (loadingDialog != null && !isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求完成时结束刷新状态
     */
    public void finishRefresh(SuperSwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.headerRefreshFinish();
            refreshLayout.footerLoadingFinish();
        }
    }

    /**
     * 减小页数, never below the first page.
     */
    public void decreasePageIndex() {
        if (pageIndex != 0) {
            pageIndex--;
        }
    }

    /**
     * Pull down asks for the first page again, push up for the next one.
     */
    public void setRefreshListeners(SuperSwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                updatePageIndex(true, true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                updatePageIndex(false, true);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
    }

    public void initRefreshLayout(SuperSwipeRefreshLayout refreshLayout) {
        setRefreshListeners(refreshLayout);
    }

    /**
     * Default paging: reset returns to page 0, otherwise the page goes up by one. Screens override
     * it to load the page.
     */
    public void updatePageIndex(boolean reset, boolean showProgress) {
        if (reset) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
    }

    /**
     * Answers a page request of a list screen: the first page replaces the rows and a later one is
     * added; an empty later page or a failure steps the index back. Load more stays on while pages
     * come full.
     */
    protected <T> ApiSubscriber<BasePageEntity<T>> pageSubscriber(final boolean reset,
            final BaseRecyclerAdapter<T, ?> adapter, final SuperSwipeRefreshLayout refreshLayout) {
        return new ApiSubscriber<BasePageEntity<T>>(this) {
            @Override
            public void onNext(BasePageEntity<T> page) {
                super.onNext(page);
                // Both the header and the footer stop, even when the page is dropped.
                finishRefresh(refreshLayout);
                // An empty first page does not step back. It goes on to replace the rows, so the
                // list becomes empty.
                if (page == null || page.data == null || (page.data.isEmpty() && !reset)) {
                    decreasePageIndex();
                } else if (reset) {
                    adapter.setNewData(page.data);
                } else {
                    adapter.addData(page.data);
                }
                // For example, with pageSize 10 a page of 10 rows keeps load more on, while 7 rows
                // or a null page turns it off.
                refreshLayout.setLoadMoreEnable(page != null && page.data != null && page.data.size() >= pageSize);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishRefresh(refreshLayout);
                // After a failed first page, pageIndex stays at 0.
                decreasePageIndex();
            }
        };
    }

    /**
     * The views are inflated against the list without being attached, so their layout params come
     * from the list.
     */
    public void setDefaultViews(BaseRecyclerAdapter adapter, RecyclerView recyclerView) {
        adapter.setErrorView(LayoutInflater.from(this).inflate(R.layout.item_network_error_default, recyclerView, false));
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_default, recyclerView, false));
    }

    /**
     * In a grid the empty row takes the whole width.
     */
    public void setSpanSizeLookup(final BaseRecyclerAdapter adapter, GridLayoutManager manager, final int spanCount) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every other row takes a single span.
                return adapter.getItemViewType(position) == BaseRecyclerAdapter.EMPTY_VIEW ? spanCount : 1;
            }
        });
    }

    /**
     * The cursor shows only while the field has the focus.
     */
    public void watchCursorVisibility(final EditText editText) {
        // This is set once now, because the listener reacts only to later focus changes.
        editText.setCursorVisible(editText.hasFocus());
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setCursorVisible(hasFocus);
            }
        });
    }

    /**
     * Shows the parcel's trace of an order, newest first.
     */
    public void openLogisticsInfo(final Activity activity, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequest.getLogisticsInfo(params, new ApiSubscriber<LogisticsInformationEntity>(activity) {
            @Override
            public void onNext(LogisticsInformationEntity entity) {
                super.onNext(entity);
                // Nothing is shown when the screen is closing or the answer carries no trace,
                // because a dialog needs a live window.
                if (activity.isFinishing() || entity == null || entity.logisticsInfo == null) {
                    return;
                }
                // The list is built in code and is the dialog's only view.
                RecyclerView list = new RecyclerView(activity);
                list.setLayoutManager(new WrapContentLinearLayoutManager(activity));
                LogisticsInformationAdapter adapter = new LogisticsInformationAdapter();
                list.setAdapter(adapter);
                adapter.setNewData(entity.logisticsInfo.data);
                new AlertDialog.Builder(activity).setTitle(entity.companyName).setView(list).show();
            }
        });
    }
}
