/*
 * Lets the user pick how a product is delivered, either express to a shipping address or pickup at
 * a store, and passes that choice on according to a source code from the launching intent.
 * onCreate reads the product, source code, count, points info and spec mapping from extras, binds
 * views, then fires two requests: a page of pickup stores and the user's default shipping address.
 * refreshDeliveryOptions runs once up front and again after each response, setting the type and
 * address from the product's online and offline flags. Later picks come from AddressManageActivity
 * via onActivityResult or from the store popup via onPageChanged. The confirm button routes the
 * shared selectedAddress and shipmentType by chooseDeliveryFrom.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.AddressSelectListener;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.IntegralInfoEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.SelectSelfPickupAddressView;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择配送方式
 */

public class ChooseDeliveryActivity extends BaseActivity implements View.OnClickListener, AddressSelectListener {
    private TitleBarView titleBarView;
    private ImageView productImageView;
    private TextView productNameView;
    private TextView productSpecView;
    private TextView productValueView;

    private View expressLayout;
    private View selfPickupLayout;
    /**
     * Source code from the launching intent; 1001, 1003, 1004 and 1005 each take a different
     * confirm route in onClick, and the -1 default matches none, so confirm then does nothing past
     * the address check.
     */
    private int chooseDeliveryFrom = -1;
    private TextView deliveryExpressView;
    private TextView selfPickupView;

    private TextView userNameView;
    private TextView userPhoneView;
    private TextView addressView;

    private TextView selfPickAddressView;
    private TextView businessHoursView;
    private TextView vipLineView;
    private View confirmButton;

    /**
     * Read from the data_entry extra; its two delivery flags drive refreshDeliveryOptions and its
     * id filters the store request.
     */
    private ProductDetailEntity productDetail;
    private IntegralInfoEntity integralInfo;
    /**
     * Spec chosen earlier; supplies the spec text and, for sources 1004 and 1005, the shown price.
     */
    private SpecificationEntity.Mapping mapping;
    /**
     * The one address sent onward, either a shipping address or a pickup store; confirm requires
     * it to have a non-empty id.
     */
    private AddressDetailEntity selectedAddress;
    /**
     * Starts as pickup. refreshDeliveryOptions and the address choices overwrite it before it is
     * sent.
     */
    private String shipmentType = "SHIPMENT_TYPE_OFFLINE";

    /**
     * Position of the last store picked in the popup, passed into the next popup; -1 until a pick
     * is made.
     */
    private int selectedAddressIndex = -1;
    private SelectSelfPickupAddressView selfPickupPopup;
    private List<ParticipateUserEntity> participateUsers = new ArrayList<>();
    private List<LuckyDrawHistoryEntity> luckyDrawHistories = new ArrayList<>();
    /**
     * Quantity shown after the spec text; stays 1 when the pro_count extra is absent.
     */
    private int proCount = 1;

    /**
     * User's default shipping address, filled by loadDefaultAddress and used when only express
     * delivery is allowed.
     */
    private AddressDetailEntity defaultAddress;
    /**
     * Pickup stores from loadPickupAddresses; while empty, the pickup tap opens no popup and
     * pickup has no address to preselect.
     */
    private List<AddressDetailEntity> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery);

        // Each extra is read only if present, so missing ones keep the field defaults above.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("data_entry")) {
                productDetail = (ProductDetailEntity) b.getSerializable("data_entry");
            }
            if (b.containsKey("choose_delivery_from")) {
                chooseDeliveryFrom = b.getInt("choose_delivery_from", -1);
            }
            if (b.containsKey("pro_count")) {
                proCount = b.getInt("pro_count", 1);
            }
            if (b.containsKey("data_")) {
                integralInfo = (IntegralInfoEntity) b.getSerializable("data_");
            }
            if (b.containsKey("data_mapping")) {
                mapping = (SpecificationEntity.Mapping) b.getSerializable("data_mapping");
            }
        }

        // 初始化UI
        initViews();
        // 设置监听器
        bindListeners();
        // 初始化之前,刷新配送方式
        refreshDeliveryOptions();
        // 网络请求, 获取自提地址
        loadPickupAddresses();
        // 默认收货地址
        loadDefaultAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests the pickup stores for this product, then reruns refreshDeliveryOptions so the first
     * store can become the default pickup choice.
     */
    private void loadPickupAddresses() {
        Map<String, String> addRessParams = new HashMap<>();
        // The page number comes from pageIndex with a size of 100; only this single page is
        // fetched, so stores past the first 100 never reach addressList.
        addRessParams.put("page", String.valueOf(pageIndex));
        addRessParams.put("size", "100");
        addRessParams.put("shelvesStoreId", productDetail.id);

        ApiRequest.getReceiverAddressPage(addRessParams, new ApiSubscriber(this) {
            @Override
            public void onNext(Object obj) {
                onAddressPageLoaded((BasePageEntity<AddressDetailEntity>) obj);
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

            // Refreshes even when the page is empty, so the delivery options still settle with
            // whatever addressList already held.
            public void onAddressPageLoaded(BasePageEntity<AddressDetailEntity> entity) {
                super.onNext(entity);
                hideLoading();
                // A null or empty page leaves the previous list in place rather than clearing it.
                if (entity != null && entity.data != null && entity.data.size() > 0) {
                    addressList = entity.data;
                }
                refreshDeliveryOptions();
            }
        });
    }

    /**
     * Fetches the default shipping address with no parameters and reruns refreshDeliveryOptions,
     * which only the express-only branch uses to preselect it.
     */
    private void loadDefaultAddress() {
        ApiRequest.getDefaultShippingAddress(new HashMap<String, String>(), new ApiSubscriber(this) {
            @Override
            public void onNext(Object obj) {
                onDefaultAddressLoaded((AddressDetailEntity) obj);
            }

            public void onDefaultAddressLoaded(AddressDetailEntity entity) {
                super.onNext(entity);
                // A null response keeps any earlier default.
                if (entity != null) {
                    defaultAddress = entity;
                }
                refreshDeliveryOptions();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps on express_layout also arrive here but match no case.
        switch (v.getId()) {
            case R.id.delivery_express:
                MobclickAgent.onEvent(ChooseDeliveryActivity.this, "fbd_txdd_psfs_kdsh");
                // The type is switched only once an address comes back in onActivityResult. If the
                // user backs out of AddressManageActivity, the previous type and address stay.
                Intent intent0 = new Intent(this, AddressManageActivity.class);
                intent0.putExtra("flag_choose_address", true);
                startActivityForResult(intent0, 10003);
                break;
            case R.id.self_pickup:
                MobclickAgent.onEvent(ChooseDeliveryActivity.this, "fbd_txdd_psfs_ddzt");
                // Tapping pickup with no stores loaded changes nothing; no popup appears. The type
                // switches once a store is picked in the popup.
                if (addressList.size() > 0) {
                    showSelfPickupPopup();
                }
                break;
            case R.id.confirm_bt:
                MobclickAgent.onEvent(ChooseDeliveryActivity.this, "fbd_txdd_psfs_submit");
                // Confirm needs an address with an id; otherwise the toast asks the user to pick a
                // delivery method and address.
                if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.id)) {
                    switch (chooseDeliveryFrom) {
                        // Source 1003 creates no order here; it forwards the product, address,
                        // type and points info to ParticipateConfirmActivity and closes.
                        case 1003:
                            Intent intent1 = new Intent(ChooseDeliveryActivity.this, ParticipateConfirmActivity.class);
                            intent1.putExtra("choose_delivery_from", 1003);
                            intent1.putExtra("data_entry", productDetail);
                            intent1.putExtra("result_choose_address", selectedAddress);
                            intent1.putExtra("delivery_type", shipmentType);
                            intent1.putExtra("data_", integralInfo);
                            startActivity(intent1);
                            finish();
                            break;
                        // Source 1001 creates the order directly from this screen.
                        case 1001:
                            submitOrder();
                            break;
                        // Sources 1004 and 1005 return the choice to the caller instead of opening
                        // a new screen.
                        case 1004:
                        case 1005:
                            finishWithResult();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.show("请点击送货方式，选择地址");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Creates the free order from the current selection and, on success, replaces this screen with
     * ParticipateSuccessActivity carrying the order result and the source code.
     */
    private void submitOrder() {
        if (productDetail != null && selectedAddress != null) {
            // 发起支付, 生成订单
            Map<String, String> orderParams = new HashMap<>();
            orderParams.put("periodId", productDetail.freeId);
            orderParams.put("shipmentType", shipmentType);
            orderParams.put("contactId", selectedAddress.id);

            orderParams.put("storeShelvesId", productDetail.id);
            orderParams.put("geoId", AppPrefs.getGeoId());
            // Express addresses may lack storeAddressId; an empty string is sent then rather than
            // null.
            String storeAddressId = TextUtils.isEmpty(selectedAddress.storeAddressId) ? "" : selectedAddress.storeAddressId;
            orderParams.put("storeAddressId", storeAddressId);

            // Loading is shown on start and hidden on both success and error, so the spinner never
            // outlives the request.
            ApiRequest.createFreeOrder(orderParams, new ApiSubscriber(this) {
                @Override
                public void onNext(Object obj) {
                    onOrderSubmitted((OrderResultEntity) obj);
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

                public void onOrderSubmitted(OrderResultEntity entity) {
                    super.onNext(entity);
                    hideLoading();
                    Intent intent = new Intent();
                    intent.setClass(ChooseDeliveryActivity.this, ParticipateSuccessActivity.class);
                    intent.putExtra("data_", entity);
                    intent.putExtra("choose_delivery_from", chooseDeliveryFrom);
                    ChooseDeliveryActivity.this.startActivity(intent);
                    ChooseDeliveryActivity.this.finish();
                }
            });
        } else {
            ToastUtils.show("订单信息获取错误");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10003 from the express tab is handled; a cancelled or empty result keeps
        // the current type and address.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10003:
                    if (data != null) {
                        AddressDetailEntity serializable = (AddressDetailEntity) data.getSerializableExtra("result_choose_address");
                        if (serializable != null) { // 数据不为空的情况
                            // Switching to express sets both tab states and the type together, so
                            // confirm and finishWithResult see a consistent express choice.
                            confirmButton.setEnabled(true);
                            deliveryExpressView.setSelected(true);
                            selfPickupView.setSelected(false);
                            selectedAddress = serializable;
                            shipmentType = "SHIPMENT_TYPE_ONLINE";
                            showExpressAddress(selectedAddress);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called by the store popup with the picked position. The index is stored first so the next
     * popup opens on it; an out-of-range position, such as 5 in a list of 3, changes no address
     * but still marks pickup as selected and enables confirm.
     */
    @Override
    public void onPageChanged(int position) {
        selectedAddressIndex = position;
        if (selfPickupPopup != null && selfPickupPopup.isShowing()) {
            selfPickupPopup.dismiss();
        }
        if (addressList.size() > position) {
            selectedAddress = addressList.get(position);
            shipmentType = "SHIPMENT_TYPE_OFFLINE";
            showSelfPickupAddress(selectedAddress);
        }
        confirmButton.setEnabled(true);
        selfPickupView.setSelected(true);
        deliveryExpressView.setSelected(false);
    }

    /**
     * 选择完物流(快递至家)后,返回收货地址
     */
    private void finishWithResult() {
        // Each tab setter in this class selects one tab and deselects the other, so at most one of
        // the two branches below adds extras.
        Intent intent = new Intent();

        if (deliveryExpressView.isSelected() && selectedAddress != null) {//物流   选中的话,  把地址信息放进去
            intent.putExtra("result_choose_address", selectedAddress);
            intent.putExtra("delivery_type", shipmentType);
            setResult(RESULT_OK, intent);
        }

        // Pickup returns even with a null address, while express returns only with one; with
        // neither tab selected, finish runs without setResult and the caller gets the default
        // cancelled result.
        if (selfPickupView.isSelected()) {//自提
            intent.putExtra("delivery_type", shipmentType);
            setResult(RESULT_OK, intent);
            intent.putExtra("result_choose_address", selectedAddress);
        }
        finish();
    }

    /**
     * Builds a fresh popup on each open, fed with the store list, the last picked index and this
     * activity as item listener, so a store pick lands in onPageChanged.
     */
    private void showSelfPickupPopup() {
        selfPickupPopup = new SelectSelfPickupAddressView(this);
        selfPickupPopup.setSelfPickupAddressList(addressList);
        selfPickupPopup.setSelectedAddress(selectedAddressIndex);
        selfPickupPopup.setItemSelectedListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to a quarter alpha while the popup is up; the dismiss listener below
        // restores full alpha however the popup closes.
        lp.alpha = 0.25f;
        getWindow().setAttributes(lp);
        selfPickupPopup.showAtLocation(this.titleBarView, Gravity.BOTTOM, 0, 0);

        selfPickupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // The three tabs form a province, city, county path, and each tab tap highlights only
        // itself.
        selfPickupPopup.setOnSelectPccClick(new SelectSelfPickupAddressView.OnSelectPccClick() {
            @Override
            public void onProvincesClick(View v) {
                resetPccSelection();
                selfPickupPopup.getmProvinces().setSelected(true);
            }

            @Override
            public void onCitiesClick(View v) {
                resetPccSelection();
                selfPickupPopup.getmCities().setSelected(true);
            }

            @Override
            public void onCountiesClick(View v) {
                resetPccSelection();
                selfPickupPopup.getmCounties().setSelected(true);
            }

            @Override
            public void onItemClick(View parent, String MappingId, int levelType, String levelName) {
                switch (levelType) {
                    // Picking a province restarts the path: the city tab becomes visible, selected
                    // and reset to the prompt, and the county tab is hidden until a city is
                    // picked.
                    case 0://选择省级
                        resetPccSelection();
                        selfPickupPopup.getmProvinces().setText(levelName);
                        //显示出城市
                        selfPickupPopup.getmCities().setVisibility(View.VISIBLE);
                        selfPickupPopup.getmCities().setSelected(true);
                        selfPickupPopup.getmCities().setText(R.string.please_choose);
                        //隐藏区县
                        selfPickupPopup.getmCounties().setVisibility(View.GONE);
                        selfPickupPopup.getmCounties().setSelected(false);
                        break;
                    // Picking a city reveals the county tab with the prompt and moves the
                    // highlight to it.
                    case 1://选择城市级别
                        resetPccSelection();
                        selfPickupPopup.getmCities().setText(levelName);
                        //显示区县
                        selfPickupPopup.getmCounties().setVisibility(View.VISIBLE);
                        selfPickupPopup.getmCounties().setText(R.string.please_choose);
                        selfPickupPopup.getmCounties().setSelected(true);
                        break;
                    // A county pick completes the path and closes the popup, which also triggers
                    // the alpha reset.
                    case 2://选择区县级别
                        selfPickupPopup.getmCounties().setText(levelName);
                        selfPickupPopup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears the highlight on all three tabs so the caller can mark exactly one.
     */
    private void resetPccSelection() {
        selfPickupPopup.getmProvinces().setSelected(false);
        selfPickupPopup.getmCities().setSelected(false);
        selfPickupPopup.getmCounties().setSelected(false);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Finds all views and fills the product header; it reads the parsed extras, so it must run
     * after they are read in onCreate.
     */
    private void initViews() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);

        productImageView = (ImageView) findViewById(R.id.product_img);
        productNameView = (TextView) findViewById(R.id.product_name);
        productSpecView = (TextView) findViewById(R.id.product_spec);
        productValueView = (TextView) findViewById(R.id.product_value);

        expressLayout = findViewById(R.id.express_layout);
        selfPickupLayout = findViewById(R.id.self_pickup_layout);

        deliveryExpressView = (TextView) findViewById(R.id.delivery_express);
        selfPickupView = (TextView) findViewById(R.id.self_pickup);
        userNameView = (TextView) findViewById(R.id.user_name);
        userPhoneView = (TextView) findViewById(R.id.user_phone);
        addressView = (TextView) findViewById(R.id.address);

        selfPickAddressView = (TextView) findViewById(R.id.self_pick_address);
        businessHoursView = (TextView) findViewById(R.id.business_hours);
        vipLineView = (TextView) findViewById(R.id.vip_line);

        confirmButton = findViewById(R.id.confirm_bt);

        titleBarView.setTitleString(R.string.delivery_type_string);

        // Spec and price are filled only for the four handled sources and only with a mapping; for
        // example featureText Red and proCount 2 give Red   * 2.
        if (productDetail != null) {
            ImageLoader.loadImage(this, productDetail.mainPhoto, productImageView);
            productNameView.setText(productDetail.promotionName);
            switch (chooseDeliveryFrom) {

                case 1003:
                    if (mapping != null) {
                        productSpecView.setText(mapping.featureText + "   * " + String.valueOf(proCount));//规格
                        productValueView.setText(getString(R.string.price_string, productDetail.price));//价格
                    }
                    break;
                case 1001:
                    if (mapping != null) {
                        productSpecView.setText(mapping.featureText + "   * " + String.valueOf(proCount));//规格
                        productValueView.setText(getString(R.string.price_string, productDetail.price));//价格
                    }
                    break;
                // These sources show the mapping's discount price instead of the product price.
                case 1004:
                case 1005:
                    if (mapping != null) {
                        productSpecView.setText(mapping.featureText + "   * " + String.valueOf(proCount));//规格
                        //限时购的点进来,商品价格,应该是限时购价格
                        productValueView.setText(getString(R.string.price_string, mapping.discountPrice));
                    }
                default:
                    break;
            }
        }
    }

    /**
     * The back button finishes the activity; the other views all share onClick.
     */
    private void bindListeners() {
        titleBarView.setLeftBtActivityFinish(this);

        expressLayout.setOnClickListener(this);
        deliveryExpressView.setOnClickListener(this);
        selfPickupView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Swaps to the express panel and shows name, phone, and the area line above the street; a null
     * address leaves panels and button untouched, as on the first run before the default address
     * loads.
     */
    private void showExpressAddress(AddressDetailEntity addressEntity) {
        if (addressEntity != null) {
            expressLayout.setVisibility(View.VISIBLE);
            selfPickupLayout.setVisibility(View.GONE);

            userNameView.setText(addressEntity.name);
            userPhoneView.setText(addressEntity.phone);

            addressView.setText(addressEntity.areaInfo + "\n" + addressEntity.street);

            confirmButton.setEnabled(true);
        }
    }

    /**
     * Swaps to the pickup panel. Business hours are hidden when empty, though their text is still
     * set, and the store phone fills vipLineView.
     */
    private void showSelfPickupAddress(AddressDetailEntity addressEntity) {
        if (addressEntity != null) {
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.VISIBLE);
            selfPickAddressView.setText(addressEntity.addressInfo);

            if (TextUtils.isEmpty(addressEntity.businessHour)) {
                businessHoursView.setVisibility(View.GONE);
            } else {
                businessHoursView.setVisibility(View.VISIBLE);
            }
            businessHoursView.setText(getString(R.string.business_hours_string, addressEntity.businessHour));
            vipLineView.setText(getString(R.string.vip_line_string, addressEntity.phone));

            confirmButton.setEnabled(true);
        }
    }

    /**
     * Chooses the type and address from the product's two delivery flags. It runs at start and
     * after each request, and each run overwrites shipmentType and, when data exists,
     * selectedAddress.
     */
    private void refreshDeliveryOptions() {
        if (productDetail != null) {
            // With both allowed, pickup wins and the first store is preselected; the express tab
            // stays visible so the user can switch.
            if (productDetail.freeEnableOnlineDeliver && productDetail.freeEnableOfflineDeliver) {
                // 两种都选中的情况,默认选择提货点
                shipmentType = "SHIPMENT_TYPE_OFFLINE";
                if (addressList.size() > 0) {
                    selectedAddress = addressList.get(0);
                    LogUtils.log("  mSelectedAddress    " + new Gson().toJson(selectedAddress));
                    showSelfPickupAddress(addressList.get(0));
                }
                deliveryExpressView.setVisibility(View.VISIBLE);
                selfPickupView.setVisibility(View.VISIBLE);
                deliveryExpressView.setSelected(false);
                selfPickupView.setSelected(true);
                confirmButton.setEnabled(true);
            } else if (productDetail.freeEnableOnlineDeliver) {
                shipmentType = "SHIPMENT_TYPE_ONLINE";
                selectedAddress = defaultAddress;
                deliveryExpressView.setVisibility(View.VISIBLE);
                selfPickupView.setVisibility(View.GONE);
                showExpressAddress(selectedAddress);
                deliveryExpressView.setSelected(true);
                selfPickupView.setSelected(false);
            } else if (productDetail.freeEnableOfflineDeliver) {
                shipmentType = "SHIPMENT_TYPE_OFFLINE";
                deliveryExpressView.setVisibility(View.GONE);
                selfPickupView.setVisibility(View.VISIBLE);
                if (addressList.size() > 0) {
                    selectedAddress = addressList.get(0);
                    showSelfPickupAddress(addressList.get(0));
                }
                deliveryExpressView.setSelected(false);
                selfPickupView.setSelected(true);
                confirmButton.setEnabled(true);
            } else {
                expressLayout.setVisibility(View.GONE);
                selfPickupLayout.setVisibility(View.GONE);
            }
        } else {
            // Without product data every tab and panel is hidden.
            deliveryExpressView.setVisibility(View.GONE);
            selfPickupView.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.GONE);
        }

    }

}
