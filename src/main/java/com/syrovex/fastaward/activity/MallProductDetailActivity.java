/*
 * Product detail screen. A fragment declared in the layout shows the product, and a bottom bar
 * offers home, collect, call service and purchase. The product arrives as a serialized extra: it
 * is pushed to the fragment at once and then fetched again by prdId, with the result pushed to the
 * fragment as well. The purchase button checks login and opens a specification popup, and that
 * popup's confirm button is routed back into the same onClick to build the order intent.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.fragment.MallProductDetailFragment;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.PopupWindow.ChooseSpecificationsPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MallProductDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Found by id in initViews; loadProduct checks it for null, but initViews and loadEvaluates
     * call it directly.
     */
    private MallProductDetailFragment productFragment;
    private ProductDetailEntity productEntity;
    private View homeBt, serviceBt, purchaseBt;// 首页，联系客服,购买
    private TextView collectBt;// 收藏
    private ChooseSpecificationsPopupWindow specPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_product_detail);
        Bundle bundle = getIntent().getExtras();
        // The extra is optional; without it productEntity stays null and loadProduct sends no
        // request.
        if (bundle != null && bundle.containsKey("data_entry")) {
            productEntity = (ProductDetailEntity) bundle
                    .getSerializable("data_entry");
        }
        // initViews must run first, because bindClickListeners attaches listeners to the buttons
        // it looks up.
        initViews();
        bindClickListeners();
        loadProduct();
    }

    private void loadProduct() {
        if (productEntity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("prdId", productEntity.prdId);
            ApiRequest.getProductByCode(params, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    onResult((ProductDetailEntity) o);
                }

                public void onResult(ProductDetailEntity entity) {
                    super.onNext(entity);
                    // The fragment is given the entity returned by the request.
                    if (entity != null && productFragment != null) {
                        productFragment.setProductDetail(entity);
                    }
                }
            });
        }
    }

    private void loadEvaluates() {
        // Reviews are requested only when the product has a spuId.
        if (productEntity == null || TextUtils.isEmpty(productEntity.spuId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(100));
        params.put("productId", productEntity.spuId);
        ApiRequest.getEvaluateDetailPage(params, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                onResult((BasePageEntity<EvaluateDetailEntity>) o);
            }

            public void onResult(BasePageEntity<EvaluateDetailEntity> entity) {
                super.onNext(entity);
                // A null or empty review page leaves the fragment's reviews untouched.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    productFragment.setEvaluateDetails(entity.data);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_bt:
                NavigationUtils.goToMain(this, 1);
                break;
            case R.id.collect_bt:
                // The toast is shown only when requireLogin returns true.
                if (UserSessionUtil.requireLogin(this)) {
                    ToastUtils.show("已收藏");
                }
                break;
            case R.id.service_bt:
                // ACTION_DIAL opens the dialer with a fixed service number filled in; the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.purchase_bt:
                MobclickAgent.onEvent(this, "mall_fbd_buy");
                if (UserSessionUtil.requireLogin(this)) {
                    showSpecPopup();
                }
                break;
            // The confirm button belongs to the popup, not this layout; its clicks arrive here
            // because showSpecPopup registers this activity as the popup's listener.
            case R.id.sure_bt:
                MobclickAgent.onEvent(this, "mall_fbd_buy_submit");
                Map<String, String> specCodes = specPopup.getSelectSpeci();
                // With no specification chosen, a toast is shown and the popup stays open.
                if (specCodes == null || specCodes.size() == 0) {
                    Toast.makeText(this, "您还没有选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (specPopup != null) {
                    specPopup.dismiss();
                }
                Intent i = new Intent(this, CommitOrderActivity.class);
                i.putExtra("choose_delivery_from", 1004);
                i.putExtra("data_entry", productEntity);
                // The selected count is parsed; a result of 0 or less falls back to a quantity of 1.
                int prdNum = NumberUtils.parseIntSafe(specPopup.getSelectedCount());
                i.putExtra("prd_count", prdNum > 0 ? prdNum : 1);
                i.putExtra("delivery_type", "SHIPMENT_TYPE_ONLINE");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    private void showSpecPopup() {
        // The popup is created once and reused, and its listener is set only at creation.
        if (specPopup == null) {
            specPopup = new ChooseSpecificationsPopupWindow(this);
            specPopup.setOnClickListener(this);
        }
        // Checking isShowing prevents a second showAtLocation while the popup is already visible.
        if (!specPopup.isShowing()) {
            specPopup.showAtLocation(purchaseBt, Gravity.BOTTOM, 0, 0);
        }
        if (productEntity != null) {
            // Specification, price and photo come from productEntity, the copy taken from the
            // intent; the entity fetched in loadProduct is passed only to the fragment.
            specPopup.setSpec(productEntity.prdSpec, productEntity.prdPrice,productEntity.mainPhoto);
        }
    }


    private void initViews() {
        // The fragment is declared in the layout, so it can be found right after setContentView.
        productFragment = (MallProductDetailFragment) getSupportFragmentManager().findFragmentById(
                R.id.product_detail_fragment);
        if (productEntity != null) {
            productFragment.setProductDetail(productEntity);
        }
        homeBt = findViewById(R.id.home_bt);
        collectBt = (TextView) findViewById(R.id.collect_bt);
        serviceBt = findViewById(R.id.service_bt);
        purchaseBt = findViewById(R.id.purchase_bt);
    }

    /**
     * All four buttons share this activity's onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        homeBt.setOnClickListener(this);
        collectBt.setOnClickListener(this);
        serviceBt.setOnClickListener(this);
        purchaseBt.setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return null;
    }

}
