/*
 * Shows an activity product's details in two stacked lists: a product list backed by
 * ProductDetailAdapter and a comment list backed by EvaluateAdapter, switched by tabs in
 * ProductDetailTitleBar. The host pushes data in through the setters, which may run before the
 * views exist. setProductDetail keeps its entity so initRecyclerViews can apply it later, while
 * setParticipateUsers and setComments only reach adapters that already exist. onClick handles tab
 * switches, following or unfollowing the shop, sharing, the map and opening the shop. Tab jumps
 * scroll the product list to item 0 or 1 using pendingScroll and targetPosition; onScrolled
 * completes the jump and any touch cancels it.
 */
package com.syrovex.fastaward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.CustomLocationActivity;
import com.syrovex.fastaward.activity.ShopDetailActivity;
import com.syrovex.fastaward.adapter.EvaluateAdapter;
import com.syrovex.fastaward.adapter.ProductDetailAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShareEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.utils.SharePopupHelper;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.ItemDecoration.HorizontalItemDecoration;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.ProductDetailTitleBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情Fragment
 */

public class ActivityDetailFragment extends BaseFragment implements View.OnClickListener {


    private EmptyRecyclerView productList;
    private EmptyRecyclerView commentList;

    private ProductDetailTitleBar titleBar;

    private ProductDetailEntity productDetail;//活动商品详情
    private ProductDetailAdapter productAdapter;
    private EvaluateAdapter commentAdapter;

    /**
     * Set when a tab jump may need a second alignment step. onScrolled consumes it once, and a
     * touch on the product list clears it.
     */
    private boolean pendingScroll = false;
    /**
     * Adapter position to bring to the top of the product list: 0 for the product tab, 1 for the
     * detail tab.
     */
    private int targetPosition = 0;//要到达的item
    /**
     * Kept as a field so scrollToItem and onScrolled can read the visible item range of the
     * product list.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Held here so that follow and unfollow can change isFollow and storeFollowPerson in place and
     * pass the same object back to the adapter.
     */
    private ShopDetailEntity shopDetail;//级联活动门店详情


    /**
     * Passed to the share popup as given; it stays null unless setShareListener is called before a
     * share click.
     */
    private UMShareListener shareListener;
    /**
     * Kept for the findViewById calls in initViews and used as the anchor view for the share
     * popup.
     */
    private View rootView;
    private View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because bindListeners and initRecyclerViews use the views it
        // looks up.
        initViews();
        bindListeners();
        initRecyclerViews();
    }

    private void initViews() {
        titleBar = (ProductDetailTitleBar) rootView.findViewById(R.id.titleBarView);
        productList = (EmptyRecyclerView) rootView.findViewById(R.id.product_recyclerView);
        commentList = (EmptyRecyclerView) rootView.findViewById(R.id.comment_recyclerView);
        // The product tab is marked selected at start, which matches the product list being
        // scrolled to item 0.
        titleBar.updateTabSelectState(R.id.tab_product);
    }

    private void bindListeners() {
        titleBar.setOnClickListener(this);
    }

    public void setShopDetail(ShopDetailEntity shopDetailEntity) {
        // A null argument is ignored, so the last shop detail received stays in place.
        if (shopDetailEntity != null) {
            this.shopDetail = shopDetailEntity;
            if (productAdapter != null) {
                productAdapter.setShopDetail(shopDetail);
            }
        }
    }

    public void setParticipateUsers(List<ParticipateUserEntity> participateUsers) {
        if (productAdapter != null) {
            productAdapter.setParticipateUsers(participateUsers);
        }
    }

    public void setProductDetail(ProductDetailEntity productDetail) {
        // The field is stored even when the view is not built yet; initRecyclerViews applies it
        // once the adapter exists.
        this.productDetail = productDetail;
        if (productAdapter != null && this.productDetail != null) {
            productAdapter.setProductDetail(this.productDetail);
        }
    }

    /**
     * Comments that arrive before initRecyclerViews has run are dropped, because commentAdapter is
     * still null.
     */
    public void setComments(List<EvaluateDetailEntity> comments) {
        if (this.commentAdapter != null) {
            this.commentAdapter.setData(comments);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click clears any leftover scroll target, so a jump started by an earlier tab
        // cannot finish after an unrelated click.
        pendingScroll = false;
        targetPosition = 0;
        switch (v.getId()) {
            case R.id.back_bt:
                // Back navigation happens only when NetworkUtils.isBackBlocked returns false for
                // this activity.
                if (!NetworkUtils.isBackBlocked(getActivity())) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tab_product:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_commodity");
                pendingScroll = true;
                targetPosition = 0;
                titleBar.updateTabSelectState(v.getId());
                // Jumps to position 0; the visible range at this moment decides whether
                // scrollToItem needs a follow-up step in onScrolled.
                scrollToItem(0);
                productList.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
                break;
            case R.id.tab_product_detail:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_details");
                pendingScroll = true;
                targetPosition = 1;
                titleBar.updateTabSelectState(v.getId());
                productList.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
                scrollToItem(1);
                break;
            case R.id.tab_product_comment:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_comment");
                titleBar.updateTabSelectState(v.getId());
                productList.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);
                // Rebinds the comment rows now that their list is visible again.
                commentAdapter.notifyDataSetChanged();
                break;
            case R.id.product_detail_bt:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_details");
                // Switches what the product adapter displays: true for the detail button, false
                // for the participation record button.
                productAdapter.setDisplayMode(true);
                break;
            case R.id.participate_record_bt:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_cyjl");
                productAdapter.setDisplayMode(false);
                break;
            case R.id.store_focus_bt:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_followshop");
                // The follow request is sent only when UserSessionUtil.requireLogin returns true.
                if (UserSessionUtil.requireLogin(context)) {
                    // Both follow and unfollow send shopDetail.id, so without an id no request is
                    // made and a toast is shown.
                    if (shopDetail == null || TextUtils.isEmpty(shopDetail.id)) {
                        ToastUtils.show("店铺信息获取错误，请重试");
                        return;
                    }
                    if (shopDetail.isFollow) {
                        unfollowStore();
                    } else {
                        followStore();
                    }
                }
                break;
            case R.id.share_bt:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_share");
                if (productDetail != null) {
                    ShareEntity shareEntity = new ShareEntity(activity, rootView);
                    shareEntity.mShareName = productDetail.promotionName;
                    shareEntity.mThumbUrl = productDetail.mainPhoto;
                    shareEntity.mShareProductId = productDetail.id;
                    shareEntity.umShareListener = shareListener;
                    shareEntity.mShareType = 200;
                    SharePopupHelper.showSharePopup(shareEntity);
                } else {
                    ToastUtils.show("活动信息获取失败，请重试！");
                }
                break;
            case R.id.shop_address_layout:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_map");
                // Coordinates that are zero or negative, for example lat 0, make the click do
                // nothing and show no message.
                if (productDetail != null && productDetail.lat > 0 && productDetail.lng > 0) {
                    Intent intent = new Intent(getActivity(), CustomLocationActivity.class);
                    // The converted pair is stored as index 0 in the lng extra and index 1 in the
                    // lat extra, alongside the raw lat and lng values.
                    double[] buidu = NetworkUtils.toBaiduLocation(productDetail.lng, productDetail.lat);
                    intent.putExtra("shop_title",
                            getString(R.string.get_reward_map_string));
                    intent.putExtra("shop_address", productDetail.prizeAddress);
                    intent.putExtra("shop_phone", productDetail.rizePhone);
                    intent.putExtra("shop_location_lat", productDetail.lat);
                    intent.putExtra("shop_location_lng", productDetail.lng);
                    intent.putExtra("shop_baidu_location_lng", buidu[0]);
                    intent.putExtra("shop_baidu_location_lat", buidu[1]);
                    startActivity(intent);
                }
                break;
            case R.id.store_enter_bt:
                MobclickAgent.onEvent(getActivity(), "activity_fbd_entershop");
                if (shopDetail != null && !TextUtils.isEmpty(shopDetail.id)) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("data_id", shopDetail.id);
                    startActivity(intent);
                } else {
                    ToastUtils.show("店铺信息获取错误，请重试");
                }
                break;
            default:
                break;
        }
    }

    //关注店铺
    private void followStore() {
        // Sends the follow request with the shop id under shelvesStoreId. On success it updates
        // the local counts instead of reloading the shop, and shows a loading state that both the
        // success and error callbacks hide.
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        params.put("shelvesStoreId", shopDetail.id);
        ApiRequest.addStoreRelation(params, new ApiSubscriber<Object>(context) {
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

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                hideLoading();
                // Local state mirrors the server change: with 12 followers, the adapter now shows
                // 13 and the unfollow state.
                shopDetail.isFollow = true;
                shopDetail.storeFollowPerson++;
                if (productAdapter != null) {
                    productAdapter.setShopDetail(shopDetail);
                }
            }
        });
    }

    //取消关注店铺
    private void unfollowStore() {
        // Sends the unfollow request with the shop id under storePartyIds. On success it clears
        // isFollow and decrements the follower count locally.
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        params.put("storePartyIds", shopDetail.id);
        ApiRequest.cancelStoreRelation(params, new ApiSubscriber<Object>(context) {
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

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                hideLoading();
                shopDetail.isFollow = false;
                shopDetail.storeFollowPerson--;
                if (productAdapter != null) {
                    productAdapter.setShopDetail(shopDetail);
                }
            }
        });
    }

    /**
     * Brings the item at index to the top of the product list, in one of three cases. If index is
     * at or above the first visible item, scrollToPosition already places it at the top. If it is
     * visible, the list scrolls by its top offset. Otherwise scrollToPosition only brings it onto
     * the screen, usually at the bottom, so pendingScroll asks onScrolled to finish the alignment.
     */
    private void scrollToItem(int index) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (index <= firstItem) {
            productList.scrollToPosition(index);
        } else if (index <= lastItem) {
            // Child indexes count from the first visible item. For example, with first = 0 and
            // index = 1, child 1's top is the distance that scrollBy moves.
            int top = productList.getChildAt(index - firstItem).getTop();
            productList.scrollBy(0, top);
        } else {
            productList.scrollToPosition(index);
            pendingScroll = true;
        }
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private void initRecyclerViews() {
        // The adapter is given this fragment as well as the activity.
        productAdapter = new ProductDetailAdapter(getActivity(), this);
        // Applies a product detail that setProductDetail stored before the views existed.
        if (productDetail != null) {
            productAdapter.setProductDetail(productDetail);
        }
        commentAdapter = new EvaluateAdapter();
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        productList.setAdapter(productAdapter);

        commentList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        commentList.setAdapter(commentAdapter);
        // The divider is added only to the comment list; the product list has none.
        HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(getActivity());
        horizontalItemDecoration.setDivider(R.drawable.divider_1dp_f5);
        commentList.addItemDecoration(horizontalItemDecoration);
        attachPlaceholderViews(commentAdapter, commentList);
        // Returning false keeps the touch going to the RecyclerView, so the user can still scroll
        // while any pending jump is cancelled.
        productList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                targetPosition = 0;
                pendingScroll = false;
                return false;
            }
        });


        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A one-shot step after scrollToPosition. For example, with targetPosition 1 and
                // first visible item 0, the index is 1 and child 1's top is scrolled away. An
                // index outside the attached children skips the step.
                if (pendingScroll) {//判断是否需要往上滚动
                    pendingScroll = false;
                    int index = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < productList.getChildCount()) {
                        int top = productList.getChildAt(index).getTop();
                        productList.scrollBy(0, top);
                    }
                }
                // The selected tab follows the scroll position. If the last visible item is 0,
                // only the first item is on screen and the product tab is selected; any later item
                // selects the detail tab.
                int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastItem < 1) {
                    titleBar.updateTabSelectState(R.id.tab_product);
                } else {
                    titleBar.updateTabSelectState(R.id.tab_product_detail);
                }
            }
        });
    }
}
