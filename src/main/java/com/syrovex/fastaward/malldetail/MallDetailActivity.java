/*
 * Product detail screen. onCreate mounts the detail fragment and starts two independent requests,
 * one for the product and one for its specifications, whose results fill product, spec and skus.
 * The bottom buttons and the spec popup all go through onClick; collecting and buying need login
 * and a loaded product. To buy, the popup is shown, each tap on a value looks up the matching SKU,
 * and the popup's confirm button checks the choice; previewOrder then asks the server for a
 * preview and opens CommitOrderActivity with the preview, product, count and SKU.
 */
package com.syrovex.fastaward.malldetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.activity.CommitOrderActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrovex.fastaward.entity.OrderPreviewResultEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.PopupWindow.ChooseSpecificationsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 商城商品详情: the mall product "data_id" in MallDetailFragment, with home, collect, customer
 * service and buy at the bottom. Buying picks one value of each feature, as the draw detail's
 * purchase does, has the order previewed and goes on to the order form.
 */
public class MallDetailActivity extends BaseActivity {

    /**
     * Built in onCreate, so both loads can hand their results to it.
     */
    private MallDetailFragment detailFragment;
    private ProductDetailEntity product;
    /**
     * Made on the first tap on buy and reused after that.
     */
    private ChooseSpecificationsPopupWindow specPopup;
    /**
     * Null until the specification request succeeds; buying is refused while it is null.
     */
    private SpecificationEntity spec;
    /** The SKUs by their joined feature value keys, in the order of the features. */
    private Map<String, SpecificationEntity.Mapping> skus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        ButterKnife.bind(this);
        detailFragment = new MallDetailFragment();
        detailFragment.setShareListener(shareListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, detailFragment).commit();
        // The guide overlay shows until the user taps it once; tapping it clears the flag in
        // onClick.
        findViewById(R.id.lead_layout).setVisibility(AppPrefs.isFirstShowLeadMall() ? View.VISIBLE : View.GONE);
        loadProduct(getIntent().getStringExtra("data_id"));
        // Runs alongside loadProduct and either may finish first, so the buttons check product and
        // spec themselves.
        loadSpec(getIntent().getStringExtra("data_id"));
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
                // A null product leaves collecting and buying blocked, since both need product.
                if (entity != null) {
                    product = entity;
                    detailFragment.setProductDetail(entity);
                    ((TextView) findViewById(R.id.collect_bt)).setSelected(entity.isCollect);
                }
            }
        });
    }

    private void loadSpec(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("prdId", productId);
        ApiRequest.getSpecificationDetail(params, new ApiSubscriber<SpecificationEntity>(this) {
            @Override
            public void onNext(SpecificationEntity entity) {
                super.onNext(entity);
                // If any level is missing, spec stays null and skus stays empty.
                if (entity != null && entity.discountBy != null && entity.discountBy.mapping != null) {
                    spec = entity;
                    Gson gson = new Gson();
                    // Converts the mapping to JSON and back to rebuild it as a map from the key to
                    // Mapping, whatever form Gson first parsed it into.
                    skus = gson.fromJson(gson.toJson(entity.discountBy.mapping),
                            new TypeToken<Map<String, SpecificationEntity.Mapping>>() {
                            }.getType());
                }
            }
        });
    }

    /** The SKU of the values chosen in the popup, or null while a feature has none. */
    private SpecificationEntity.Mapping chosenSku() {
        List<String> keys = new ArrayList<>();
        // Walks the features in the server's order, so the keys are joined in that order: with
        // colour then size chosen as red and L, the key is "red,L".
        for (SpecificationEntity.Features feature : spec.discountBy.features) {
            keys.add(specPopup.getSelectSpeci().get(feature.label));
        }
        return skus.get(TextUtils.join(",", keys));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_bt:
                NavigationUtils.goToMain(this, 2);
                break;
            case R.id.collect_bt:
                // Both collect and buy need requireLogin to pass and the product to be loaded.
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
                // A missing or empty selection gets the general prompt.
                if (specPopup.getSelectSpeci() == null || specPopup.getSelectSpeci().isEmpty()) {
                    Toast.makeText(this, "您还没有选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A partial selection stops here and names the features not yet chosen: with two
                // features and one chosen, the sizes differ.
                if (specPopup.getSelectSpeci().size() != specPopup.getFeatures().size()) {
                    ToastUtils.showToast(getString(R.string.you_have_no_choice_string, specPopup.getUnSelectToastString()));
                    return;
                }
                specPopup.dismiss();
                // The count text goes through parseIntSafe; any result below 1 is rejected in
                // previewOrder.
                previewOrder(specPopup.getmSelectMapping(), NumberUtils.parseIntSafe(specPopup.getSelectedCount()));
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
                // The flag flips only after the server accepts the request, so a failed request
                // leaves the button as it was.
                product.isCollect = !product.isCollect;
                button.setSelected(product.isCollect);
            }
        };
        if (product.isCollect) {
            // Removing sends the product id as ids; adding sends the PRODUCT_COLLECT type with the
            // same id.
            params.put("ids", product.id);
            ApiRequest.cancelStoreFollow(params, subscriber);
        } else {
            params.put("type", "PRODUCT_COLLECT");
            params.put("shelvesStoreId", product.id);
            ApiRequest.addStoreRelation(params, subscriber);
        }
    }

    private void showSpecPopup(View anchor) {
        if (spec == null) {
            ToastUtils.showToastRes(R.string.error_in_specification_please_select_again_string);
            return;
        }
        if (specPopup == null) {
            specPopup = new ChooseSpecificationsPopupWindow(this);
            specPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallDetailActivity.this.onClick(v);
                }
            });
            specPopup.setOnItemKeyClick(new ChooseSpecificationsPopupWindow.OnItemKeyClick() {
                @Override
                public void onClick(View v, String label, String key, String value) {
                    // Every tap on a value works the SKU out again, so the popup shows the
                    // matching SKU, or none while the choice is incomplete.
                    specPopup.setSelectDataInfo(chosenSku());
                }
            });
        }
        // initData runs only when the popup is not already showing, so an open popup keeps its
        // current choice.
        if (!specPopup.isShowing()) {
            specPopup.initData();
            specPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        // The data is pushed on every call, and setSelectDataInfo(null) clears any SKU shown
        // before.
        specPopup.setMappingMap(skus);
        specPopup.setFeatures(spec.discountBy.features);
        specPopup.setSpecificationEntity(spec);
        specPopup.setSelectDataInfo(null);
        specPopup.setMainPhoto(product.mainPhoto);
    }

    /** Has the order of the SKU previewed, then opens the order form with the preview. */
    private void previewOrder(final SpecificationEntity.Mapping sku, final int count) {
        // A null SKU means no mapping matched the chosen values.
        if (sku == null) {
            ToastUtils.showToast("订单信息获取失败");
            return;
        }
        if (count <= 0) {
            ToastUtils.showToast("商品个数不能为0");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(sku.productId));
        params.put("amount", String.valueOf(count));
        // The SKU, amount, stored geo id and shelved product id make up the preview request.
        params.put("geoId", AppPrefs.getGeoId());
        params.put("storeShelvesId", product.id);
        ApiRequest.previewCartOrder(params, new ApiSubscriber<OrderPreviewResultEntity>(this) {
            @Override
            public void onNext(OrderPreviewResultEntity preview) {
                super.onNext(preview);
                // canBuy false gets the out-of-stock prompt; a null preview does nothing.
                if (preview != null && !preview.canBuy) {
                    ToastUtils.showToast("库存不足");
                } else if (preview != null) {
                    // The preview, product, count and SKU travel to the order form as extras.
                    startActivity(new Intent(MallDetailActivity.this, CommitOrderActivity.class)
                            .putExtra("choose_delivery_from", 1005)
                            .putExtra("data_", preview)
                            .putExtra("data_entry", product)
                            .putExtra("pro_count", count)
                            .putExtra("data_mapping", sku));
                }
            }
        });
    }
}
