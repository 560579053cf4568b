/*
 * Drives the order-confirmation screen for one product purchase. It reads the product, spec
 * mapping, quantity and an order preview from the launching intent and fills the price and coin
 * rows. It then starts two requests, the store address list and the default shipping address, and
 * each response ends in refreshDeliveryOptions, so whichever returns last sets the final panel
 * layout. Clicks switch deliveryType between SHIPMENT_TYPE_ONLINE and SHIPMENT_TYPE_OFFLINE, open
 * address selection and toggle coin use. Committing either creates the order directly or passes
 * all gathered state to the payment-method screen, and EventBus events close the screen or reload
 * the express address.
 */
package com.syrovex.fastaward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.OrderPreviewResultEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.PaySuccessEventBusEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommitOrderActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private ImageView productImg;
    private TextView productName, productSpec, productValue;
    private View expressLayout, selfPickupLayout;
    private TextView userName, userPhone, address, selfPickAddress, businessHours, vipLine;
    private TextView returnIntegral, coinKuaijiangAmount, useCoinButton, productPriceTotal;
    private TextView usedCoin, freightCount, shouldPayValue;
    private View usedCoinLayout, commitOrderButton;
    private RelativeLayout addPickupAddressLayout;
    /**
     * Self-pickup address, taken from the first entry of addressList by refreshDeliveryOptions; it
     * becomes chosenAddress when deliveryType is offline at commit time.
     */
    private AddressDetailEntity selfPickupAddressEntity;
    /**
     * Express address, set from the default-address response or from the address-manager result,
     * and cleared by an EventBus event with size 0.
     */
    private AddressDetailEntity expressAddress;
    /**
     * Resolved only when the commit button is pressed, from deliveryType;
     * createOrderWithoutPayment reads it afterwards, so it must not run before that resolution.
     */
    private AddressDetailEntity chosenAddress;
    private ProductDetailEntity productDetail;
    private SpecificationEntity.Mapping specMapping;
    private OrderPreviewResultEntity orderPreview;
    private TextView deliveryExpress, selfPickup;
    private TextView deliverySelected, deliverySelectedSelfPickup, deliverySelectedDeliveryExpress;
    private LinearLayout deliverySelfPickupLinear;
    /**
     * Unit price shown for the chosen spec, parsed from the spec mapping; it stays 0 when no
     * mapping was passed in.
     */
    private float discountPrice;
    /**
     * Quantity passed in by the caller; it stays 0 when the extra is absent and is sent as the
     * order amount.
     */
    private int proCount = 0;
    /**
     * Starts as offline and is overwritten by refreshDeliveryOptions, the delivery clicks and
     * onActivityResult, so its value at commit time depends on which of these ran last.
     */
    private String deliveryType = "SHIPMENT_TYPE_OFFLINE";
    private int chooseDeliveryFrom = -1;        //判断是从那个页面接收过来
    /**
     * Replaced only when a page response holds at least one entry, so an empty response keeps the
     * previous list, which starts empty.
     */
    private List<AddressDetailEntity> addressList = new ArrayList<>();
    private boolean addressChosen = false; //是否已经选择过地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_confirmation);

        // Each extra is read only when present; missing extras leave the field defaults, and
        // fillOrderDetails and loadAddressList then skip the work that needs the product.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("choose_delivery_from")) {
                chooseDeliveryFrom = extras.getInt("choose_delivery_from", -1);
            }
            if (extras.containsKey("pro_count")) {
                proCount = extras.getInt("pro_count", 0);
            }
            if (extras.containsKey("data_entry")) {
                productDetail = (ProductDetailEntity) extras.getSerializable("data_entry");
            }
            if (extras.containsKey("data_mapping")) {
                specMapping = (SpecificationEntity.Mapping) extras.get("data_mapping");
            }
            if (extras.containsKey("data_")) {
                orderPreview = (OrderPreviewResultEntity) extras.getSerializable("data_");
            }
        }

        // Views must be bound before listeners are attached and before fillOrderDetails writes
        // into them, which fixes this order.
        initViews();
        bindListeners();
        fillOrderDetails();
        // Both requests run at the same time and each ends in refreshDeliveryOptions, so the
        // pickup panel can be drawn first without a list and is redrawn when the list arrives.
        loadAddressList();
        loadDefaultAddress();//加载默认地址
    }

    /**
     * Closes this screen when a payment-success event arrives with isOk set; events with isOk
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PaySuccessEventBusEntity entity) {
        if (entity != null && entity.isOk) {
            finish();
        }
    }

    /**
     * An event with size 0 drops the express address and shows the add-address panel; size 1
     * fetches the default address again; any other size or a null event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusEntity entity) {
        if (entity != null && entity.size == 0) {
            expressAddress = null;
            showAddress(expressAddress);
        } else if (entity != null && entity.size == 1) {
            loadDefaultAddress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                onBackPressed();
                break;
            case R.id.bt_right:
                MobclickAgent.onEvent(this, "fbd_cyqr_cyyh");//参与确认-参与优惠
                break;
            case R.id.commit_order:
                MobclickAgent.onEvent(this, "fbd_txdd_tjdd");
                // Only the two known type strings pick an address; any other value leaves
                // chosenAddress as it was.
                if (TextUtils.equals(deliveryType, "SHIPMENT_TYPE_ONLINE")) {
                    chosenAddress = expressAddress;
                } else if (TextUtils.equals(deliveryType, "SHIPMENT_TYPE_OFFLINE")) {
                    chosenAddress = selfPickupAddressEntity;
                }

                // Each of the three is read while building the order or the payment intent, so the
                // commit stops here with a toast if any is missing.
                if (orderPreview == null || productDetail == null || specMapping == null) {
                    ToastUtils.show("订单信息获取失败");
                    break;
                }

                if (null == chosenAddress) {
                    ToastUtils.show("请选择地址");
                    break;
                }

                // The direct path is taken only when payPrice parses to zero or less and coin use
                // is on; for example payPrice "0.00" with coins on creates the order at once,
                // while with coins off it still opens the payment screen.
                if (Float.valueOf(orderPreview.payPrice) <= 0 && useCoinButton.isSelected()) {
                    //不需要支付的情况
                    createOrderWithoutPayment();
                    break;
                }

                // Hands every piece of order state to the payment screen, and the coin toggle
                // travels as "is_ok".
                Intent intent = new Intent().setClass(this, ChoosePaymentMethodActivity.class);
                intent.putExtra("choose_delivery_from", chooseDeliveryFrom);
                intent.putExtra("data_entry", productDetail);
                intent.putExtra("data_", orderPreview);
                intent.putExtra("delivery_type", deliveryType);
                intent.putExtra("result_choose_address", chosenAddress);
                intent.putExtra("pro_count", proCount);
                intent.putExtra("data_mapping", specMapping);
                intent.putExtra("is_ok", useCoinButton.isSelected());
                startActivity(intent);
                break;

            // Both the add-address panel and the express panel switch to online delivery and open
            // the address manager with request code 10003, whose result comes back through
            // onActivityResult.
            case R.id.add_pickup_address:
                MobclickAgent.onEvent(this, "fbd_txdd_psfs_kdsh");//填写订单-配送方式-快递送货
                deliveryType = "SHIPMENT_TYPE_ONLINE";
                Intent intent2 = new Intent(this, AddressManageActivity.class);
                intent2.putExtra("flag_choose_address", true);
                startActivityForResult(intent2, 10003);
                break;
            case R.id.express_layout:
                MobclickAgent.onEvent(this, "fbd_txdd_psfs_kdsh");//填写订单-配送方式-快递送货
                deliveryType = "SHIPMENT_TYPE_ONLINE";
                Intent intent3 = new Intent(this, AddressManageActivity.class);
                intent3.putExtra("flag_choose_address", true);
                startActivityForResult(intent3, 10003);
                MobclickAgent.onEvent(this, "fbd_txdd_psfs_ddzt");//填写订单-配送方式-到店自提
                break;
            // showAddress draws the filled express panel when an address exists and the
            // add-address panel when it is null, so either branch gives the right layout.
            case R.id.delivery_express:
                deliveryType = "SHIPMENT_TYPE_ONLINE";
                selfPickupLayout.setVisibility(View.GONE);
                if (expressAddress != null) {
                    showAddress(expressAddress);
                } else {
                    showAddress(expressAddress);
                }
                deliveryExpress.setSelected(true);
                selfPickup.setSelected(false);
                break;
            // Changes only visibility and selection; deliveryType keeps whatever value it had.
            case R.id.self_pickup_layout:
                selfPickupLayout.setVisibility(View.VISIBLE);
                addPickupAddressLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                selfPickup.setSelected(true);
                deliveryExpress.setSelected(false);
                break;
            // Switching to pickup sets the offline type, so a later commit uses
            // selfPickupAddressEntity as the order address.
            case R.id.self_pickup:
                deliveryType = "SHIPMENT_TYPE_OFFLINE";
                selfPickupLayout.setVisibility(View.VISIBLE);
                addPickupAddressLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                selfPickup.setSelected(true);
                deliveryExpress.setSelected(false);
                break;
            // Flips the button state, then both rows are recomputed from the new state; for
            // example going from on to off shows totalPrice as the amount due and hides the
            // used-coin row.
            case R.id.use_coin_bt:
                MobclickAgent.onEvent(this, "fbd_txdd_kjcurrency");
                boolean selected = v.isSelected();
                v.setSelected(!selected);
                updateShouldPay(!selected);
                updateUsedCoin(!selected);
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "填写订单页";
    }

    /**
     * Request codes 10002 and 10003 are handled the same way, and a result that is not RESULT_OK
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("    onActivityResult   ");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10002:
                case 10003:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            if (bundle.containsKey("delivery_type")) {
                                // A returned delivery type replaces the current one; without the
                                // key the previous type is kept.
                                deliveryType = bundle.getString("delivery_type");
                            }
                            if (bundle.containsKey("result_choose_address")) {
                                expressAddress = (AddressDetailEntity) data.getSerializableExtra("result_choose_address");
                            }
                            // Runs even when no address was returned, so the current express
                            // address, or the add-address panel when it is null, is drawn again.
                            showAddress(expressAddress);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Called only from the commit path after its null checks, so chosenAddress, specMapping and
     * productDetail are non-null here. The endpoint depends on chooseDeliveryFrom: 1005 selects
     * the mall order path and any other value the discount order path.
     */
    private void createOrderWithoutPayment() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("paymentMethod", "");
        params.put("shipmentType", deliveryType);
        params.put("contactId", chosenAddress.id);
        params.put("skuId", specMapping.productId);
        params.put("amount", proCount);
        params.put("geoId", AppPrefs.getGeoId());
        params.put("storeShelvesId", productDetail.id);
        params.put("useKjCoin", useCoinButton.isSelected());
        // A null or empty store address id is sent as "" so the key is always present in the
        // request.
        params.put("storeAddressId", TextUtils.isEmpty(chosenAddress.storeAddressId) ? "" : chosenAddress.storeAddressId);
        ApiRequest.createOrder(chooseDeliveryFrom == 1005 ? "order/mallProductCreateOrder" : "order/discountCreateOrder", params,
                new ApiSubscriber<OrderResultEntity>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        CommitOrderActivity.this.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommitOrderActivity.this.hideLoading();
                    }

                    @Override
                    public void onNext(OrderResultEntity data) {
                        super.onNext(data);
                        CommitOrderActivity.this.hideLoading();
                        // A null response hides the loader but leaves this screen open; a non-null
                        // one opens the success screen and finishes this one.
                        if (data != null) {
                            Intent intent = new Intent();
                            intent.setClass(CommitOrderActivity.this, ParticipateSuccessActivity.class);
                            intent.putExtra("data_", data);
                            intent.putExtra("choose_delivery_from", chooseDeliveryFrom);
                            CommitOrderActivity.this.startActivity(intent);
                            CommitOrderActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    protected View getContentView() {
        return null;
    }

    private void initViews() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        productImg = (ImageView) findViewById(R.id.product_img);

        productName = (TextView) findViewById(R.id.product_name);
        productSpec = (TextView) findViewById(R.id.product_spec);
        productValue = (TextView) findViewById(R.id.product_value);

        expressLayout = findViewById(R.id.express_layout);
        selfPickupLayout = findViewById(R.id.self_pickup_layout);

        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone);
        address = (TextView) findViewById(R.id.address);

        selfPickAddress = (TextView) findViewById(R.id.self_pick_address);
        businessHours = (TextView) findViewById(R.id.business_hours);
        vipLine = (TextView) findViewById(R.id.vip_line);

        returnIntegral = (TextView) findViewById(R.id.return_integral);
        coinKuaijiangAmount = (TextView) findViewById(R.id.coin_kuaijiang_amount);
        useCoinButton = (TextView) findViewById(R.id.use_coin_bt);
        productPriceTotal = (TextView) findViewById(R.id.product_price_total);

        usedCoinLayout = findViewById(R.id.used_coin_layout);
        usedCoin = (TextView) findViewById(R.id.used_coin);
        freightCount = (TextView) findViewById(R.id.freight_count);
        shouldPayValue = (TextView) findViewById(R.id.should_pay_value);

        commitOrderButton = findViewById(R.id.commit_order);
        addPickupAddressLayout = (RelativeLayout) findViewById(R.id.add_pickup_address);
        deliveryExpress = (TextView) findViewById(R.id.delivery_express);
        selfPickup = (TextView) findViewById(R.id.self_pickup);
        deliverySelected = (TextView) findViewById(R.id.delivery_selected);
        deliverySelectedSelfPickup = (TextView) findViewById(R.id.delivery_selected_self_pickup);
        deliverySelectedDeliveryExpress = (TextView) findViewById(R.id.delivery_selected_delivery_express);
        deliverySelfPickupLinear = (LinearLayout) findViewById(R.id.delivery_self_pickup_linear);

        // Coin use starts selected, so the first updateShouldPay in fillOrderDetails shows
        // payPrice and the used-coin row starts visible.
        titleBarView.setTitleString(R.string.fill_order_string);

        useCoinButton.setSelected(true);
    }

    private void bindListeners() {
        titleBarView.setOnClickListener(this);
        findViewById(R.id.choose_delivery).setOnClickListener(this);

        useCoinButton.setOnClickListener(this);
        commitOrderButton.setOnClickListener(this);
        expressLayout.setOnClickListener(this);
        addPickupAddressLayout.setOnClickListener(this);
        deliveryExpress.setOnClickListener(this);
        selfPickup.setOnClickListener(this);
    }

    /**
     * Reads orderPreview.autoPayments, so callers must hold a non-null preview; a PAY_KJ_COIN of
     * "12.50" shows "-12.50", and an empty value shows "-0.00".
     */
    private void updateUsedCoin(boolean useCoin) {
        if (!useCoin) {//不可用
            usedCoinLayout.setVisibility(View.GONE);
        } else {
            usedCoinLayout.setVisibility(View.VISIBLE);
            usedCoin.setText("-" + (TextUtils.isEmpty(orderPreview.autoPayments.PAY_KJ_COIN) ? "0.00" : orderPreview.autoPayments.PAY_KJ_COIN));
        }
    }

    /**
     * The amount due is the preview's totalPrice without coins and its payPrice with coins; both
     * come from the server and are not computed here.
     */
    private void updateShouldPay(boolean useCoin) {
        if (!useCoin) {
            shouldPayValue.setText(getString(R.string.should_pay_string, orderPreview.totalPrice));
        } else {
            shouldPayValue.setText(getString(R.string.should_pay_string, orderPreview.payPrice));
        }
    }

    /**
     * A non-null address fills the express panel and hides the other two panels; null shows the
     * add-address panel, hides express and leaves the pickup panel as it was.
     */
    private void showAddress(AddressDetailEntity addressEntity) {
        if (addressEntity != null) {
            addressChosen = true;
            addPickupAddressLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.VISIBLE);
            selfPickupLayout.setVisibility(View.GONE);
            userName.setText(addressEntity.name);
            userPhone.setText(addressEntity.phone);
            // Area and street are joined with a line break, so the address view shows two lines.
            address.setText(addressEntity.areaInfo + "\n" + addressEntity.street);
        } else {
            addPickupAddressLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The product rows are filled only when a product was passed in, and the price rows only when
     * a preview was passed in, so either part can be missing on its own.
     */
    private void fillOrderDetails() {
        if (productDetail != null) {
            // specMapping is optional. Without it the spec price is 0 and the spec text is empty.
            discountPrice = specMapping != null ? NumberUtils.parseFloatSafe(specMapping.discountPrice) : 0;
            // Only the first comma-separated token of photos is loaded as the product image.
            ImageLoader.loadAvatar(this, StringUtils.firstTokenOf(productDetail.photos, ","), productImg);
            productName.setText(productDetail.promotionName);
            // The spec text is followed by three spaces and the quantity, so featureText "Red"
            // with a quantity of 2 shows "Red   *2".
            productSpec.setText((specMapping != null ? specMapping.featureText : "") + "   *" + proCount);
            productValue.setText(getString(R.string.price_string, String.valueOf(discountPrice)));

            UserInfoEntity userInfo = AppPrefs.getUserInfo();
            // The coin balance is shown only when cached user info with its map exists; otherwise
            // the view keeps its layout text.
            if (userInfo != null && userInfo.map != null) {
                coinKuaijiangAmount.setText(getString(R.string.coin_amount_string, userInfo.map.CAPITAL_CPT_CPT_KJ_COIN));
            }
        }
        if (orderPreview != null) {
            productPriceTotal.setText(getString(R.string.price_string, orderPreview.totalPrice));

            if (orderPreview.capitalReturn != null) {
                // The returned integral is parsed to an int, so "15" shows 15 and the fallback
                // branch shows 0 when there is no capitalReturn.
                returnIntegral.setText(getString(R.string.integral_count_string, String.valueOf(NumberUtils.parseIntSafe(orderPreview.capitalReturn.CAPITAL_CPT_INTEGRAL))));
            } else {
                returnIntegral.setText(getString(R.string.integral_count_string, "0"));
            }

            // The used-coin row is shown unconditionally here, which matches the coin button
            // starting selected in initViews.
            updateUsedCoin(true);
            updateShouldPay(useCoinButton.isSelected());
        }
    }

    /**
     * Picks the delivery layout from the product's two flags: both flags default to self-pickup
     * with express still offered, one flag offers only that mode, and neither hides both address
     * panels. It also resets deliveryType, so a call from a late response overrides an earlier
     * user choice.
     */
    private void refreshDeliveryOptions() {
        if (productDetail != null) {
            if (productDetail.freeEnableOnlineDeliver && productDetail.freeEnableOfflineDeliver) {
                deliveryType = "SHIPMENT_TYPE_OFFLINE";
                deliveryExpress.setVisibility(View.VISIBLE);
                // The pickup address is the first list entry; with an empty list neither the
                // express panel nor the add-address panel is shown.
                if (addressList.size() > 0) {
                    selfPickupAddressEntity = addressList.get(0);
                    LogUtils.debug("  mSelectedAddress    " + new Gson().toJson(selfPickupAddressEntity));
                    showSelfPickupAddress(addressList.get(0));
                } else {
                    expressLayout.setVisibility(View.GONE);
                    addPickupAddressLayout.setVisibility(View.GONE);
                }
                selfPickup.setVisibility(View.VISIBLE);
                deliveryExpress.setSelected(false);
                selfPickup.setSelected(true);
                selfPickupLayout.setVisibility(View.VISIBLE);
            } else if (productDetail.freeEnableOnlineDeliver) {
                deliveryType = "SHIPMENT_TYPE_ONLINE";
                deliveryExpress.setVisibility(View.VISIBLE);
                if (expressAddress != null) {
                    addPickupAddressLayout.setVisibility(View.GONE);
                    expressLayout.setVisibility(View.VISIBLE);
                } else {
                    addPickupAddressLayout.setVisibility(View.VISIBLE);
                    expressLayout.setVisibility(View.GONE);
                }
                deliverySelected.setVisibility(View.GONE);
                deliverySelectedDeliveryExpress.setVisibility(View.VISIBLE);
                deliverySelfPickupLinear.setVisibility(View.GONE);
                selfPickup.setVisibility(View.GONE);
                // Hiding the express panel here is undone by showAddress below whenever an express
                // address exists.
                expressLayout.setVisibility(View.GONE);
                if (expressAddress != null) {
                    showAddress(expressAddress);
                } else {
                    showAddress(expressAddress);
                }
                deliveryExpress.setSelected(true);
                selfPickup.setSelected(false);
            } else if (productDetail.freeEnableOfflineDeliver) {
                deliveryType = "SHIPMENT_TYPE_OFFLINE";
                deliveryExpress.setVisibility(View.GONE);
                selfPickup.setVisibility(View.VISIBLE);
                if (addressList.size() > 0) {
                    selfPickupAddressEntity = addressList.get(0);
                    showSelfPickupAddress(addressList.get(0));
                } else {
                    expressLayout.setVisibility(View.GONE);
                    addPickupAddressLayout.setVisibility(View.GONE);
                }
                deliverySelected.setVisibility(View.GONE);
                deliverySelectedSelfPickup.setVisibility(View.VISIBLE);
                selfPickupLayout.setVisibility(View.VISIBLE);
                deliverySelfPickupLinear.setVisibility(View.GONE);
                deliveryExpress.setSelected(false);
                selfPickup.setSelected(true);
            } else {
                expressLayout.setVisibility(View.GONE);
                selfPickupLayout.setVisibility(View.GONE);
            }
        } else {
            deliveryExpress.setVisibility(View.GONE);
            selfPickup.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.GONE);
        }
    }

    /*加载快递送地址*/
    private void loadDefaultAddress() {
        // A null response keeps the current express address but still redraws the layout; an error
        // only hides the loader and leaves the layout untouched.
        ApiRequest.getDefaultShippingAddress(new HashMap<String, String>(), new ApiSubscriber<AddressDetailEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                CommitOrderActivity.this.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommitOrderActivity.this.hideLoading();
            }

            @Override
            public void onNext(AddressDetailEntity data) {
                super.onNext(data);
                CommitOrderActivity.this.hideLoading();

                if (null != data) {
                    expressAddress = data;
                }
                refreshDeliveryOptions();
            }
        });
    }

    private void loadAddressList() {
        Map<String, String> params = new HashMap<String, String>();
        // pageIndex is the inherited page counter and the size is fixed at 100, so only the first
        // 100 addresses can be offered.
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(100));
        // Both branches read from productDetail, so nothing is requested without it.
        if (productDetail == null) {
            return;
        }
        // chooseDeliveryFrom 1005 queries the mall address endpoint filtered by mallProductId,
        // without a loading indicator; any other value queries the receiver endpoint filtered by
        // the product id, with the loader shown.
        if (chooseDeliveryFrom == 1005) {
            params.put("mallProductId", productDetail.mallProductId);
            /*获取商城的地址列表*/
            ApiRequest.getShippingAddressPage(params, new ApiSubscriber<BasePageEntity<AddressDetailEntity>>(this) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(BasePageEntity<AddressDetailEntity> data) {
                    super.onNext(data);
                    if (data != null && data.data != null && data.data.size() > 0) {
                        addressList = data.data;
                    }
                    refreshDeliveryOptions();
                }
            });
        } else {
            params.put("shelvesStoreId", productDetail.id);
            ApiRequest.getReceiverAddressPage(params, new ApiSubscriber<BasePageEntity<AddressDetailEntity>>(this) {
                @Override
                public void onStart() {
                    super.onStart();
                    CommitOrderActivity.this.showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    CommitOrderActivity.this.hideLoading();
                }

                @Override
                public void onNext(BasePageEntity<AddressDetailEntity> data) {
                    super.onNext(data);
                    CommitOrderActivity.this.hideLoading();
                    if (data != null && data.data != null && data.data.size() > 0) {
                        addressList = data.data;
                    }
                    refreshDeliveryOptions();
                }
            });
        }
    }

    /**
     * Draws the pickup panel from a store address; with null it shows an empty pickup panel and
     * hides the other two.
     */
    private void showSelfPickupAddress(AddressDetailEntity addressEntity) {
        if (addressEntity != null) {
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.VISIBLE);
            addPickupAddressLayout.setVisibility(View.GONE);
            selfPickAddress.setText(addressEntity.addressInfo);
            // Business hours are hidden when empty, but the formatted text is still set, so the
            // view holds the template with an empty value while hidden.
            if (TextUtils.isEmpty(addressEntity.businessHour)) {
                businessHours.setVisibility(View.GONE);
            } else {
                businessHours.setVisibility(View.VISIBLE);
            }
            businessHours.setText(getString(R.string.business_hours_string, addressEntity.businessHour));
            vipLine.setText(getString(R.string.vip_line_string, addressEntity.phone));
        } else {
            addPickupAddressLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.VISIBLE);
        }
    }
}
