/*
 * Shows one promotion's detail screen and lets the user collect it, call the shop, or enroll in
 * its offline event. An optional entity and id come from the intent extras. onResume then
 * refetches the product detail and the participant list. A successful detail load fills
 * ActivityDetailFragment and chains the shop-info and evaluation requests, keyed by ids from that
 * detail. productDetail and promotionId are shared state: the collect and enroll actions read
 * them, and their successful replies either flip the collect flag or start another detail load.
 */
package com.syrovex.fastaward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.fragment.ActivityDetailFragment;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {
    private View homeButton;

    private TextView collectButton;
    private TextView enrollButton;
    private View serviceButton;
    /**
     * Found in the layout in bindViews; it receives detail, shop, comment and participant data, so
     * it must be bound before any load callback can reach it.
     */
    private ActivityDetailFragment detailFragment;

    private String storeId;
    private String promotionId;
    /**
     * Starts as the entity passed in "data_entry" (possibly null) and is replaced by each
     * successful detail load; button state and the collect and enroll actions read it.
     */
    private ProductDetailEntity productDetail;
    /**
     * List position supplied by the caller; -1 means none was given, and finish then sets no
     * result.
     */
    private int dataPosition = -1;
    private View leadLayout;
    /**
     * When true, the detail request also carries the stored geo id and coordinates.
     */
    private boolean useLocation = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_detail);
        // Order matters: extras must be read before updateButtons looks at productDetail, and
        // views must be found before listeners are attached to them.
        readIntent();
        bindViews();
        bindListeners();
        updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the collect and enrolled flags follow the
        // server after the user leaves and comes back.
        loadDetail();
    }

    private void loadDetail() {
        // With no id nothing is requested; only the buttons reflect an entity passed in the
        // intent.
        if (!TextUtils.isEmpty(promotionId)) {
            loadProductDetail();
            loadParticipants();
        }
    }


    @Override
    protected View getContentView() {
        return null;
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data_entry")) {
                productDetail = (ProductDetailEntity) bundle.getSerializable("data_entry");
                if (productDetail != null && !TextUtils.isEmpty(productDetail.id)) {
                    promotionId = productDetail.id;
                }
            }
            // Checked after "data_entry", so an explicit "data_id" overrides the id taken from the
            // entity.
            if (bundle.containsKey("data_id")) {
                promotionId = bundle.getString("data_id", "");
            }

            if (bundle.containsKey("data_position")) {
                dataPosition = bundle.getInt("data_position", -1);
            }

            if (bundle.containsKey("is_ok")) {
                useLocation = bundle.getBoolean("is_ok", false);
            }
        }
    }


    private void bindViews() {
        detailFragment = (ActivityDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
        homeButton = findViewById(R.id.home_bt);
        collectButton = (TextView) findViewById(R.id.collect_bt);
        enrollButton = (TextView) findViewById(R.id.enroll_bt);
        serviceButton = findViewById(R.id.service_bt);
        detailFragment.setShareListener(shareListener);

        leadLayout = findViewById(R.id.lead_layout);
        // The guide overlay stays visible until it is tapped once; the tap clears the first-show
        // flag so later visits hide it.
        if (AppPrefs.isFirstShowLeadActivity()) {
            leadLayout.setVisibility(View.VISIBLE);
        } else {
            leadLayout.setVisibility(View.GONE);
        }

    }

    private void bindListeners() {
        homeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
        findViewById(R.id.lead_layout).setOnClickListener(this);
    }

    /**
     * Does nothing until productDetail is known. Example: enableOfflineActivity false gives the
     * "over" text with the button disabled; true, with shelvesStatusCode STATUS_SHELVES_UP and
     * isOfflineJoin false, gives an enabled enroll button. The collect button's selected state
     * mirrors isCollect.
     */
    private void updateButtons() {
        if (productDetail != null) {
            enrollButton.setEnabled(productDetail.enableOfflineActivity);
            if (!productDetail.enableOfflineActivity) {
                enrollButton.setText(R.string.over_string);
            } else {
                enrollButton.setText(R.string.enroll_string);
                updateEnrollButton();
            }
            collectButton.setSelected(productDetail.isCollect);
        }
    }

    /**
     * Only reached when offline activity is enabled, and it overrides the text and enabled state
     * set just before. Any status other than STATUS_SHELVES_UP, null included, disables the button
     * as ended; on shelves, an existing offline join disables it as already enrolled.
     */
    private void updateEnrollButton() {
        if (TextUtils.equals("STATUS_SHELVES_UP", productDetail.shelvesStatusCode)) {
            if (productDetail.isOfflineJoin) {
                enrollButton.setText(R.string.already_enroll_string);
                enrollButton.setEnabled(false);
            } else {
                enrollButton.setText(R.string.enroll_string);
                enrollButton.setEnabled(true);
            }
        } else {
            enrollButton.setText(R.string.already_over_string);
            enrollButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_bt:
                NavigationUtils.openTab(this, 1);
                break;
            case R.id.collect_bt:
                // The login check comes first, so a logged-out user sends no request; the current
                // isCollect flag picks remove or add.
                if (UserSessionUtil.requireLogin(this) && productDetail != null) {
                    if (productDetail.isCollect) {
                        removeCollect();
                    } else {
                        addCollect();
                    }
                }
                break;
            case R.id.service_bt:
                // Without a loaded detail or a shop phone, a toast replaces the dial dialog.
                if (productDetail != null && !TextUtils.isEmpty(productDetail.shopPhone)) {
                    DialogUtils.showPhoneDialog(this, productDetail.shopPhone);
                } else {
                    ToastUtils.show("暂无联系电话");
                }
                break;
            case R.id.enroll_bt:
                // The analytics event is recorded on every tap, before the login check.
                MobclickAgent.onEvent(this, "activity_fbd_signup");
                if (UserSessionUtil.requireLogin(this)) {
                    enroll();
                }
                break;
            case R.id.lead_layout:
                // Hides the guide overlay and stores that it has been seen.
                leadLayout.setVisibility(View.GONE);
                AppPrefs.setFirstShowLeadActivity(false);
                break;
            default:
                break;
        }
    }

    /**
     * Collecting is sent through ApiRequest.addStoreRelation with type COLLECT and the promotion id
     * as "shelvesStoreId". The local flag only flips after the server answers, so an error leaves
     * the button unchanged.
     */
    private void addCollect() {
        if (!TextUtils.isEmpty(promotionId)) {
            Map<String, String> map = new HashMap();
            map.put("type", "COLLECT");
            map.put("shelvesStoreId", promotionId);
            map.put("status", "FOCUS_ON_ACTIVITY");
            ApiRequest.addStoreRelation(map, new ApiSubscriber<Object>(this) {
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
                    productDetail.isCollect = true;
                    updateButtons();
                }
            });
        }
    }

    /**
     * Mirror of addCollect through cancelStoreRelation, but the promotion id travels under the key
     * "storePartyIds"; isCollect is cleared and the buttons refreshed only after a successful
     * reply.
     */
    private void removeCollect() {
        if (!TextUtils.isEmpty(promotionId)) {
            Map<String, String> map = new HashMap();
            map.put("type", "COLLECT");
            map.put("storePartyIds", promotionId);
            map.put("status", "FOCUS_ON_ACTIVITY");
            ApiRequest.cancelStoreRelation(map, new ApiSubscriber<Object>(this) {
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
                    productDetail.isCollect = false;
                    updateButtons();
                }
            });
        }
    }

    /**
     * Fetches the detail by promotionId. A non-null reply replaces productDetail, takes
     * promotionId and storeId from it and pushes it to the fragment. It then starts the shop and
     * evaluation loads, which depend on the storeId and spuId set here.
     */
    private void loadProductDetail() {
        if (!TextUtils.isEmpty(promotionId)) {
            Map<String, String> map = new HashMap<>();
            map.put("promId", promotionId);
            if (useLocation) {
                map.put("geoId", AppPrefs.getGeoId());
                map.put("lng", AppPrefs.getLongitude());
                map.put("lat", AppPrefs.getLatitude());
            }
            ApiRequest.getProductDetail(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object result) {
                    super.onNext(result);
                    // The subscriber is untyped, so the reply is cast to ProductDetailEntity
                    // before being handed on.
                    onDetailLoaded((ProductDetailEntity) result);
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


                public void onDetailLoaded(ProductDetailEntity result) {
                    hideLoading();
                    if (result != null) {
                        productDetail = result;
                        // Refreshed from the reply so later collect, enroll and finish calls use
                        // the server's id.
                        promotionId = productDetail.id;
                        storeId = productDetail.storeId;
                        detailFragment.setProductDetail(productDetail);
                        // Shop info is requested before the buttons update; evaluations load last
                        // since they need spuId from this reply.
                        loadShopDetail();
                        updateButtons();
                        loadEvaluates();
                    }
                }
            });

        }
    }

    /**
     * Requests up to 100 evaluations for the product's spuId at the inherited pageIndex. An empty
     * or missing page leaves the fragment's comments untouched.
     */
    private void loadEvaluates() {
        if (productDetail != null) {
            String productId = productDetail.spuId;
            if (!TextUtils.isEmpty(productId)) {
                Map<String, String> param = new HashMap<>();
                param.put("page", String.valueOf(pageIndex));
                param.put("size", String.valueOf(100));
                param.put("productId", productId);
                ApiRequest.getEvaluateDetailPage(param, new ApiSubscriber<BasePageEntity<EvaluateDetailEntity>>(ActivityDetailActivity.this) {
                    @Override
                    public void onNext(BasePageEntity<EvaluateDetailEntity> result) {
                        super.onNext(result);
                        if (result != null && result.data != null && result.data.size() > 0) {
                            detailFragment.setComments(result.data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Skipped when the detail carried no storeId. Sends the stored coordinates whatever
     * useLocation says, and passes a non-null shop to the fragment.
     */
    private void loadShopDetail() {
        if (!TextUtils.isEmpty(storeId)) {
            Map<String, String> param = new HashMap<>();
            param.put("storeId", storeId);
            param.put("lng", AppPrefs.getLongitude());
            param.put("lat", AppPrefs.getLatitude());
            ApiRequest.getStoreInfo(param, new ApiSubscriber(ActivityDetailActivity.this) {
                @Override
                public void onNext(Object result) {
                    onShopLoaded((ShopDetailEntity) result);
                }

                public void onShopLoaded(ShopDetailEntity result) {
                    super.onNext(result);
                    hideLoading();
                    if (result != null && detailFragment != null) {
                        detailFragment.setShopDetail(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Requests up to 100 participants for the promotion; only reached through loadDetail, which
     * has already checked promotionId. An empty or null page passes an empty list, so the
     * fragment's previous names are cleared rather than kept.
     */
    private void loadParticipants() {
        final Map<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(100));
        map.put("page", String.valueOf(pageIndex));
        map.put("id", promotionId);
        ApiRequest.getParticipateUserPage(map, new ApiSubscriber<BasePageEntity<ParticipateUserEntity>>(ActivityDetailActivity.this) {

            @Override
            public void onNext(BasePageEntity<ParticipateUserEntity> result) {
                super.onNext(result);
                if (result != null && result.data != null && result.data.size() > 0) {
                    detailFragment.setParticipateUsers(result.data);
                } else {
                    detailFragment.setParticipateUsers(new ArrayList<ParticipateUserEntity>());
                }
            }
        });
    }

    /**
     * Creates an offline order for the detail's offlineId period and this promotion. On success it
     * reloads the detail instead of editing local flags, so the button takes its already-enrolled
     * state from the server's isOfflineJoin.
     */
    private void enroll() {
        if (!TextUtils.isEmpty(promotionId)) {
            Map<String, String> param = new HashMap<>();
            param.put("periodId", productDetail.offlineId);
            param.put("storeShelvesId", promotionId);
            // a fixed region id is sent instead of the current location
            param.put("geoId", "110115");
            ApiRequest.createOfflineOrder(param, new ApiSubscriber<OrderResultEntity>(ActivityDetailActivity.this) {
                @Override
                public void onNext(OrderResultEntity result) {
                    super.onNext(result);
                    onOrderResult(result);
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


                public void onOrderResult(OrderResultEntity result) {
                    hideLoading();
                    loadProductDetail();
                }
            });
        }
    }


    @Override
    public void finish() {
        // Only when "data_position" was supplied are the possibly refreshed promotion id and that
        // position handed back with RESULT_OK; otherwise no result is set.
        LogUtils.debug("  mDataPosition " + dataPosition);
        if (dataPosition >= 0) {
            Intent data = new Intent();
            data.putExtra("data_id", promotionId);
            data.putExtra("data_position", dataPosition);
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share library so share flows started from this screen can
        // finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
