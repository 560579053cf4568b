/*
 * Lists the shops the user follows, page by page, and lets the user pick some in edit mode and
 * unfollow them. updatePageIndex, called from onCreate and by the refresh layout set up through
 * setRefreshListeners, records whether this is a refresh or a load-more, then requestPage starts
 * an AttentionPresenter whose results come back through onSuccess, onError or onMessage.
 * Confirming the selection starts a FocusPresenter with the chosen store ids; onLoaded and
 * onFailure both clear the selection and reload from page 0. onDestroy cancels the latest
 * presenter of each kind.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.AttentionAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.listener.ActionCallback;
import com.syrovex.fastaward.listener.AttentionView;
import com.syrovex.fastaward.entity.AttentionDetailBean;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.attention.AttentionPresenter;
import com.syrovex.fastaward.attention.FocusPresenter;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements View.OnClickListener, AttentionView<BasePageEntity<AttentionDetailBean>>, ActionCallback, BaseRecyclerAdapter.OnItemClickListener2 {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.sure_bt)
    TextView mSureBt;

    private AttentionPresenter attentionListTask;
    private AttentionAdapter attentionAdapter;
    private FocusPresenter cancelTask;

    /**
     * Both lists are always changed together with the same store id strings; selectedIds drives
     * the adapter's highlighting and selectedStoreIds is what gets sent to FocusPresenter.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedStoreIds = new ArrayList<>();
    private boolean editMode = false;
    /**
     * Page size sent with each request and also the threshold onSuccess uses to decide whether
     * more pages may exist.
     */
    private int pageSize2 = 10;
    /**
     * These flags describe the request in flight and are read by onSuccess and onError when it
     * finishes.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        updatePageIndex(true, false);
    }

    @Override
    public void updatePageIndex(boolean isRefresh, boolean isLoadMore) {
        // pageIndex comes from BaseActivity; the super call runs first, and a refresh then resets
        // it to 0 before requesting.
        super.updatePageIndex(isRefresh, isLoadMore);
        this.isLoadMore = isLoadMore;
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageIndex = 0;
            requestPage(pageIndex);
        } else {
            requestPage(pageIndex);
        }

    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(R.string.my_attention);
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setmTxRightString(R.string.edit_string);
        mTitleBarView.setmtxrightOnClickListener(this);
        mSureBt.setOnClickListener(this);
        setRefreshListeners(mRefresh);
    }

    private void initRecyclerView() {
        attentionAdapter = new AttentionAdapter();
        mRecyclerView.setAdapter(attentionAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        attentionAdapter.setOnItemClickListener(this);
    }

    private void requestPage(int pageIndex) {
        // Size and index are sent as strings; each request replaces the previous presenter, so
        // onDestroy can only cancel the latest one.
        attentionListTask = new AttentionPresenter(pageSize2 + "", pageIndex + "", this, this);
        attentionListTask.start();
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_right:
                //右边按钮改变状态
                if (editMode) {
                    editMode = false;
                    mTitleBarView.setmTxRightString(R.string.edit_string);
                    mSureBt.setVisibility(View.GONE);
                } else {
                    editMode = true;
                    mTitleBarView.setmTxRightString(R.string.complete_string);
                    mSureBt.setVisibility(View.VISIBLE);
                }
                // Entering or leaving edit mode always drops the selection so no stale ids carry
                // over.
                selectedIds.clear();
                selectedStoreIds.clear();
                attentionAdapter.setSelectedIds(selectedIds);
                attentionAdapter.setSelectMode(editMode);
                break;
            case R.id.sure_bt:
                // With nothing selected a toast asks the user to pick shops instead of sending an
                // empty request.
                if (selectedStoreIds.size() <= 0) {
                    ToastUtils.show("请选择要取消关注的店铺");
                } else {

                    cancelAttention();
                }
                break;
        }
    }

    private void cancelAttention() {
        cancelTask = new FocusPresenter(selectedStoreIds, this, this);
        cancelTask.start();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int i) {
        // Ignores positions beyond the adapter's data.
        if (baseAdapter.getData().size() > i) {
            AttentionDetailBean attentionDetailBean = (AttentionDetailBean) baseAdapter.getData().get(i);
            if (attentionAdapter.isSelectMode()) {
                // Store ids are turned into strings so lookups use string equality; id 42 becomes
                // "42" in both lists.
                if (selectedIds.contains(attentionDetailBean.getStoreId() + "")) {
                    selectedIds.remove(attentionDetailBean.getStoreId() + "");
                    selectedStoreIds.remove(attentionDetailBean.getStoreId() + "");
                } else {
                    selectedIds.add(attentionDetailBean.getStoreId() + "");
                    selectedStoreIds.add(attentionDetailBean.getStoreId() + "");
                }
                attentionAdapter.setSelectedIds(selectedIds);
            } else {
                //跳转详情
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("data_id", attentionDetailBean.getStoreId() + "");
                startActivity(intent);
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attentionListTask != null) {
            attentionListTask.cancel();
        }
        if (cancelTask != null) {
            cancelTask.cancel();
        }
    }


    @Override
    public void onError(String msg) {
        // A failed load-more leaves the loading state alone; other failures hide it.
        if (!isLoadMore) {
            hideLoading();
        }
        finishRefresh(mRefresh);
    }

    @Override
    public void onSuccess(BasePageEntity<AttentionDetailBean> entity) {
        hideLoading();
        finishRefresh(mRefresh);
        // A non-empty page replaces the data on refresh and is appended on load-more.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            if(isRefresh){
                mRefresh.setLoadMoreEnable(true);
                attentionAdapter.setNewData(entity.data);
            }else {
                attentionAdapter.addData((Collection) entity.data);
            }
        } else {
            // An empty page on refresh clears the list and shows the default views; any empty or
            // null page rolls back the page index so the same page is asked for next time.
            if (entity!=null&&entity.data!=null&&entity.data.size() == 0&&isRefresh) {
                attentionAdapter.setNewData(entity.data);
                setDefaultViews(attentionAdapter, mRecyclerView);
            }
            decreasePageIndex();
        }
        // With a page size of 10, a full page of 10 keeps load-more on and a page of 7 turns it
        // off; a null result leaves the setting as it was.
        if(entity!=null&&entity.data!=null){
            if(entity.data.size()>= pageSize2){
                mRefresh.setLoadMoreEnable(true);
            }else{
                mRefresh.setLoadMoreEnable(false);
            }
        }
    }

    @Override
    public void onMessage(String reason) {
        hideLoading();
        // Rolls back the page index so a retry asks for the same page.
        decreasePageIndex();
        finishRefresh(mRefresh);
    }

    @Override
    public void onWarning(String reason) {
        // onWarning shows the loading state; the matching hide happens in whichever callback
        // finishes the request.
        showLoading();
    }

    @Override
    public void onLoaded(Object object) {
        // After unfollowing, the selection is cleared and the list reloaded from page 0 so removed
        // shops disappear.
        selectedStoreIds.clear();
        selectedIds.clear();
        hideLoading();
        updatePageIndex(true, false);
    }

    @Override
    public void onFailure(String reason) {
        // A failed unfollow is handled like a success: selection cleared and list reloaded from
        // page 0.
        selectedStoreIds.clear();
        selectedIds.clear();
        hideLoading();
        updatePageIndex(true, false);
    }
}
