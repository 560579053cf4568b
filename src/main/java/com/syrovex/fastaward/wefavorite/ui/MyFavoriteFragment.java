/*
 * Shows one favorite tab's paged list and runs that tab's part of the edit flow. The tab status
 * comes from the fragment arguments and drives FavoriteListPresenter, whose results this class
 * receives as an AttentionView. Paging uses the inherited pageIndex: a refresh loads page 0 and
 * replaces the list, other loads append, and an empty or failed load steps the index back.
 * EventBus events from FavoriteActivity switch select mode, shop info display and reloads. Item
 * clicks read and write the host activity's state, so this fragment assumes it is attached to a
 * FavoriteActivity.
 */
package com.syrovex.fastaward.wefavorite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.AttentionView;
import com.syrovex.fastaward.activity.ActivityDetailActivity;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.adapter.FavoriteAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.FavoriteBean;
import com.syrovex.fastaward.fragment.LazyFragment;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.wefavorite.presenter.FavoriteListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFavoriteFragment extends LazyFragment
       implements AttentionView<BasePageEntity<FavoriteBean>>, BaseRecyclerAdapter.OnItemClickListener2{

    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;

    public FavoriteAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private FavoriteListPresenter presenter;

    /**
     * Stays empty when no arguments are set, and that empty status is then sent in the list
     * request.
     */
    private String status = "";

    /**
     * Also the threshold for load more: a page with at least this many items leaves it enabled.
     */
    private int pageSize = 10;
    private boolean refreshing = false;
    private boolean loadMoreEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_fragment;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroyView, so only fragments with a live view
        // receive the activity's events.
        EventBus.getDefault().register(this);
        initRefreshListeners(mRefresh);

        Bundle attr = getArguments();
        if (attr != null) {
            // Set from the bundle FavoriteActivity builds for each page, e.g. "PRODUCT_COLLECT"
            // for the third tab.
            status = attr.getString("status");
        }

        adapter = new FavoriteAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(attachedContext));
        adapter.setOnItemClickListener(this);

        // The first load happens as soon as the views exist, and onResume loads again.
        updatePageIndex(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes page 0, so returning from a detail page shows the current
        // favorites.
        updatePageIndex(true, true);
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void parseArguments(Bundle argments) {
    }

    @Override
    public void updatePageIndex(boolean pRefreshing, boolean pLoadMoreEnabled) {
        super.updatePageIndex(pRefreshing, pLoadMoreEnabled);
        loadMoreEnabled = pLoadMoreEnabled;
        refreshing = pRefreshing;

        // A refresh restarts at page 0; otherwise the inherited pageIndex is loaded as it stands.
        if (pRefreshing) {
            pageIndex = 0;
            loadPage(pageIndex);
        } else {
            loadPage(pageIndex);
        }
    }

    private void loadPage(int pageIndex) {
        // A new presenter is made for each load; onDestroyView cancels only the last one, the one
        // held in this field.
        presenter = new FavoriteListPresenter(pageSize + "", pageIndex + "", status, attachedContext, this);
        presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters before cancelling the presenter so no event or response reaches a destroyed
        // view.
        EventBus.getDefault().unregister(this);

        if (presenter != null) {
            presenter.onCancel();
        }
    }

    /**
     * Every page fragment with a live view receives each event, not just the visible tab, so
     * "favoriteRefresh" reloads them all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshColumns(EventBusEntity entity) {
        if (TextUtils.equals("favorite", entity.type)) {
            // The adapter gets the activity's own list, so it reflects whatever ids have been
            // toggled there.
            adapter.setSelectedIds(((FavoriteActivity) attachedActivity).selectedIds);
            adapter.setSelectMode(((FavoriteActivity) attachedActivity).editMode);
        } else if (TextUtils.equals("favoriteRefresh", entity.type)) {
            // "favoriteRefresh" reloads page 0 as a refresh, so the result replaces the list.
            refreshing = true;
            pageIndex = 0;
            loadPage(pageIndex);
        } else if (TextUtils.equals("favoriteRefreshActivity", entity.type)) {
            adapter.setShowShopInfo(true);
            adapter.setSelectMode(((FavoriteActivity) attachedActivity).editMode);
        } else if (TextUtils.equals("favoriteRefreshFree", entity.type)) {
            adapter.setShowShopInfo(false);
            adapter.setSelectMode(((FavoriteActivity) attachedActivity).editMode);
        }else if (TextUtils.equals("favoriteRefreshProduct", entity.type)) {
            adapter.setShowShopInfo(false);
            adapter.setSelectMode(((FavoriteActivity) attachedActivity).editMode);
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

        // Guards against a click position beyond the adapter's current data.
        if (adapter.getData().size() > position) {
            FavoriteBean bean = (FavoriteBean) adapter.getData().get(position);
            // In edit mode a click toggles the selection, otherwise it opens the detail page
            if (((FavoriteActivity) attachedActivity).editMode) {

                // Ids are stored as the string form of the shelves store id, so the same
                // conversion must be used for contains, remove and add to match.
                if (((FavoriteActivity) attachedActivity).selectedIds.contains(bean.getShelvesStoreId() + "")) {
                    ((FavoriteActivity) attachedActivity).selectedIds.remove("" + bean.getShelvesStoreId());
                    ((FavoriteActivity) attachedActivity).pendingIds.remove(bean.getShelvesStoreId() + "");
                } else {
                    ((FavoriteActivity) attachedActivity).selectedIds.add("" + bean.getShelvesStoreId());
                    ((FavoriteActivity) attachedActivity).pendingIds.add(bean.getShelvesStoreId() + "");
                }
                // Passes the updated list back so the adapter redraws the selection.
                this.adapter.setSelectedIds(((FavoriteActivity) attachedActivity).selectedIds);

            } else {

                Intent intent = new Intent();

                // The detail screen is chosen from the activity's currentStatus, not this
                // fragment's status, and every screen gets the same "data_id" extra.
                if (TextUtils.equals(((FavoriteActivity) attachedActivity).currentStatus, "FOCUS_ON_ACTIVITY")) {
                    intent.setClass(attachedActivity, ActivityDetailActivity.class);
                    intent.putExtra("data_id", bean.getShelvesStoreId() + "");
                } else if (TextUtils.equals(((FavoriteActivity) attachedActivity).currentStatus, "FOCUS_ON_FREE")) {
                    intent.setClass(attachedActivity, DrawProductDetailActivity.class);
                    intent.putExtra("data_id", bean.getShelvesStoreId() + "");
                } else if (TextUtils.equals(((FavoriteActivity) attachedActivity).currentStatus, "PRODUCT_COLLECT")) {
                    intent.setClass(attachedActivity, MallDetailActivity.class);
                    intent.putExtra("data_id", bean.getShelvesStoreId() + "");
                }

                startActivity(intent);
            }

        }
    }

    @Override
    public void onError(String hint) {
        // A failed load takes the loading view and the refresh indicator away.
        hideLoading();
        finishRefresh(mRefresh);
    }

    @Override
    public void onSuccess(BasePageEntity<FavoriteBean> entity) {
        hideLoading();
        finishRefresh(mRefresh);

        // Non-empty data replaces the list on a refresh and is appended otherwise.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            if (refreshing) {
                mRefresh.setLoadMoreEnable(true);
                adapter.setData(entity.data);
            } else {
                adapter.addData(entity.data);
            }
        } else {
            // An empty refresh clears the list and shows the placeholder views, while an empty
            // page further on leaves the list as it is.
            if (entity != null && entity.data != null && entity.data.size() == 0 && refreshing) {
                adapter.setData(entity.data);
                attachPlaceholderViews(adapter, mRecyclerView);
            }

            // Any empty or null result steps the page index back, so the next load asks for the
            // same page again.
            decrementPage();

        }

        // Load more stays on only after a full page: with pageSize 10, 10 items enable it and 7
        // disable it; this check runs last, so it overrides the enable set on refresh.
        if (entity != null && entity.data != null) {
            if (entity.data.size() >= pageSize) {
                mRefresh.setLoadMoreEnable(true);
            } else {
                mRefresh.setLoadMoreEnable(false);
            }
        }
    }

    /**
     * A failed load steps the page back as an empty one does, so retrying requests the same page.
     */
    @Override
    public void onMessage(String message) {
        hideLoading();
        decrementPage();
        finishRefresh(mRefresh);
    }
}
