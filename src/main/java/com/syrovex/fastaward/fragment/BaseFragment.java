/*
 * Base class for the app's fragments. It captures the host activity in onCreate, owns a loading
 * dialog, reports page start and end to the analytics agent on resume and pause, and routes
 * pull-to-refresh and load more into updatePageIndex, which subclasses override to fetch data.
 * Paging state is pageIndex, starting at 0, with pages of 10.
 */
package com.syrovex.fastaward.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    private LoadingDialog loadingDialog;

    protected int pageIndex = 0;
    protected int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and activity both hold the host taken here, so they stay null until onCreate;
        // the dialog is built from that host.
        context = getActivity();
        activity = getActivity();
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getPageName names the page for both onPageStart and onPageEnd, so an override keeps the
        // pair matched.
        MobclickAgent.onPageStart(getPageName());
    }

    protected String getPageName() {
        return BaseFragment.this.getClass().getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showLoading() {
        // Skipped when there is no dialog or host, or the host is finishing. A call while the
        // dialog is already shown does nothing, and exceptions from show are printed, not thrown.
        if (loadingDialog != null && activity != null && !activity.isFinishing()) {
            try {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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
     * 减小页数
     */
    public void decrementPage() {
        // Never goes below 0.
        if (pageIndex != 0) {
            pageIndex--;
        }
    }

    /**
     * Pull-to-refresh asks for a reset and load more asks for the next page, both with
     * showProgress true.
     */
    public void initRefreshListeners(SuperSwipeRefreshLayout refreshLayout) {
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

    public void updatePageIndex(boolean reset, boolean showProgress) {
        // Default paging resets to 0 or advances by one; showProgress is not used here and nothing
        // is fetched.
        if (reset) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
    }

    public void attachPlaceholderViews(BaseRecyclerAdapter adapter, RecyclerView recyclerView) {
        // Both views are inflated against recyclerView for its layout params but are not attached
        // to it.
        View placeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_network_error_default, recyclerView, false);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_default, recyclerView, false);
        adapter.setErrorView(placeView);
        adapter.setEmptyView(emptyView);

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition applies to the activity just started and is skipped when there is no
        // host.
        if (activity != null)
            activity.overridePendingTransition(R.anim.activity_open_in_anim,
                    R.anim.activity_open_out_anim);
    }
}
