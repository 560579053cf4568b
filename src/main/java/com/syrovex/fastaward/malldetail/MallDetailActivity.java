package com.syrovex.fastaward.malldetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.activity.CommitOrderActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.PopupWindow.ChooseSpecificationsPopupWindow;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 商城商品详情: the mall product "data_id" in MallDetailFragment, with home, collect, customer
 * service and buy at the bottom. Buying picks a specification and goes on to the order form.
 */
public class MallDetailActivity extends BaseActivity {

    private MallDetailFragment detailFragment;
    private ProductDetailEntity product;
    private ChooseSpecificationsPopupWindow specPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        ButterKnife.bind(this);
        detailFragment = new MallDetailFragment();
        detailFragment.setShareListener(shareListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, detailFragment).commit();
        findViewById(R.id.lead_layout).setVisibility(AppPrefs.isFirstShowLeadMall() ? View.VISIBLE : View.GONE);
        loadProduct(getIntent().getStringExtra("data_id"));
    }

    @Override
    protected View getContentView() {
        return null;
    }

    private void loadProduct(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("prdId", productId);
        ApiRequest.getProductByCode(params, new ApiSubscriber<ProductDetailEntity>(this) {
            @Override
            public void onNext(ProductDetailEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    product = entity;
                    detailFragment.setProductDetail(entity);
                    ((TextView) findViewById(R.id.collect_bt)).setSelected(entity.isCollect);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_bt:
                NavigationUtils.goToMain(this, 2);
                break;
            case R.id.collect_bt:
                if (UserSessionUtil.requireLogin(this) && product != null) {
                    collect(view);
                }
                break;
            case R.id.service_bt:
                DialogUtils.showCallServiceDialog(this);
                break;
            case R.id.enroll_bt:
                if (UserSessionUtil.requireLogin(this) && product != null) {
                    showSpecPopup(view);
                }
                break;
            case R.id.lead_layout:
                AppPrefs.setFirstShowLeadMall(false);
                view.setVisibility(View.GONE);
                break;
            case R.id.sure_bt:
                if (specPopup.getSelectSpeci() == null || specPopup.getSelectSpeci().isEmpty()) {
                    Toast.makeText(this, "您还没有选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                specPopup.dismiss();
                int count = NumberUtils.parseIntSafe(specPopup.getSelectedCount());
                startActivity(new Intent(this, CommitOrderActivity.class)
                        .putExtra("choose_delivery_from", 1005)
                        .putExtra("data_entry", product)
                        .putExtra("prd_count", count > 0 ? count : 1)
                        .putExtra("delivery_type", "SHIPMENT_TYPE_ONLINE"));
                break;
            default:
                break;
        }
    }

    /**
     * Collects the product, or takes it out of the collection when it is in already.
     */
    private void collect(final View button) {
        Map<String, String> params = new HashMap<>();
        ApiSubscriber<Object> subscriber = new ApiSubscriber<Object>(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                product.isCollect = !product.isCollect;
                button.setSelected(product.isCollect);
            }
        };
        if (product.isCollect) {
            params.put("ids", product.id);
            ApiRequest.getAttentionPage(params, subscriber);
        } else {
            params.put("type", "PRODUCT_COLLECT");
            params.put("shelvesStoreId", product.id);
            ApiRequest.deleteOrder(params, subscriber);
        }
    }

    private void showSpecPopup(View anchor) {
        if (specPopup == null) {
            specPopup = new ChooseSpecificationsPopupWindow(this);
            specPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallDetailActivity.this.onClick(v);
                }
            });
        }
        specPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        specPopup.setSpec(product.prdSpec, product.prdPrice, product.mainPhoto);
    }
}
