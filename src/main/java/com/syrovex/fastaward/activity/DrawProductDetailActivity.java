/*
 * Shows the detail screen for a free-draw promotion and feeds everything it loads into the
 * embedded DrawProductDetailFragment. The launch intent supplies the product id and flags, and
 * each resume fires independent requests for product, participants, draw history, specifications
 * and user info. The product response then chains into the shop and evaluation requests, because
 * they need the storeId and spuId it carries. One onClick handler serves the bottom bar, the
 * fragment and the specification popup. It covers collecting, calling the shop, starting a points
 * draw through DeliveryMethodDialog, and confirming a SKU, which previews the order and opens
 * CommitOrderActivity.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.IntegralInfoEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.OrderPreviewResultEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.fragment.DrawProductDetailFragment;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.utils.delivery.DeliveryMethodDialog;
import com.syrovex.fastaward.view.PopupWindow.ChooseSpecificationsPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 免费抢详情
 */
public class DrawProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives every loaded result. It is also given this activity as its click listener, so some
     * ids handled in onClick come from the fragment's views.
     */
    private DrawProductDetailFragment detailFragment;
    private View homeButton;
    private TextView collectButton;
    private View serviceButton;
    private TextView integralDrawText;
    private TextView priceText;
    private View purchaseButton;
    private LinearLayout goodsFreeLayout;

    /**
     * Created on the first purchase click and reused afterwards. The selection helpers read its
     * state, so they only work once it exists.
     */
    private ChooseSpecificationsPopupWindow specificationPopup;
    /**
     * Replaced only when a non-empty page comes back, so an empty response keeps the previous
     * list.
     */
    private List<ParticipateUserEntity> participateUsers = new ArrayList<>();
    /**
     * Null until loadSpecifications succeeds. A purchase click while it is null, or while it has
     * no discountBy.mapping, only shows an error toast.
     */
    private SpecificationEntity specification;
    /**
     * Set first from the intent extra if one is present, then replaced by each server response in
     * handleProductDetail.
     */
    private ProductDetailEntity productDetail;
    private ShopDetailEntity shopDetail;
    /**
     * Feature labels in the order of specification.discountBy.features. getSelectedMapping joins
     * the selections in this order to form the mapping key, so the order must match the server's
     * key format.
     */
    private ArrayList<String> labelNames = new ArrayList<>();

    private String productId;
    private String storeId;

    /**
     * Comes from the "is_ok" extra. When true, the product request also sends geoId, lng and lat.
     */
    private boolean locationEnabled;

    /**
     * Stays -1 until a delivery dialog is opened: 1001 for free buy, 1003 for a points draw. It is
     * not the parameter of the same name in onActivityResult.
     */
    private int requestCode = -1;
    private View rootView;
    private ImageView leadImage;
    private View leadLayout;

    private int dataPosition = -1;// 列表位置，>= 0 时在 finish() 中回传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_product_detail);
        // "data_id" is read after "data_entry", so when both are present the explicit id wins over
        // the entity's id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data_entry")) {
                productDetail = (ProductDetailEntity) bundle.getSerializable("data_entry");
                if (productDetail != null) {
                    productId = productDetail.id;
                }
            }
            if (bundle.containsKey("data_id")) {
                productId = bundle.getString("data_id", "");
            }
            if (bundle.containsKey("is_ok")) {
                locationEnabled = bundle.getBoolean("is_ok", false);
            }
            if (bundle.containsKey("data_position")) {
                dataPosition = bundle.getInt("data_position", -1);
            }
        }
        // bindViews must run first, because setListeners attaches to the views it looks up.
        bindViews();
        setListeners();
    }

    @Override
    protected String getPageName() {
        // Returns one of two page names chosen by isTimer, or an empty string while no product is
        // known.
        if (productDetail != null) {
            return productDetail.isTimer ? "计时免费抢商品详情页" : "满格免费抢商品详情页";
        }
        return "";
    }

    @Override
    protected void onResume() {
        // Reloads all data on every resume, so the screen is refreshed whenever it returns to the
        // foreground. The five requests run independently and may finish in any order.
        super.onResume();
        loadProductDetail();
        loadParticipateUsers();
        loadLuckyDrawHistory();
        loadSpecifications();
        loadUserInfo();
    }

    @Override
    protected View getContentView() {
        // Returns null because the layout is set directly with setContentView in onCreate.
        return null;
    }

    private void bindViews() {
        // The fragment comes from the layout by id and is used right away, so the layout must
        // contain R.id.detail_fragment.
        detailFragment = (DrawProductDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
        detailFragment.setClickListener(this);

        homeButton = findViewById(R.id.home_bt);
        collectButton = (TextView) findViewById(R.id.collect_bt);

        serviceButton = findViewById(R.id.service_bt);
        integralDrawText = (TextView) findViewById(R.id.integral_draw);
        priceText = (TextView) findViewById(R.id.buy_price);
        purchaseButton = findViewById(R.id.purchase);
        goodsFreeLayout = (LinearLayout) findViewById(R.id.goods_free);
        rootView = findViewById(R.id.root_view);
        leadImage = (ImageView) findViewById(R.id.lead_image);
        leadLayout = findViewById(R.id.lead_layout);
        // The guide overlay shows only while the first-show flag is set; tapping it in onClick
        // clears the flag.
        if (AppPrefs.isFirstShowLeadDrawPrize()) {
            leadLayout.setVisibility(View.VISIBLE);
        } else {
            leadLayout.setVisibility(View.GONE);
        }
    }

    public void loadUserInfo() {
        String token = AppPrefs.getToken();
        // Skipped without a token. On success it saves the user info and uses the user id as the
        // push alias.
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> map = new HashMap<>();
            ApiRequest.getUserInfo(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleUserInfo((UserInfoEntity) data);
                }

                private void handleUserInfo(UserInfoEntity data) {
                    if (data != null) {
                        AppPrefs.saveUserInfo(data);
                        AppPrefs.setJpushAlias(data.id);
                    }
                }
            });
        }
    }

    /**
     * Requires productDetail to be non-null. It is called after each product load and after
     * collect or uncollect to redraw the bottom bar.
     */
    private void updatePriceAndState() {
        // The price text is always discountByPrice, even when the buy button ends up hidden.
        priceText.setText(getString(R.string.price_string, productDetail.discountByPrice));
        if (productDetail.enableDiscountBuy) {
            purchaseButton.setVisibility(View.VISIBLE);
        } else {
            purchaseButton.setVisibility(View.GONE);
        }
        if (productDetail.enableLottery) {
            integralDrawText.setVisibility(View.VISIBLE);
        } else {
            integralDrawText.setVisibility(View.GONE);
        }
        // When neither discount buy nor lottery is enabled, the free layout replaces both actions.
        if (!productDetail.enableDiscountBuy && !productDetail.enableLottery) {
            purchaseButton.setVisibility(View.GONE);
            integralDrawText.setVisibility(View.GONE);
            goodsFreeLayout.setVisibility(View.VISIBLE);
        }

        // The collect button's selected state mirrors isCollect, which onClick reads to decide
        // between collecting and cancelling.
        if (productDetail.isCollect) {
            collectButton.setSelected(true);
        } else {
            collectButton.setSelected(false);
        }
    }

    private void loadProductDetail() {
        if (!TextUtils.isEmpty(productId)) {
            Map<String, String> map = new HashMap<>();
            map.put("promId", productId);
            // Location parameters are sent only when the launching screen set the "is_ok" flag.
            if (locationEnabled) {
                map.put("geoId", AppPrefs.getGeoId());
                map.put("lng", AppPrefs.getLongitude());
                map.put("lat", AppPrefs.getLatitude());
            }
            ApiRequest.getProductDetail(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleProductDetail((ProductDetailEntity) data);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading indicator starts here, but it is hidden by the shop,
                    // specification and history callbacks, not by this one.
                    showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                private void handleProductDetail(ProductDetailEntity data) {
                    super.onNext(data);
                    if (data != null) {
                        // The server entity replaces any entity passed in the intent. productId is
                        // reassigned from it, and that is the id finish() returns.
                        productDetail = data;
                        productId = productDetail.id;
                        storeId  = productDetail.storeId;
                        updatePriceAndState();
                        // Shop and evaluations depend on storeId and spuId from this response, so
                        // they are started here rather than in onResume.
                        loadShopDetail();
                        loadEvaluations();
                        if (detailFragment != null) {
                            detailFragment.setProductDetail(productDetail);
                        }
                    }
                }
            });
        }
    }

    private void loadShopDetail() {
        if (!TextUtils.isEmpty(storeId)) {
            Map<String, String> map = new HashMap<>();
            map.put("storeId", storeId);

            // Unlike the product request, coordinates are always sent here, whatever
            // locationEnabled says.
            map.put("lng", AppPrefs.getLongitude());
            map.put("lat", AppPrefs.getLatitude());

            ApiRequest.getStoreInfo(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleShopDetail((ShopDetailEntity) data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                }

                private void handleShopDetail(ShopDetailEntity data) {
                    super.onNext(data);
                    // Hides the indicator shown when the product request started.
                    hideLoading();
                    if (data != null) {
                        shopDetail = data;
                        if (detailFragment != null) {
                            detailFragment.setShopDetail(shopDetail);
                        }
                    }
                }
            });
        }
    }

    private void loadSpecifications() {
        if (!TextUtils.isEmpty(productId)) {
            Map<String, String> map = new HashMap<>();
            map.put("promId", productId);
            ApiRequest.getSpecification(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleSpecification((SpecificationEntity) data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                }

                private void handleSpecification(SpecificationEntity data) {
                    super.onNext(data);
                    hideLoading();
                    specification = data;
                    // Recomputed after each response. It becomes an empty list when data is null,
                    // because getFeatureLabels checks specification first.
                    labelNames = getFeatureLabels();
                }
            });
        }
    }

    private void loadParticipateUsers() {
        if (!TextUtils.isEmpty(productId)) {
            Map<String, String> map = new HashMap<>();
            // Asks for one page of up to 100 participants, using the inherited pageIndex.
            map.put("size", String.valueOf(100));
            map.put("page", String.valueOf(pageIndex));
            map.put("id", productId);
            ApiRequest.getParticipateUserPage(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleParticipateUsers((BasePageEntity<ParticipateUserEntity>) data);
                }

                private void handleParticipateUsers(BasePageEntity<ParticipateUserEntity> data) {
                    super.onNext(data);
                    if (data != null && data.data != null && data.data.size() > 0) {
                        participateUsers = data.data;
                        detailFragment.setParticipateUsers(participateUsers);
                    }
                }
            });
        }
    }

    private void loadEvaluations() {
        if (productDetail != null) {
            // Evaluations are keyed by the product's spuId, not by the promotion id.
            if (!TextUtils.isEmpty(productDetail.spuId)) {
                Map<String, String> map = new HashMap<>();
                map.put("page", String.valueOf(pageIndex));
                map.put("size", String.valueOf(100));
                map.put("productId", productDetail.spuId);
                ApiRequest.getEvaluateDetailPage(map, new ApiSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        handleEvaluations((BasePageEntity<EvaluateDetailEntity>) data);
                    }

                    private void handleEvaluations(BasePageEntity<EvaluateDetailEntity> data) {
                        super.onNext(data);
                        if (data != null && data.data != null && data.data.size() > 0) {
                            detailFragment.setEvaluateDetails(data.data);
                        }
                    }
                });
            }
        }
    }

    private void loadLuckyDrawHistory() {
        if (!TextUtils.isEmpty(productId)) {
            Map<String, String> map = new HashMap<>();
            // Only two history entries are fetched. totalElements is passed along separately so
            // the fragment can show the full count.
            map.put("size", String.valueOf(2));
            map.put("page", String.valueOf(pageIndex));
            map.put("id", productId);
            ApiRequest.getLuckyDrawHistoryPage(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleLuckyDrawHistory((BasePageEntity<LuckyDrawHistoryEntity>) data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                    decreasePageIndex();
                }

                private void handleLuckyDrawHistory(BasePageEntity<LuckyDrawHistoryEntity> data) {
                    super.onNext(data);
                    hideLoading();
                    if (data != null && data.data != null && data.data.size() > 0) {
                        detailFragment.setLuckyDrawHistory(data.data, data.totalElements);
                    }
                }
            });
        }
    }

    private void setListeners() {
        homeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        integralDrawText.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        leadLayout.setOnClickListener(this);
        detailFragment.setShareListener(shareListener);
    }

    @Override
    public void onClick(View v) {
        // Ids such as free_buy and sure_bt are not bound in bindViews; they reach this handler
        // through the fragment and the popup, which both get this listener.
        switch (v.getId()) {
            case R.id.lead_layout:
                leadLayout.setVisibility(View.GONE);
                // Clearing the flag keeps the overlay from appearing on later visits.
                AppPrefs.setFirstShowLeadDrawPrize(false);
                break;
            case R.id.home_bt:
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        // Each analytics event has a timer and a non-timer variant, chosen by
                        // isTimer.
                        MobclickAgent.onEvent(this, "js_fbd_main");
                    } else {
                        MobclickAgent.onEvent(this, "mg_fbd_main");
                    }
                }
                NavigationUtils.openMainTab(this, 1);
                break;
            case R.id.collect_bt:
                // Stops when requireLogin returns false or before the product has loaded, because
                // the toggle reads isCollect.
                if (!UserSessionUtil.requireLogin(this) || productDetail == null) {
                    return;
                }
                if (productDetail.isTimer) {
                    MobclickAgent.onEvent(this, "js_tbd_collection");
                } else {
                    MobclickAgent.onEvent(this, "mg_tbd_collection");
                }
                // Toggles: a collected product is uncollected and vice versa. The flag is flipped
                // locally only after the request succeeds.
                if (productDetail.isCollect) {
                    cancelCollect();
                } else {
                    collectProduct();
                }
                break;
            case R.id.service_bt:
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(this, "js_fbd_Customer service");
                    } else {
                        MobclickAgent.onEvent(this, "mg_fbd_Customer service");
                    }
                    // Without a shop phone, a toast is shown instead of the dial dialog.
                    if (productDetail == null || TextUtils.isEmpty(productDetail.shopPhone)) {
                        ToastUtils.showToast("暂无联系电话");
                        return;
                    }
                    DialogUtils.showPhoneDialog(this, productDetail.shopPhone);
                }
                break;
            case R.id.integral_draw:
                // The points draw needs a login and a loaded product, because startIntegralDraw
                // sends productDetail.id.
                if (!UserSessionUtil.requireLogin(this) || productDetail == null) {
                    return;
                }
                if (productDetail.isTimer) {
                    MobclickAgent.onEvent(this, "js_fbd_integrallottery");
                } else {
                    MobclickAgent.onEvent(this, "mg_fbd_integrallottery");
                }
                startIntegralDraw();
                break;
            case R.id.purchase:
                if (productDetail != null) {
                    if (productDetail.isTimer) {
                        MobclickAgent.onEvent(this, "js_fbd_buy");
                    } else {
                        MobclickAgent.onEvent(this, "mg_fbd_buy");
                    }
                }
                if (!UserSessionUtil.requireLogin(this)) {
                    return;
                }
                // The popup is built from discountBy.mapping and features, so it opens only once
                // the specification has its mapping.
                if (specification == null || specification.discountBy == null || specification.discountBy.mapping == null) {
                    ToastUtils.showToastRes(R.string.error_in_specification_please_select_again_string);
                    return;
                }
                showSpecificationPopup();
                break;
            case R.id.free_buy:
                if (!UserSessionUtil.requireLogin(this) || productDetail == null) {
                    return;
                }
                if (productDetail.isTimer) {
                    MobclickAgent.onEvent(this, "js_fbd_freebuy");
                } else {
                    MobclickAgent.onEvent(this, "mg_fbd_freebuy");
                }
                if (productDetail.freeFrequencyTotal <= 0) {
                    Toast.makeText(this, "对不起，您剩余免费抢次数为0", Toast.LENGTH_SHORT).show();
                }
                if (productDetail != null) {
                    // Opens the delivery dialog for the free-buy flow with request code 1001 and
                    // the current product.
                    DeliveryMethodDialog methodDialog = new DeliveryMethodDialog(this);
                    requestCode = 1001;
                    methodDialog.setProductData(productDetail, requestCode);
                    methodDialog.show();
                }
                break;
            case R.id.sure_bt:
                // Confirming requires a selection for every feature. For example, with two
                // features and one chosen, the toast names the unselected feature and no order is
                // previewed.
                Map<String, String> map = specificationPopup.getSelectSpeci();
                if (null != map && 0 != map.size()) {
                    if (specificationPopup != null) {
                        if (specificationPopup.getSelectSpeci().size() == specificationPopup
                                .getFeatures().size()) {
                            if (specificationPopup != null) {
                                specificationPopup.dismiss();
                            }
                            submitOrder();
                        } else {
                            ToastUtils
                                    .showToast(getString(
                                            R.string.you_have_no_choice_string,
                                            specificationPopup
                                                    .getUnSelectToastString()));
                            return;
                        }
                    }
                } else {
                    Toast.makeText(this, "您还没有选择规格", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void collectProduct() {
        if (!TextUtils.isEmpty(productId)) {
            Map<String, String> map = new HashMap<>();
            // Collecting uses type COLLECT with status FOCUS_ON_FREE and sends the promotion id as
            // shelvesStoreId.
            map.put("type", "COLLECT");
            map.put("status", "FOCUS_ON_FREE");
            map.put("shelvesStoreId", productId);
            ApiRequest.addStoreRelation(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object data) {
                    handleCollectResult(data);
                }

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

                private void handleCollectResult(Object data) {
                    super.onNext(data);
                    hideLoading();
                    // Only the local flag changes after success; the product is not refetched
                    // until the next resume.
                    productDetail.isCollect = true;
                    updatePriceAndState();
                }
            });
        }
    }

    private void cancelCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "COLLECT");
        // Cancelling sends the same promotion id, here under storePartyIds, with the same type and
        // status as collectProduct.
        map.put("storePartyIds", productId);
        map.put("status", "FOCUS_ON_FREE");
        ApiRequest.cancelStoreRelation(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object data) {
                handleCollectResult(data);
            }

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

            private void handleCollectResult(Object data) {
                super.onNext(data);
                hideLoading();
                productDetail.isCollect = false;
                updatePriceAndState();
            }
        });
    }

    private void startIntegralDraw() {
        if (productDetail == null) {
            ToastUtils.showToast("订单信息获取失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("promId", productDetail.id);
        // Draw info is requested per promotion and the saved geoId.
        map.put("geoId", AppPrefs.getGeoId());
        ApiRequest.getIntegralInfo(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object data) {
                handleIntegralInfo((IntegralInfoEntity) data);
            }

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

            private void handleIntegralInfo(IntegralInfoEntity data) {
                super.onNext(data);
                hideLoading();
                if (data != null) {
                    // The lottery delivery options overwrite the product's free* delivery fields
                    // before the entity is handed to the dialog along with the draw info and
                    // request code 1003.
                    productDetail.freeEnableOnlineDeliver = data.lotteryEnableOnlineDeliver;
                    productDetail.freeEnableOfflineDeliver = data.lotteryEnableOfflineDeliver;
                    DeliveryMethodDialog methodDialog = new DeliveryMethodDialog(DrawProductDetailActivity.this);
                    requestCode = 1003;
                    methodDialog.setProductData(productDetail, requestCode, data);
                    methodDialog.show();
                }
            }
        });
    }

    private void submitOrder() {

        // The mapping is the SKU currently selected in the popup. Without it, or without a product
        // id, no preview is sent.
        final SpecificationEntity.Mapping mapping = specificationPopup.getmSelectMapping();
        if (TextUtils.isEmpty(productId) || mapping == null) {
            ToastUtils.showToast("订单信息获取失败");
            return;
        }

        // parseIntSafe turns the popup's count text into an int, and any result of zero or less is
        // rejected before a request is made.
        final int count = NumberUtils.parseIntSafe(specificationPopup.getSelectedCount());
        if (count <= 0) {
            ToastUtils.showToast("商品个数不能为0");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The SKU id sent is mapping.productId, while storeShelvesId carries the promotion id.
        map.put("skuId", String.valueOf(mapping.productId));
        map.put("amount", String.valueOf(count));
        map.put("geoId", AppPrefs.getGeoId());
        map.put("storeShelvesId", productId);
        ApiRequest.previewOrder(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object data) {
                handleOrderPreview((OrderPreviewResultEntity) data);
            }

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

            private void handleOrderPreview(OrderPreviewResultEntity data) {
                super.onNext(data);
                hideLoading();
                if (data != null) {
                    // A preview with canBuy false only shows a stock toast and opens nothing.
                    if (!data.canBuy) {
                        ToastUtils.showToast("库存不足");
                    } else {
                        // The discount delivery options are copied into the free* fields, so
                        // CommitOrderActivity gets the entity with these values along with the
                        // preview, count and mapping.
                        productDetail.freeEnableOnlineDeliver = data.discountEnableOnlineDeliver;
                        productDetail.freeEnableOfflineDeliver = data.discountEnableOfflineDeliver;
                        Intent intent = new Intent(DrawProductDetailActivity.this, CommitOrderActivity.class);
                        intent.putExtra("choose_delivery_from", 1004);
                        intent.putExtra("data_", data);
                        intent.putExtra("data_entry", productDetail);
                        intent.putExtra("pro_count", count);
                        intent.putExtra("data_mapping", mapping);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void showSpecificationPopup() {

        // Built once and reused. initData and showAtLocation run only when it is not already on
        // screen, but the data below is re-set on every call.
        if (null == specificationPopup) {
            specificationPopup = new ChooseSpecificationsPopupWindow(this);
            specificationPopup.setOnClickListener(this);
        }

        if (!specificationPopup.isShowing()) {
            specificationPopup.initData();
            specificationPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

        Map<String, SpecificationEntity.Mapping> mappingMap = getMappingMap();
        specificationPopup.setMappingMap(mappingMap);

        specificationPopup.setLableNameList(labelNames);
        specificationPopup.setFeatures(specification.discountBy.features);
        specificationPopup.setSpecificationEntity(specification);

        // Preselects the SKU named by agoFeature. If that key has no mapping, it falls back to the
        // first key with stock, which is "" when none has stock.
        SpecificationEntity.Mapping mapping = mappingMap.get(specification.agoFeature);
        if (mapping == null) {
            mapping = mappingMap.get(getFirstInStockKey());
        }
        specificationPopup.setSelectDataInfo(mapping);
        if (null != productDetail) {
            // The first comma-separated token of photos serves as the popup's main image.
            specificationPopup.setMainPhoto(StringUtils.firstTokenOf(productDetail.photos, ","));
        }
        // Passing true makes the disabled-key computation also grey out options whose combination
        // has no stock.
        initSelection(true);
        specificationPopup.setOnItemKeyClick(new ChooseSpecificationsPopupWindow.OnItemKeyClick() {
            @Override
            public void onClick(View v, String title, String value, String key) {
                // After each option tap, the disabled keys are recomputed and the popup shows the
                // mapping for the full current selection.
                updateUnEnableKeys(true);
                SpecificationEntity.Mapping mapping = getSelectedMapping();
                specificationPopup.setSelectDataInfo(mapping);
            }
        });
    }

    @Override
    protected void onShareResult(SHARE_MEDIA shareMedia) {
        // For a product with isMarke and a markeShelvesId, a share claims a reward instead of
        // using the base share handling.
        if ((productDetail != null) && productDetail.isMarke && !TextUtils.isEmpty(productDetail.markeShelvesId)) {
            claimShareReward();
        } else {
            super.onShareResult(shareMedia);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventData) {
        // Only events whose size is 1600 are handled. The same reward rule as onShareResult
        // applies, with a plain success toast otherwise.
        if (eventData != null && eventData.size == 1600) {
            // 领取奖励
            if ((productDetail != null) && productDetail.isMarke && !TextUtils.isEmpty(productDetail.markeShelvesId)) {
                claimShareReward();
            } else {
                ToastUtils.showToast("分享成功！");
            }
        }
    }

    // 领取分享奖励
    private void claimShareReward() {
        Map<String, String> map = new HashMap<>();
        // The reward is claimed against markeShelvesId, which the callers check is non-empty.
        map.put("shelvesId", productDetail.markeShelvesId);
        ApiRequest.saveUserPart(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object data) {
                handleClaimResult((ResultEntity) data);
            }

            private void handleClaimResult(ResultEntity data) {
                super.onNext(data);
                // obtainAmount is parsed as a float, and the dialog is shown only for a positive
                // amount. For example, "0.00" shows nothing.
                if (data != null && NumberUtils.parseFloatSafe(data.obtainAmount) > 0) {
                    showGainMoney(data.obtainAmount);
                }
            }
        });
    }

    private void showGainMoney(String money) {
        // The amount text is placed as given into the dialog's money view.
        DialogUtils.showShareSuccessDialog(this).getmGainMoney().setText(money);
    }

    /**
     * Returns a new list each call, so callers such as computeUnEnableKeys can remove entries
     * without affecting labelNames. It is empty when the specification is incomplete.
     */
    private ArrayList<String> getFeatureLabels() {
        ArrayList<String> lableList = new ArrayList<>();
        if (specification != null && specification.discountBy != null && specification.discountBy.features != null && specification.discountBy.features.size() > 0) {
            for (int i = 0; i < specification.discountBy.features.size(); i++) {
                lableList.add(specification.discountBy.features.get(i).label);
            }
        }
        return lableList;
    }

    /**
     * Maps each item key to its display value across all features. When keys repeat, the later
     * feature overwrites the earlier one.
     */
    private HashMap<String, String> getItemKeyValueMap() {
        HashMap<String, String> keyValueMap = new HashMap<>();
        if (specification != null && specification.discountBy != null && specification.discountBy.features != null && specification.discountBy.features.size() > 0) {
            for (int i = 0; i < specification.discountBy.features.size(); i++) {
                List<SpecificationEntity.Items> valueList = specification.discountBy.features.get(i).items;
                for (int j = 0; j < valueList.size(); j++) {
                    keyValueMap.put(valueList.get(j).key, valueList.get(j).value);
                }
            }
        }
        return keyValueMap;
    }

    /**
     * The order follows the key set of a fresh HashMap, so it is not the server's order. That
     * order decides which key getFirstInStockKey picks.
     */
    private List<String> getMappingKeys() {
        Map<String, SpecificationEntity.Mapping> mappingMap = getMappingMap();
        Set<String> mappingKeySet = mappingMap.keySet();
        List<String> mappingKeys = new ArrayList<>(mappingKeySet);
        return mappingKeys;
    }

    /**
     * discountBy.mapping is held untyped, so it is serialized and parsed back with Gson into a
     * typed key-to-Mapping map. Each call reparses, and an empty map is returned without a
     * specification.
     */
    private Map<String, SpecificationEntity.Mapping> getMappingMap() {
        Map mappingMap = new HashMap<>();
        if (specification != null && specification.discountBy != null) {
            Object map = specification.discountBy.mapping;
            Gson gson = new Gson();
            String gsonString = gson.toJson(map);
            mappingMap = gson.fromJson(gsonString, new TypeToken<Map<String, SpecificationEntity.Mapping>>() {
            }.getType());
        }
        return mappingMap;
    }

    /**
     * Seeds the popup's selection from agoFeature, or from the first in-stock key when agoFeature
     * is empty, then computes the disabled keys for that selection.
     */
    private void initSelection(boolean clickListener) {
        if (specification != null) {
            List<SpecificationEntity.Features> featureList = null;
            if (specification.discountBy != null) {
                featureList = specification.discountBy.features;
            }
            Map<String, String> selectedSpecificationMap = new HashMap<>();
            if (featureList != null) {
                final String agoFeature = specification.agoFeature; // 键
                if (TextUtils.isEmpty(agoFeature)) {
                    selectedSpecificationMap = buildSelectionMap(getFirstInStockKey());
                } else {
                    selectedSpecificationMap = buildSelectionMap(agoFeature);
                }
                // 设置第一次进入规格选择界面标记为true
                specificationPopup.setFirst(true);
                specificationPopup.setSelectSpeci(selectedSpecificationMap);
                updateUnEnableKeys(clickListener);
            }
        }
    }

    /**
     * Returns the first key, in key-set order, whose mapping has stock above zero, or "" when none
     * has.
     */
    private String getFirstInStockKey() {
        Map<String, SpecificationEntity.Mapping> mappingMap = getMappingMap();
        List<String> keys = getMappingKeys();
        for (int i = 0; i < keys.size(); i++) {
            SpecificationEntity.Mapping mapping = mappingMap.get(keys.get(i));
            if (mapping != null && mapping.stock > 0) {
                return keys.get(i);
            }
        }
        return "";
    }

    /**
     * Maps each item key to the label of the feature that owns it.
     */
    private Map<String, String> getFeatureLabelMap() {
        Map<String, String> featureLabelMap = new HashMap<>();
        if (specification != null && specification.discountBy != null && specification.discountBy.features != null && specification.discountBy.features.size() > 0) {
            List<SpecificationEntity.Features> featuresList = specification.discountBy.features;
            for (int i = 0; i < featuresList.size(); i++) {
                List<SpecificationEntity.Items> itemsList = specification.discountBy.features.get(i).items;
                for (int j = 0; j < itemsList.size(); j++) {
                    featureLabelMap.put(itemsList.get(j).key, featuresList.get(i).label);
                }
            }
        }
        return featureLabelMap;
    }

    private Map<String, String> buildSelectionMap(String agoFeature) {
        // Splits the combined key on commas and maps each feature label to its matching item key.
        // For example, "a1,b2" with Color{a1,a2} and Size{b1,b2} gives {Color:a1, Size:b2}. If two
        // items of one feature match, the later one wins.
        List<String> stringList = Arrays.asList(agoFeature.split("\\,"));
        Map<String, String> selecionMap = new HashMap<>();
        for (SpecificationEntity.Features f : specification.discountBy.features) {
            if (f != null) {
                List<SpecificationEntity.Items> items = f.items;
                if (items != null) {
                    for (SpecificationEntity.Items i : items) {
                        if (stringList.contains(i.key)) {
                            selecionMap.put(f.label, i.key);
                        }
                    }
                }
            }
        }
        return selecionMap;
    }

    /**
     * For each selected label, collects the keys to disable in the other features. The union of
     * these lists goes to the popup.
     */
    private void updateUnEnableKeys(boolean clickListener) {
        Map<String, String> selectedMap = specificationPopup.getSelectSpeci();
        List<String> unEnableList = new ArrayList<>();
        List features = new ArrayList(selectedMap.keySet());
        for (int i = 0; i < features.size(); i++) {
            String selectedKey = selectedMap.get(features.get(i));
            List<String> keys = computeUnEnableKeys(selectedKey, (String) features.get(i), clickListener);
            unEnableList.addAll(keys);
        }
        specificationPopup.setUnEnableKey(unEnableList);
    }

    /**
     * k is the selected item key and f is its feature label. The reference keys are all mapping
     * keys containing k, and each item of every other feature is tested against each of them.
     */
    private List<String> computeUnEnableKeys(String k, String f, boolean clickListener) {
        List<String> unEnableKeys = new ArrayList<>();
        List<String> unEnableKeysForRemove = new ArrayList<>();
        List<String> referenceKeys = findKeysContaining(k);
        List<String> labels = getFeatureLabels();
        // Removes the selected feature's own label, so its alternatives are never disabled by its
        // own selection.
        labels.remove(f);
        for (int i = 0; i < labels.size(); i++) {
            // Rebuilt for every label, because getFeatureItemKeys re-derives it from the
            // specification.
            Map<String, List<String>> featureItemMap = getFeatureItemKeys();
            List<String> itemKeys = featureItemMap.get(labels.get(i));

            for (int j = 0; j < itemKeys.size(); j++) {
                String key = itemKeys.get(j);
                for (int z = 0; z < referenceKeys.size(); z++) {
                    String referenceKey = referenceKeys.get(z);
                    // An item is marked disabled for each reference combination that lacks it.
                    // With clickListener set, it is also disabled when the combination containing
                    // it has stock below 1.
                    if (!referenceKey.contains(key)) {
                        unEnableKeys.add(key);
                    } else {
                        if (clickListener) {
                            SpecificationEntity.Mapping mapping = getMappingMap().get(referenceKey);
                            if (mapping.stock < 1) {
                                unEnableKeys.add(key);
                            } else {
                                unEnableKeysForRemove.add(key);
                            }
                        } else {
                            unEnableKeysForRemove.add(key);
                        }
                    }
                }
            }
        }
        // Any item with at least one valid combination is removed from the result. Example:
        // selected a1 with "a1,b1"(stock 0) and "a1,b2"(stock 3) leaves only b1 disabled.
        unEnableKeys.removeAll(unEnableKeysForRemove);
        return unEnableKeys;
    }

    /**
     * Matches by substring, so a key is found wherever k occurs inside a combined mapping key.
     */
    private List<String> findKeysContaining(String k) {
        List<String> keys = new ArrayList<>();
        List<String> mapKeys = getMappingKeys();
        for (int i = 0; i < mapKeys.size(); i++) {
            if (mapKeys.get(i).contains(k)) {
                keys.add(mapKeys.get(i));
            }
        }
        return keys;
    }

    /**
     * Maps each feature label to its item keys in server order.
     */
    private Map<String, List<String>> getFeatureItemKeys() {
        Map<String, List<String>> keyValueMap = new HashMap<>();
        if (specification != null && specification.discountBy != null && specification.discountBy.features != null && specification.discountBy.features.size() > 0) {
            List<SpecificationEntity.Features> featuresList = specification.discountBy.features;
            for (int i = 0; i < featuresList.size(); i++) {
                List<SpecificationEntity.Items> itemsList = specification.discountBy.features.get(i).items;
                List<String> itemKeys = new ArrayList<>();
                for (int j = 0; j < itemsList.size(); j++) {
                    itemKeys.add(itemsList.get(j).key);
                }
                keyValueMap.put(featuresList.get(i).label, itemKeys);
            }
        }
        return keyValueMap;
    }

    /**
     * Joins the selected key of each label, in labelNames order, with commas and looks that string
     * up in the mapping. For example, {Color:a1, Size:b2} gives "a1,b2". An unselected label
     * appends "null", and then no mapping matches.
     */
    private SpecificationEntity.Mapping getSelectedMapping() {
        Map<String, SpecificationEntity.Mapping> mappingMap = getMappingMap();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < labelNames.size(); i++) {
            String s = specificationPopup.getSelectSpeci().get(labelNames.get(i));
            LogUtils.debug("  s    " + s);
            if (i == labelNames.size() - 1) {
                builder.append(s);
            } else {
                builder.append(s);
                builder.append(",");
            }
        }
        SpecificationEntity.Mapping mapping = mappingMap.get(builder.toString());

        return mapping;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        LogUtils.debug("  mDataPosition " + dataPosition);
        // Only when the caller supplied a list position are the product id and position returned
        // as RESULT_OK.
        if (dataPosition >= 0) {
            Intent intent = new Intent();
            intent.putExtra("data_id", productId);
            intent.putExtra("data_position", dataPosition);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
