/*
 * Shows a product's detail as a RecyclerView list fed by MallDetailAdapter, under a title bar with
 * back, share and two tab targets. Product data may arrive before or after the view exists:
 * setProductDetail stores it and forwards it only if the adapter is built, and setupRecyclerView
 * forwards whatever was stored. onClick is registered on the title bar and also handed to the
 * adapter, and it dispatches on the clicked view's id. A tab click calls scrollToTab, which uses
 * selectedTab and pendingScroll to let the scroll listener finish aligning the target row in a
 * later onScrolled. That same listener keeps the tab highlight in step with the visible rows.
 */
package com.syrovex.fastaward.malldetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShareEntity;
import com.syrovex.fastaward.fragment.BaseFragment;
import com.syrovex.fastaward.malldetail.adapter.MallDetailAdapter;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.SharePopupHelper;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.ItemDecoration.HorizontalItemDecoration;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.ProductDetailTitleBar;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

public class MallDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept so initViews can look up children and the share popup can be anchored to it.
     */
    private View rootView;
    ProductDetailTitleBar titleBar;
    EmptyRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MallDetailAdapter adapter;
    /**
     * One-shot request for onScrolled to align row selectedTab under the title bar; onClick and
     * onScrolled reset it.
     */
    private boolean pendingScroll = false;
    /**
     * Adapter position of the tab's target row: 0 is the top product row, 1 is the detail button
     * row.
     */
    private int selectedTab = 0;
    private ProductDetailEntity productDetail;
    private UMShareListener shareListener;
    private WbShareHandler shareHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mall_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setListeners and setupRecyclerView use titleBar and recyclerView, which
        // initViews assigns.
        initViews();
        setListeners();
        setupRecyclerView();
    }

    private void initViews() {
        titleBar = (ProductDetailTitleBar) rootView.findViewById(R.id.titleBarView);
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.product_recyclerView);
        titleBar.updateTabSelectState(R.id.tab_product);
    }

    private void setListeners() {
        titleBar.setOnClickListener(this);
    }

    public void setProductDetail(ProductDetailEntity productDetail) {
        this.productDetail = productDetail;
        // A null detail is stored but not forwarded. If this runs before onViewCreated, adapter is
        // still null and setupRecyclerView applies the stored detail later.
        if (adapter != null && this.productDetail != null)
            adapter.setProductDetail(productDetail);
    }

    @Override
    public void onClick(View view) {
        // Reset first, so any click cancels an alignment still waiting from an earlier tab click;
        // only the tab cases set these again.
        pendingScroll = false;
        selectedTab = 0;
        switch (view.getId()) {
            case R.id.back_bt:
                // The activity's back handling runs only when NetworkUtils.interceptBack reports
                // it did not consume the press.
                if (!NetworkUtils.interceptBack(getActivity()))
                    getActivity().onBackPressed();
                break;

            case R.id.share_bt:
                MobclickAgent.onEvent(getActivity(), "mall_fbd_share");
                // The share popup needs name, photo and id from the loaded detail, so before the
                // detail arrives only a toast is shown.
                if (productDetail != null) {
                    ShareEntity shareEntity = new ShareEntity(MallDetailFragment.this.activity, rootView);
                    shareEntity.mShareName = productDetail.promotionName;
                    shareEntity.mThumbUrl = productDetail.mainPhoto;
                    shareEntity.mShareProductId = productDetail.id;
                    shareEntity.umShareListener = shareListener;
                    shareEntity.mShareType = 300;
                    SharePopupHelper.showSharePopup(shareEntity);
                } else {
                    ToastUtils.show("商品信息获取失败，请重试！");
                }

                break;

            case R.id.tab_product:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_commodity");
                selectedTab = 0;
                // Set before scrolling so the onScrolled callback caused by scrollToTab
                // re-measures row 0 and scrolls it once more into alignment.
                pendingScroll = true;
                titleBar.updateTabSelectState(view.getId());
                scrollToTab(selectedTab);
                recyclerView.setVisibility(View.VISIBLE);
                break;

            case R.id.tab_product_detail:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_details");
                MobclickAgent.onEvent(getActivity(), "activity_fbd_details");
                selectedTab = 1;
                pendingScroll = true;
                titleBar.updateTabSelectState(view.getId());
                recyclerView.setVisibility(View.VISIBLE);
                scrollToTab(selectedTab);
                break;
        }

    }

    private void setupRecyclerView() {
        // The fragment is passed as the adapter's click listener, so clicks from list rows also
        // reach onClick.
        adapter = new MallDetailAdapter(getActivity(), this);
        if (productDetail != null)
            adapter.setProductDetail(productDetail);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(getActivity());
        itemDecoration.setDivider(R.drawable.divider_1dp_f5);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Cleared before scrollBy, because that scrollBy fires onScrolled again and would
                // otherwise repeat the alignment.
                if (pendingScroll) {
                    pendingScroll = false;
                    // Converts the adapter position into an index among the attached children. For
                    // example, selectedTab 1 with first visible position 0 gives child 1. A
                    // negative value (row above the screen) or one at or past the child count (row
                    // not laid out) skips the correction.
                    int difference = selectedTab - layoutManager.findFirstVisibleItemPosition();
                    if (difference >= 0 && difference < MallDetailFragment.this.recyclerView.getChildCount()) {
                        View indexView = MallDetailFragment.this.recyclerView.getChildAt(difference);
                        int top = indexView.getTop();
                        // Scrolls by the row's top plus the same converted 40 offset that
                        // scrollToTab uses, so both paths leave the row at the same place.
                        MallDetailFragment.this.recyclerView.scrollBy(0, top + DisplayUtils.pxToDp(MallDetailFragment.this.getActivity(), 40));
                    }
                }
                LinearLayoutManager managert = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Below 1 means only row 0 is visible, or -1 when nothing is laid out, so the
                // product tab stays lit; any later row visible lights the detail tab.
                int lastItem = managert.findLastVisibleItemPosition();
                // 获取最后一个显示的ItemPosition
                if (lastItem < 1)
                    titleBar.updateTabSelectState(R.id.tab_product);
                else
                    titleBar.updateTabSelectState(R.id.tab_product_detail);
            }
        });

    }

    /**
     * Three cases, measured against the rows on screen. A row at or above the first visible one is
     * brought to the top by scrollToPosition. A row already on screen is scrolled by its top
     * directly. A row below the screen is only scrolled into view, so pendingScroll asks
     * onScrolled to pull it up afterwards.
     */
    private void scrollToTab(int position) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItem) { // 如果要显示的位置在初始显示的Item之前
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) { // 如果要显示的位置在显示Item的范围内
            // Example: first visible 0, last 2, position 1 gives child index 1, whose top is the
            // distance to scroll.
            int top = recyclerView.getChildAt(position - firstVisibleItem).getTop();
            recyclerView.scrollBy(0, top + DisplayUtils.pxToDp(getActivity(), 40));
        } else { // 如果要显示的位置在当前显示的Item之后
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    /**
     * Takes effect only for share clicks after this call, since the listener is copied into each
     * new ShareEntity.
     */
    public void setShareListener(UMShareListener listener) {
        this.shareListener = listener;
    }

}
