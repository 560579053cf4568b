/*
 * Shows a lucky-draw product page as two switchable lists under a ProductDetailTitleBar: a product
 * list whose rows come from ProductDetailAdapter2 and a review list fed by EvaluateAdapter. The
 * host pushes data in through the set* methods, which may run before or after onViewCreated.
 * productDetail and the click listener are kept and reapplied once setupRecyclerViews builds the
 * adapters. Clicks from the title bar, and from views the adapter is given this fragment for, meet
 * in onClick, which logs analytics events, switches tabs, opens other screens or toggles the shop
 * follow state through ApiRequest. Tab jumps share pendingScroll and pendingScrollPosition between
 * onClick, scrollToTab and the list's touch and scroll listeners to finish aligning the chosen row
 * with the top of the list.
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
import com.syrovex.fastaward.activity.DrawRecordDetailActivity;
import com.syrovex.fastaward.activity.ShopDetailActivity;
import com.syrovex.fastaward.activity.WinPrizeRecordsListActivity;
import com.syrovex.fastaward.adapter.EvaluateAdapter;
import com.syrovex.fastaward.adapter.ProductDetailAdapter2;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShareEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.SharePopupHelper;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.ItemDecoration.HorizontalItemDecoration;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.ProductDetailTitleBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 幸运抽奖详情
 */
public class DrawProductDetailFragment extends BaseFragment implements View.OnClickListener {

    /*产品详情*/
    private ProductDetailEntity productDetail;
    /*店铺详情*/
    private ShopDetailEntity shopDetail;
    /**
     * Set when a tab click wants its row brought to the top; the next onScrolled call consumes it,
     * and a touch on the list clears it.
     */
    private boolean        pendingScroll         = false;
    /**
     * Adapter position the pending scroll aligns to the top: 0 for the product tab, 1 for the
     * detail tab.
     */
    private int            pendingScrollPosition = 0;    //滚动的位置
    /**
     * Last non-empty list given to setLuckyDrawHistory; onClick reads its first two entries for
     * the lucky_user_one and lucky_user_two rows.
     */
    private List<LuckyDrawHistoryEntity> luckyDrawHistory      = new ArrayList<>();    //抽奖记录
    /**
     * Kept so setupRecyclerViews can pass it to an adapter created after setClickListener was
     * called.
     */
    private View.OnClickListener clickListener;
    /**
     * Copied into each ShareEntity built for the share button; stays null if setShareListener was
     * never called.
     */
    private UMShareListener      shareListener;
    private View                 rootView;
    private ProductDetailTitleBar titleBar;
    private EmptyRecyclerView productRecyclerView;
    private EmptyRecyclerView commentRecyclerView;
    private ProductDetailAdapter2 productAdapter;
    private EvaluateAdapter       commentAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shown only for products that pass the isMarke and onePrice check in setProductDetail.
     */
    private View      gainCashButton;

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first: bindListeners and setupRecyclerViews use the views it finds,
        // and setupRecyclerViews may call setProductDetail, which needs gainCashButton.
        initViews();

        bindListeners();

        setupRecyclerViews();
    }

    /**
     * May be called before the view exists. The product is stored for setupRecyclerViews to apply
     * later, and the button visibility is skipped while gainCashButton is still null.
     */
    public void setProductDetail(ProductDetailEntity product) {
        this.productDetail = product;
        if (productAdapter != null) {
            productAdapter.setProduct(productDetail);
        }

        if (gainCashButton == null) {
            return;
        }
        // For example, isMarke true with an onePrice that parses to 9.9 shows the button; an
        // onePrice of 0, or isMarke false, hides it.
        if (productDetail != null && productDetail.isMarke
                && NumberUtils.parseFloatSafe(productDetail.onePrice) > 0) {
            gainCashButton.setVisibility(View.VISIBLE);
        } else {
            gainCashButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null shop is ignored, so the last known shop stays in place. A shop set before the adapter
     * exists is stored, but setupRecyclerViews does not pass it on to the new adapter.
     */
    public void setShopDetail(ShopDetailEntity shopDetail) {
        if (shopDetail != null) {
            this.shopDetail = shopDetail;
            if (productAdapter != null) {
                productAdapter.setShop(shopDetail);
            }
        }
    }

    /**
     * The users are not stored, so a call made before setupRecyclerViews has no effect.
     */
    public void setParticipateUsers(List<ParticipateUserEntity> participateUsers) {
        if (productAdapter != null) {
            productAdapter.setParticipateUsers(participateUsers);
        }
    }

    /**
     * The list is stored only when the adapter exists and the list is non-empty. An empty update
     * therefore reaches the adapter, while onClick keeps opening records from the previous list.
     */
    public void setLuckyDrawHistory(List<LuckyDrawHistoryEntity> luckyDrawHistory, int total) {
        if (productAdapter != null) {
            if (luckyDrawHistory != null && luckyDrawHistory.size() > 0) {
                this.luckyDrawHistory = luckyDrawHistory;
            }
            productAdapter.setLuckyDrawHistory(luckyDrawHistory, total);
        }
    }

    /**
     * If this runs before the view is built, setupRecyclerViews forwards the stored listener
     * instead.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;

        if (productAdapter != null) {
            productAdapter.setFreeBuyListener(clickListener);
        }
    }

    /**
     * Ignored until setupRecyclerViews has created the review adapter.
     */
    public void setEvaluateDetails(List<EvaluateDetailEntity> evaluateDetails) {
        if (commentAdapter != null) {
            commentAdapter.setData(evaluateDetails);
        }
    }

    /**
     * Every click first clears any pending scroll, so only the two scrolling tabs below re-arm it.
     * Most cases log an event chosen by productDetail.isTimer, using js_ ids when it is true and
     * mg_ ids otherwise, and log nothing while no product is set.
     */
    @Override
    public void onClick(View v) {
        pendingScroll = false;
        pendingScrollPosition = 0;
        switch (v.getId()) {
            case R.id.tab_product://TAB产品标签
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_commodity");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_commodity");
                    }
                }

                pendingScrollPosition = 0;
                pendingScroll = true;

                titleBar.updateTabSelectState(v.getId());

                // Row 0 is the first product row; the flag set above lets onScrolled finish the
                // alignment after the list moves.
                scrollToTab(0);

                //显示产品详情列表
                productRecyclerView.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.tab_product_detail://TAB详情标签
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_details");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_details");
                    }
                }

                pendingScrollPosition = 1;
                pendingScroll = true;

                titleBar.updateTabSelectState(v.getId());

                //显示产品详情列表
                productRecyclerView.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.GONE);

                // Row 1 is the detail section; onScrolled maps any first visible row of 1 or more
                // back to tab_product_detail.
                scrollToTab(1);
                break;
            case R.id.tab_product_comment://TAB产品评价标签
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_comment");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_comment");
                    }
                }

                titleBar.updateTabSelectState(v.getId());

                //显示产品评价列表
                productRecyclerView.setVisibility(View.GONE);
                commentRecyclerView.setVisibility(View.VISIBLE);

                // Refreshes the review rows as their list is shown; pendingScroll stays cleared,
                // so the hidden product list is not realigned.
                commentAdapter.notifyDataSetChanged();
                break;
            case R.id.back_bt://顶部后退按钮
                if (!NetworkUtils.isFastClick(getActivity())) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.participate_record_bt://顶部参与记录按钮
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_cyjl");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_cyjl");
                    }
                }

                // Switches the adapter's section flag, false here and true for product_detail_bt,
                // without moving the list.
                productAdapter.setSelectedTab(false);
                break;
            case R.id.product_detail_bt:
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_details1");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_details1");
                    }
                }

                productAdapter.setSelectedTab(true);
                break;
            case R.id.check_more:
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_morezjr");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_morezjr");
                    }
                }

                // A product id is needed to hand to WinPrizeRecordsListActivity; without one a
                // toast is shown instead.
                if (productDetail != null && !TextUtils.isEmpty(productDetail.id)) {
                    Intent intent = new Intent(getActivity(), WinPrizeRecordsListActivity.class);
                    intent.putExtra("data_id", productDetail.id);
                    startActivity(intent);
                } else {
                    ToastUtils.show("派奖信息获取错误，请重试");
                }
                break;
            case R.id.share_bt://顶部分享按钮
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_share");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_share");
                    }
                }

                if(productDetail != null){
                    // Defaults come from the product's promotion name, main photo and id.
                    ShareEntity shareEntity = new ShareEntity(activity, rootView);
                    shareEntity.mShareName = productDetail.promotionName;
                    shareEntity.mThumbUrl = productDetail.mainPhoto;
                    shareEntity.mShareProductId = productDetail.id;
                    // isMarke products need a logged-in user. If requireLogin returns false, the
                    // case breaks out with no popup, after the analytics event has already been
                    // logged. Otherwise the title, poster and content of the marke fields replace
                    // the defaults with type 1600; other products use type 100.
                    if (productDetail.isMarke) {
                        if (!UserSessionUtil.requireLogin(activity)) {
                            break;
                        }
                        shareEntity.mShareType = 1600;
                        shareEntity.mShareName = productDetail.markeTitle;
                        shareEntity.mThumbUrl = productDetail.posterUrl;
                        shareEntity.mShareContent = productDetail.markeContent;
                    } else {
                        shareEntity.mShareType = 100;
                    }

                    shareEntity.umShareListener = shareListener;
                    SharePopupHelper.showSharePopup(shareEntity);
                }else{
                    ToastUtils.show("派奖信息获取失败，请重试！");
                }
                break;
            case R.id.lucky_user_one://幸运抽奖记录1
                // The size check guards get(0); the second row below needs at least two entries.
                // Both rows send the same mg_fbd_jsqls event whatever isTimer holds.
                if (luckyDrawHistory != null && luckyDrawHistory.size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "mg_fbd_jsqls");
                    Intent intent = new Intent();
                    intent.setClass(context, DrawRecordDetailActivity.class);
                    intent.putExtra("data_id", luckyDrawHistory.get(0).id);
                    intent.putExtra("is_ok", true);
                    startActivity(intent);
                }
                break;
            case R.id.lucky_user_two://幸运抽奖记录2
                if (luckyDrawHistory != null && luckyDrawHistory.size() > 1) {
                    MobclickAgent.onEvent(getActivity(), "mg_fbd_jsqls");
                    Intent intent = new Intent();
                    intent.setClass(context, DrawRecordDetailActivity.class);
                    intent.putExtra("data_id", luckyDrawHistory.get(1).id);
                    intent.putExtra("is_ok", true);
                    startActivity(intent);
                }
                break;
            case R.id.store_enter_bt://进入店铺按钮
                if (shopDetail != null && !TextUtils.isEmpty(shopDetail.id)) {
                    if (productDetail != null) {
                        if (productDetail.isTimer) {
                            MobclickAgent.onEvent(getActivity(), "js_fbd_entershop");
                        } else {
                            MobclickAgent.onEvent(getActivity(), "mg_fbd_entershop");
                        }
                    }

                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("data_id", shopDetail.id);
                    startActivity(intent);
                } else {
                    ToastUtils.show("店铺信息获取错误，请重试");
                }
                break;
            case R.id.store_focus_bt://店铺关注按钮
                // Login is required first; the shop data is checked only after it passes.
                if (UserSessionUtil.requireLogin(context)) {
                    if (shopDetail != null && !TextUtils.isEmpty(shopDetail.id)) {
                        if (productDetail != null) {
                            if (productDetail.isTimer) {
                                MobclickAgent.onEvent(getActivity(), "js_fbd_followshop");
                            } else {
                                MobclickAgent.onEvent(getActivity(), "mg_fbd_followshop");
                            }
                        }

                        // isFollow picks the request; the local follow state changes only after
                        // that request succeeds.
                        if (shopDetail.isFollow) {
                            unfollowShop();
                        } else {
                            followShop();
                        }
                    } else {
                        ToastUtils.show("店铺信息获取错误，请重试");
                    }
                }
                break;
            case R.id.shop_address_layout://店铺地址
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(getActivity(), "js_fbd_map");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mg_fbd_map");
                    }
                }

                // Coordinates of 0 or below count as unset, so the map screen opens only when both
                // lat and lng are positive.
                if (productDetail != null && productDetail.lat > 0 && productDetail.lng > 0) {
                    Intent intent = new Intent(getActivity(), CustomLocationActivity.class);
                    // The converted pair is read as index 0 longitude and index 1 latitude and
                    // sent alongside the raw lat and lng.
                    double[] baidu_cor = NetworkUtils.toBaiduCoordinate(productDetail.lng, productDetail.lat);
                    intent.putExtra("shop_title", getString(R.string.get_reward_map_string));
                    intent.putExtra("shop_address", productDetail.prizeAddress);
                    intent.putExtra("shop_phone", productDetail.rizePhone);
                    intent.putExtra("shop_location_lat", productDetail.lat);
                    intent.putExtra("shop_location_lng", productDetail.lng);
                    intent.putExtra("shop_baidu_location_lng", baidu_cor[0]);
                    intent.putExtra("shop_baidu_location_lat", baidu_cor[1]);

                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The caller has already checked shopDetail and its id. On success the shop is marked
     * followed, its follower count rises by one, and the adapter is given the shop again to
     * redraw. On error only the loading view is hidden, and the state stays as it was.
     */
    private void followShop() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        // Follow sends the shop id under shelvesStoreId, while unfollowShop sends it under
        // storePartyIds.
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
            public void onNext(Object result) {
                super.onNext(result);
                hideLoading();

                shopDetail.isFollow = true;
                shopDetail.storeFollowPerson++;
                if (productAdapter != null) {
                    productAdapter.setShop(shopDetail);
                }
            }
        });
    }

    /**
     * Works like followShop in reverse: on success isFollow becomes false and the follower count
     * drops by one, for example from 12 to 11.
     */
    private void unfollowShop() {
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
            public void onNext(Object result) {
                super.onNext(result);
                hideLoading();

                shopDetail.isFollow = false;
                shopDetail.storeFollowPerson--;
                if (productAdapter != null) {
                    productAdapter.setShop(shopDetail);
                }
            }
        });
    }

    /**
     * Aligns a product-list row with the top of the list in one of three ways. For example, with
     * rows 0 to 3 visible, position 1 is on-screen child 1, and scrolling by its top lifts it to
     * the top. A position at or above the first visible row uses scrollToPosition, which places it
     * at the top. A position below the visible rows is only scrolled into view, so pendingScroll
     * is set and onScrolled finishes the move.
     */
    private void scrollToTab(int position) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItem) {
            productRecyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // getChildAt takes an index among the on-screen children, so firstVisibleItem is
            // subtracted from the adapter position.
            View view = productRecyclerView.getChildAt(position - firstVisibleItem);
            int top = view.getTop();
            productRecyclerView.scrollBy(0, top);
        } else {
            productRecyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    private void initViews() {
        titleBar = (ProductDetailTitleBar) rootView.findViewById(R.id.titleBarView);
        productRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.product_recyclerView);
        commentRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.comment_recyclerView);
        // Starts with the product tab selected before any scroll has happened.
        titleBar.updateTabSelectState(R.id.tab_product);
        gainCashButton = rootView.findViewById(R.id.bt_gain_cash);
    }

    private void bindListeners() {
        // Clicks on the title bar are routed to this fragment's onClick.
        titleBar.setOnClickListener(this);
    }

    private void initData() {}

    private void addMockParticipants() {
        List<ParticipateUserEntity> users = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ParticipateUserEntity entity = new ParticipateUserEntity();
            entity.participateUserHeaderUrl = "http://images.example/avatar.jpg";
            entity.participateUserName = "测试用户";
            entity.participateTime = "2018/08/06";
            users.add(entity);
        }
        productAdapter.setParticipateUsers(users);
    }

    private void setupRecyclerViews() {
        // The fragment, which implements View.OnClickListener, is handed to the adapter along with
        // the activity.
        productAdapter = new ProductDetailAdapter2(getActivity(), this);
        // Replays a product set before the view existed; gainCashButton has already been found by
        // now, so its visibility is applied too.
        if (productDetail != null) {
            setProductDetail(productDetail);
        }
        if (clickListener != null) {
            productAdapter.setFreeBuyListener(clickListener);
        }

        //产品评价
        commentAdapter = new EvaluateAdapter();

        // Kept in a field because scrollToTab and the scroll listener read visible positions from
        // it.
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(productAdapter);

        commentRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        commentRecyclerView.setAdapter(commentAdapter);

        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(getActivity());
        itemDecoration.setDivider(R.drawable.divider_1dp_f5);
        commentRecyclerView.addItemDecoration(itemDecoration);

        attachPlaceholderViews(commentAdapter, commentRecyclerView);

        // Any touch cancels a pending tab alignment, so the user's own drag is not snapped to a
        // row; returning false leaves the touch to the list.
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
                // Consumes the flag once. n is the pending row's index among the on-screen
                // children; for example, target 1 with first visible 0 gives child 1. The range
                // check skips the nudge while the row is still off screen.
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
                // Runs on every scroll. tab_product stays highlighted while row 0 is first
                // visible, or while the list is empty and -1 is returned, and tab_product_detail
                // from row 1 on; the review tab is never chosen here. This local layoutManager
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
