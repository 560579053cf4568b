/*
 * Shows a mall product page as two switchable lists under a ProductDetailTitleBar: a product list
 * from ProductDetailAdapter3 and a review list from EvaluateAdapter. setProductDetail may run
 * before the view exists; the product is kept and given to the adapter in setupRecyclerViews,
 * while reviews passed before then are dropped. Title bar clicks reach onClick, which logs mall_
 * analytics events and switches tabs. Tab jumps share pendingScroll and pendingScrollPosition
 * between onClick, scrollToTab and the list's touch and scroll listeners to align the chosen row
 * with the top of the list.
 */
package com.syrovex.fastaward.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.EvaluateAdapter;
import com.syrovex.fastaward.adapter.ProductDetailAdapter3;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.ItemDecoration.HorizontalItemDecoration;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.ProductDetailTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MallProductDetailFragment extends BaseFragment implements View.OnClickListener {

    private ProductDetailEntity productDetail;
    /**
     * Armed by a tab click and consumed by the next onScrolled call; any touch on the product list
     * clears it.
     */
    private boolean pendingScroll = false;
    /**
     * 0 for the product tab, 1 for the detail tab.
     */
    private int pendingScrollPosition = 0;    //滚动的位置

    private View rootView;
    private ProductDetailTitleBar titleBar;
    private EmptyRecyclerView     productRecyclerView;
    private EmptyRecyclerView     commentRecyclerView;
    private ProductDetailAdapter3 productAdapter;
    private EvaluateAdapter commentAdapter;
    /**
     * Kept in a field because scrollToTab and the scroll listener read the visible row range from
     * it.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews must come first because bindListeners and setupRecyclerViews use the views it
        // finds.
        findViews();

        bindListeners();

        setupRecyclerViews();

    }

    /**
     * Stored even when there is no adapter yet, so setupRecyclerViews can apply it later.
     */
    public void setProductDetail(ProductDetailEntity product) {
        this.productDetail = product;
        if (productAdapter != null) {
            productAdapter.setProductDetail(productDetail);
        }
    }

    /**
     * Ignored until setupRecyclerViews has created the review adapter; the reviews are not stored.
     */
    public void setEvaluateDetails(List<EvaluateDetailEntity> evaluateDetails) {
        if (commentAdapter != null) {
            commentAdapter.setData(evaluateDetails);
        }
    }

    /**
     * Clears any pending alignment first, so only the product and detail tabs re-arm it. Each
     * event id here is fixed and needs no product.
     */
    @Override
    public void onClick(View view) {
        pendingScroll = false;
        pendingScrollPosition = 0;
        switch (view.getId()) {
            case R.id.tab_product:
                MobclickAgent.onEvent(getActivity(), "mall_fbd_commodity");

                pendingScrollPosition = 0;
                pendingScroll = true;
                titleBar.updateTabSelectState(view.getId());

                // Row 0 is the product section; the flag set above lets onScrolled finish the
                // alignment.
                scrollToTab(0);

                //显示产品详情列表
                productRecyclerView.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.tab_product_detail:
                MobclickAgent.onEvent(getActivity(), "mall_fbd_details");

                pendingScrollPosition = 1;
                pendingScroll = true;
                titleBar.updateTabSelectState(view.getId());

                //显示产品详情列表
                productRecyclerView.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.GONE);

                // Row 1 is the detail section; onScrolled maps any first visible row of 1 or more
                // back to this tab.
                scrollToTab(1);
                break;
            case R.id.tab_product_comment:
                MobclickAgent.onEvent(getActivity(), "mall_fbd_comment");

                titleBar.updateTabSelectState(view.getId());

                //显示产品评价列表
                productRecyclerView.setVisibility(View.GONE);
                commentRecyclerView.setVisibility(View.VISIBLE);

                // Review rows are refreshed when their list becomes visible.
                commentAdapter.notifyDataSetChanged();
                break;
            case R.id.back_bt:
                if (!NetworkUtils.isFastClick(getActivity())) {
                    getActivity().onBackPressed();
                }
                break;
            // Only the analytics event is sent for the share button here.
            case R.id.share_bt:
                MobclickAgent.onEvent(getActivity(), "mall_fbd_share");
                break;
        }
    }

    /**
     * Aligns a product-list row with the top of the list in one of three ways. For example, with
     * rows 0 to 2 visible, position 1 is on-screen child 1, and scrolling by its top lifts it to
     * the top. A position at or above the first visible row uses scrollToPosition. A position
     * below the visible rows is only scrolled into view, and onScrolled finishes the move through
     * pendingScroll.
     */
    private void scrollToTab(int position) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            productRecyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            View view = productRecyclerView.getChildAt(position - firstVisibleItem);
            int top = view.getTop();
            productRecyclerView.scrollBy(0, top);
        } else {
            productRecyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    private void findViews() {
        titleBar = (ProductDetailTitleBar) rootView.findViewById(R.id.titleBarView);
        productRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.product_recyclerView);
        commentRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.comment_recyclerView);
    }

    private void bindListeners() {
        titleBar.setOnClickListener(this);
    }

    private void setupRecyclerViews() {
        productAdapter = new ProductDetailAdapter3(getActivity());
        if (productDetail != null) {
            productAdapter.setProductDetail(productDetail);
        }

        //产品评价
        commentAdapter = new EvaluateAdapter();

        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(productAdapter);

        commentRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        commentRecyclerView.setAdapter(commentAdapter);

        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(getActivity());
        itemDecoration.setDivider(R.drawable.divider_1dp_f5);
        commentRecyclerView.addItemDecoration(itemDecoration);

        attachPlaceholderViews(commentAdapter, commentRecyclerView);

        // Touches cancel a pending alignment; returning false lets the list scroll normally.
        productRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                pendingScrollPosition = 0;
                pendingScroll = false;
                return false;
            }
        });
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Consumes the flag once. n is the target row's index among the on-screen
                // children; rows still off screen are left alone.
                if (pendingScroll) {
                    pendingScroll = false;
                    int n = pendingScrollPosition - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < productRecyclerView.getChildCount()) {
                        View view = productRecyclerView.getChildAt(n);
                        int top = view.getTop();
                        productRecyclerView.scrollBy(0, top);
                    }
                }
                //滑动后根据位置切换顶部标签
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Highlights tab_product while row 0 is first visible, or while the list is empty
                // and -1 is returned, and tab_product_detail otherwise. This local layoutManager
                // hides the field of the same name.
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                if (firstItem < 1) {
                    titleBar.updateTabSelectState(R.id.tab_product);
                } else {
                    titleBar.updateTabSelectState(R.id.tab_product_detail);
                }
            }
        });
    }

}
