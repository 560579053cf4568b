/*
 * Lets the user choose between express delivery to a shipping address and pickup at one of the
 * product's stores, then acts on that choice. The caller must call setProductData, which inflates
 * and wires the views, before show. show starts two independent requests, one for the store list
 * and one for the default shipping address, and each callback calls refreshDeliveryView, so the
 * panel reflects whichever request finished last. Clicks, EventBus events and the store picker all
 * write the shared fields shipmentType, expressAddress and selectedAddress. Confirm reads those
 * fields and, depending on chooseFrom, submits an order, opens the confirm screen or sets an
 * activity result, then closes the popup and unregisters from EventBus, which the constructor
 * registered.
 */
package com.syrovex.fastaward.utils.delivery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.AddressSelectListener;
import com.syrovex.fastaward.activity.AddressManageActivity;
import com.syrovex.fastaward.activity.ParticipateConfirmActivity;
import com.syrovex.fastaward.activity.ParticipateSuccessActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.IntegralInfoEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.SelectSelfPickupAddressView;
import com.syrovex.fastaward.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Popup that lets the user choose between express delivery and self pickup.
 */
public class DeliveryMethodDialog implements View.OnClickListener, AddressSelectListener {

    private static Activity mActivity;
    /**
     * Request code for the address manager screen; the dialog has no onActivityResult of its own,
     * so a chosen address reaches it only through onActivityResultEventBus.
     */
    private final int mChooseAddressCode = 10003;
    /**
     * chooseFrom values. Final fields with constant initializers are constant expressions in Java,
     * which lets onClick use them as case labels: 1001 submits the order directly, 1003 opens the
     * confirm screen, and 1004 and 1005 set an activity result.
     */
    private final int mChooseAddress = 1003;
    private final int mParticipate = 1001;
    private final int mSubmitOrder = 1004;
    private final int mOrderSuccess = 1005;
    View rootView;
    private LinearLayout distributionLayout;
    private View expressLayout;
    private View selfPickupLayout;
    private TextView expressText;
    private TextView selfPickupText;
    private TextView userNameText;
    private TextView userPhoneText;
    private TextView addressText;
    private TextView selfPickAddressText;
    private TextView businessHoursText;
    private TextView vipLineText;
    private View confirmButton;
    private ImageView deleteView;
    /**
     * Which caller opened the dialog; it is -1 until setProductData sets it, and a value matching
     * no case makes confirm only close the popup.
     */
    private int chooseFrom = -1;
    /**
     * Holds either SHIPMENT_TYPE_OFFLINE or SHIPMENT_TYPE_ONLINE; it is sent as-is in the order
     * request and decides on confirm whether expressAddress or selectedAddress is used.
     */
    private String shipmentType = "SHIPMENT_TYPE_OFFLINE";
    private boolean hasAddress;
    private ProductDetailEntity product;
    private IntegralInfoEntity integralInfo;
    /**
     * Store addresses for self pickup; the list starts empty and only a non-empty response
     * replaces it, so an empty result keeps the earlier list.
     */
    private List<AddressDetailEntity> addressList = new ArrayList<>();
    /**
     * selectedAddress is the chosen pickup store and expressAddress the shipping address; on
     * confirm, submitAddress is copied from one of them.
     */
    private AddressDetailEntity selectedAddress;
    private AddressDetailEntity expressAddress;
    private TextView selfPickupOneText;
    private TextView expressOneText;
    private RelativeLayout addressLayout;
    /**
     * Index of the picked store, handed back to the store picker; it stays -1 until onPageChanged
     * runs.
     */
    private int selectedIndex = -1;
    private LoadingDialog loadingDialog;
    private AddressDetailEntity submitAddress;
    private SelectSelfPickupAddressView pickupPopup;
    private PopupHelper.Popup pickupHelper;
    /**
     * Page number sent with the store list request.
     */
    protected int pageIndex = 0;

    public DeliveryMethodDialog(Activity activity) {
        this.mActivity = activity;
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(activity);
    }

    /**
     * Stores the product and caller code and builds the views; this must run before show, which
     * reads product.id and rootView.
     */
    public void setProductData(ProductDetailEntity productDetailEntity, int chooseFrom) {
        this.product = productDetailEntity;
        this.chooseFrom = chooseFrom;
        initViews();
    }

    /**
     * Same as the two-argument form but also keeps integralInfo, which is forwarded to the confirm
     * screen when chooseFrom is 1003.
     */
    public void setProductData(ProductDetailEntity productDetailEntity, int chooseFrom, IntegralInfoEntity integralInfo) {
        this.product = productDetailEntity;
        this.chooseFrom = chooseFrom;
        this.integralInfo = integralInfo;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent so that PopupHelper.Popup can host it in show; each call
        // inflates a fresh tree and rebinds every field below.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_mall_delivery_mall_dialog, null);

        distributionLayout = (LinearLayout) rootView.findViewById(R.id.distribution_linear);
        expressLayout = (View) rootView.findViewById(R.id.express_layout);
        selfPickupLayout = (View) rootView.findViewById(R.id.self_pickup_layout);
        expressText = (TextView) rootView.findViewById(R.id.delivery_express);
        selfPickupText = (TextView) rootView.findViewById(R.id.self_pickup);
        userNameText = (TextView) rootView.findViewById(R.id.user_name);
        userPhoneText = (TextView) rootView.findViewById(R.id.user_phone);
        addressText = (TextView) rootView.findViewById(R.id.address);
        selfPickAddressText = (TextView) rootView.findViewById(R.id.self_pick_address);
        businessHoursText = (TextView) rootView.findViewById(R.id.business_hours);
        vipLineText = (TextView) rootView.findViewById(R.id.vip_line);
        deleteView = (ImageView) rootView.findViewById(R.id.delete_delivery);
        addressLayout = (RelativeLayout) rootView.findViewById(R.id.add_pickup_address);
        confirmButton = rootView.findViewById(R.id.confirm_bt);
        expressOneText = (TextView) rootView.findViewById(R.id.delivery_express_one);
        selfPickupOneText = (TextView) rootView.findViewById(R.id.self_pickup_one);

        // The dialog handles all of these clicks itself in onClick, switching on the view id.
        addressLayout.setOnClickListener(this);
        expressLayout.setOnClickListener(this);
        expressText.setOnClickListener(this);
        selfPickupText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * Loads the addresses and shows the popup.
     */
    public void show() {
        // Both requests are asynchronous and each calls refreshDeliveryView when it returns, so
        // the popup opens first and its contents fill in afterwards.
        loadSelfPickupAddresses();
        loadExpressAddress();
        // The helper is built once, wrapping rootView with distributionLayout, and then reused;
        // create is still called on every show.
        if (pickupHelper == null) {
            pickupHelper = new PopupHelper.Popup(mActivity, rootView, distributionLayout);
        }
        pickupHelper.create();
        pickupHelper.show(true);
    }

    /**
     * Updates the delivery options according to what the product allows.
     */
    private void refreshDeliveryView() {
        // Picks the initial mode from the product's two flags. With both on, self pickup is
        // selected and both toggles are visible. Online only selects express, hides the toggles
        // and shows the single express label. Offline only selects pickup, hides the toggles and
        // shows the single pickup label. With neither, both panels are hidden and shipmentType
        // keeps its value. A null product hides the toggles and the panels.
        if (product != null) {
            if (product.freeEnableOnlineDeliver && product.freeEnableOfflineDeliver) {
                shipmentType = "SHIPMENT_TYPE_OFFLINE";
                expressText.setVisibility(View.VISIBLE);
                // When stores are loaded, the first one is preselected; for example, with three
                // stores returned, selectedAddress becomes the first and its details fill the
                // pickup panel. With no stores, selectedAddress keeps its earlier value.
                if (addressList.size() > 0) {
                    selectedAddress = addressList.get(0);
                    LogUtils.debug("  mSelectedAddress    " + new Gson().toJson(selectedAddress));
                    updateSelfPickupInfo(addressList.get(0));
                } else {
                    expressLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                }
                selfPickupText.setVisibility(View.VISIBLE);
                expressText.setSelected(false);
                selfPickupText.setSelected(true);
                selfPickupLayout.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
            } else if (product.freeEnableOnlineDeliver) {
                shipmentType = "SHIPMENT_TYPE_ONLINE";
                expressText.setVisibility(View.GONE);
                if (expressAddress != null) {
                    addressLayout.setVisibility(View.GONE);
                    expressLayout.setVisibility(View.VISIBLE);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    expressLayout.setVisibility(View.GONE);
                }
                selfPickupText.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                if (expressAddress != null) {
                    updateExpressAddress(expressAddress);
                } else {
                    updateExpressAddress(expressAddress);
                }
                expressText.setSelected(true);
                expressOneText.setVisibility(View.VISIBLE);
                selfPickupText.setSelected(false);
            } else if (product.freeEnableOfflineDeliver) {
                shipmentType = "SHIPMENT_TYPE_OFFLINE";
                expressText.setVisibility(View.GONE);
                selfPickupText.setVisibility(View.GONE);
                // Same first-store preselection as in the case where both modes are allowed.
                if (addressList.size() > 0) {
                    selectedAddress = addressList.get(0);
                    updateSelfPickupInfo(addressList.get(0));
                } else {
                    expressLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                }
                selfPickupOneText.setVisibility(View.VISIBLE);
                expressText.setSelected(false);
                selfPickupText.setSelected(true);
                confirmButton.setEnabled(true);
            } else {
                expressLayout.setVisibility(View.GONE);
                selfPickupLayout.setVisibility(View.GONE);
            }

        } else {
            expressText.setVisibility(View.GONE);
            selfPickupText.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sets shipmentType and the selected states of the two toggles, so that
        // confirm and setResultAndFinish read one consistent mode.
        switch (v.getId()) {
            // Opens the address manager in choose mode; the chosen address comes back through
            // onActivityResultEventBus.
            case R.id.add_pickup_address:
                MobclickAgent.onEvent(mActivity, "fbd_txdd_psfs_kdsh");
                shipmentType = "SHIPMENT_TYPE_ONLINE";
                Intent addressIntent = new Intent(mActivity, AddressManageActivity.class);
                addressIntent.putExtra("flag_choose_address", true);
                mActivity.startActivityForResult(addressIntent, mChooseAddressCode);
                break;

            case R.id.express_layout:
                MobclickAgent.onEvent(mActivity, "fbd_txdd_psfs_kdsh");
                shipmentType = "SHIPMENT_TYPE_ONLINE";
                Intent intent = new Intent(mActivity, AddressManageActivity.class);
                intent.putExtra("flag_choose_address", true);
                mActivity.startActivityForResult(intent, mChooseAddressCode);
                MobclickAgent.onEvent(mActivity, "fbd_txdd_psfs_ddzt");
                break;

            // Switching to pickup keeps selectedAddress as it was loaded or picked; only the
            // panels and the toggles change.
            case R.id.self_pickup:
                shipmentType = "SHIPMENT_TYPE_OFFLINE";
                selfPickupLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                selfPickupText.setSelected(true);
                expressText.setSelected(false);
                break;

            case R.id.self_pickup_layout:
                selfPickupLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                selfPickupText.setSelected(true);
                expressText.setSelected(false);
                break;

            // Without an express address, the add-address row is shown in place of the address
            // panel.
            case R.id.delivery_express:
                shipmentType = "SHIPMENT_TYPE_ONLINE";
                selfPickupLayout.setVisibility(View.GONE);
                if (expressAddress != null) {
                    addressLayout.setVisibility(View.GONE);
                    expressLayout.setVisibility(View.VISIBLE);
                    updateExpressAddress(expressAddress);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    expressLayout.setVisibility(View.GONE);
                }
                expressText.setSelected(true);
                selfPickupText.setSelected(false);
                break;

            case R.id.confirm_bt:
                MobclickAgent.onEvent(mActivity, "fbd_txdd_psfs_submit");
                // Only the address of the active mode is submitted; for example, in ONLINE mode
                // with no default address loaded, submitAddress is null and the toast is shown
                // instead of continuing.
                if (TextUtils.equals(shipmentType, "SHIPMENT_TYPE_ONLINE")) {
                    submitAddress = expressAddress;
                } else if (TextUtils.equals(shipmentType, "SHIPMENT_TYPE_OFFLINE")) {
                    submitAddress = selectedAddress;
                }
                // An address without an id is rejected as well, because its id is sent as
                // contactId.
                if (submitAddress != null && !TextUtils.isEmpty(submitAddress.id)) {
                    switch (chooseFrom) {
                        // submitOrder sends its request asynchronously, so dismissPickup below
                        // closes the popup before the order result arrives.
                        case mParticipate:
                            submitOrder();
                            break;

                        case mChooseAddress:
                            // Hands the product, the chosen address, the mode and integralInfo to
                            // the confirm screen; chooseFrom 1003 tells that screen where it was
                            // opened from.
                            Intent confirmIntent = new Intent(mActivity, ParticipateConfirmActivity.class);
                            confirmIntent.putExtra("choose_delivery_from", mChooseAddress);
                            confirmIntent.putExtra("data_entry", product);
                            confirmIntent.putExtra("result_choose_address", submitAddress);
                            confirmIntent.putExtra("delivery_type", shipmentType);
                            confirmIntent.putExtra("data_", integralInfo);
                            mActivity.startActivity(confirmIntent);
                            break;

                        case mSubmitOrder:
                        case mOrderSuccess:
                            setResultAndFinish();
                            break;
                    }
                    // Runs for every chooseFrom value, including values that match no case.
                    dismissPickup();
                } else {
                    ToastUtils.show("\u8bf7\u70b9\u51fb\u9001\u8d27\u65b9\u5f0f\uff0c\u9009\u62e9\u5730\u5740");
                }
                break;

            case R.id.delete_delivery:
                dismissPickup();
                break;
        }
    }

    /**
     * Hands the chosen delivery type and address back to the calling activity.
     */
    private void setResultAndFinish() {
        // Extras are added only for the selected toggle: the express address when one is loaded,
        // or the pickup store. With express selected and no address, RESULT_OK is set with an
        // empty intent.
        Intent data = new Intent();
        if (expressText.isSelected() && expressAddress != null) {
            data.putExtra("result_choose_address", expressAddress);
            data.putExtra("delivery_type", shipmentType);
        }

        if (selfPickupText.isSelected()) {
            data.putExtra("delivery_type", shipmentType);
            data.putExtra("result_choose_address", selectedAddress);
        }
        mActivity.setResult(Activity.RESULT_OK, data);
    }

    /**
     * Closes the popup and stops listening for events.
     */
    private void dismissPickup() {
        // After this, the EventBus handlers no longer run; only the constructor registers, so a
        // later show on the same instance receives no address events.
        if (pickupHelper != null) {
            pickupHelper.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the address used for express delivery.
     */
    private void loadExpressAddress() {
        // No parameters are sent; the default address comes back as a single entity.
        Map<String, String> map = new HashMap<>();
        ApiRequest.getDefaultShippingAddress(map, new ApiSubscriber(mActivity) {
            @Override
            public void onNext(Object o) {
                // The cast assumes getDefaultShippingAddress always delivers an
                // AddressDetailEntity.
                onSuccess((AddressDetailEntity) o);
            }

            public void onSuccess(AddressDetailEntity addressDetailEntity) {
                super.onNext(addressDetailEntity);
                // A null response keeps any earlier expressAddress, but the view is refreshed
                // anyway.
                if (addressDetailEntity != null) {
                    expressAddress = addressDetailEntity;
                }
                refreshDeliveryView();
            }
        });
    }

    /**
     * Loads the self pickup addresses of the product's store.
     */
    private void loadSelfPickupAddresses() {
        Map<String, String> map = new HashMap<>();
        // Requests the first page of up to 100 stores for this product; stores beyond that page
        // are not loaded.
        map.put("page", String.valueOf(pageIndex));
        map.put("size", "100");
        map.put("shelvesStoreId", product.id);
        ApiRequest.getReceiverAddressPage(map, new ApiSubscriber(mActivity) {
            @Override
            public void onNext(Object o) {
                onSuccess((BasePageEntity) o);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            public void onSuccess(BasePageEntity<AddressDetailEntity> addressDetailEntityBasePageEntity) {
                super.onNext(addressDetailEntityBasePageEntity);
                // Only a non-empty page replaces addressList; refreshDeliveryView runs in every
                // case.
                if (addressDetailEntityBasePageEntity != null && addressDetailEntityBasePageEntity.data != null
                        && addressDetailEntityBasePageEntity.data.size() > 0) {
                    addressList = addressDetailEntityBasePageEntity.data;
                }
                refreshDeliveryView();
            }
        });
    }

    /**
     * Receives the address chosen in the address manager.
     *
     * @param event EventBusEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onActivityResultEventBus(EventBusEntity event) {
        // Both subscriber methods receive every posted EventBusEntity. This one acts only on type
        // result_choose_address with a non-null payload: it switches to express and shows the
        // address. shipmentType is not changed here because the click that opened the address
        // manager already set it to ONLINE.
        if (TextUtils.equals(event.type, "result_choose_address")) {
            if (event.o != null) {
                AddressDetailEntity addressEntity = (AddressDetailEntity) event.o;
                if (addressEntity != null) {
                    addressLayout.setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    expressText.setSelected(true);
                    selfPickupText.setSelected(false);
                    expressAddress = addressEntity;
                    updateExpressAddress(expressAddress);
                }
            }
        }
    }

    /**
     * Clears or reloads the express address after the address list changed.
     *
     * @param event EventBusEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onResultEventBus(EventBusEntity event) {
        // Reads only the size field: 0 clears the express address and shows the add-address row, 1
        // reloads the default address from the server, and any other value does nothing.
        if (event != null && event.size == 0) {
            expressAddress = null;
            updateExpressAddress(expressAddress);
        } else if (event != null && event.size == 1) {
            loadExpressAddress();
        }

    }

    /**
     * Submits the order with the chosen delivery type and address.
     */
    private void submitOrder() {
        // Without a product or an address, a toast is shown and nothing is sent.
        if (product != null && submitAddress != null) {
            Map<String, String> map = new HashMap<>();
            // The order carries product.freeId as the period, the mode string, the chosen address
            // id as the contact, the product id and the saved geo id. storeAddressId is sent as an
            // empty string when the address has none, so the key is always present.
            map.put("periodId", product.freeId);
            map.put("shipmentType", shipmentType);
            map.put("contactId", submitAddress.id);
            map.put("storeShelvesId", product.id);
            map.put("geoId", AppPrefs.getGeoId());
            map.put("storeAddressId", TextUtils.isEmpty(submitAddress.storeAddressId) ? "" : submitAddress.storeAddressId);

            ApiRequest.createFreeOrder(map, new ApiSubscriber(mActivity) {
                @Override
                public void onNext(Object o) {
                    onSuccess((OrderResultEntity) o);
                }

                // The loading dialog opens when the request starts and closes on either error or
                // success.
                @Override
                public void onStart() {
                    super.onStart();
                    DeliveryMethodDialog.this.showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    DeliveryMethodDialog.this.hideLoading();
                }

                public void onSuccess(OrderResultEntity orderResultEntity) {
                    super.onNext(orderResultEntity);
                    DeliveryMethodDialog.this.hideLoading();
                    Intent intent = new Intent();
                    // On success, the result screen receives the order result and chooseFrom,
                    // which is 1001 on this path because only that case calls submitOrder.
                    intent.setClass(mActivity, ParticipateSuccessActivity.class);
                    intent.putExtra("data_", orderResultEntity);
                    intent.putExtra("choose_delivery_from", DeliveryMethodDialog.this.chooseFrom);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            ToastUtils.show("\u8ba2\u5355\u4fe1\u606f\u83b7\u53d6\u9519\u8bef");
        }
    }

    /**
     * Shows the express delivery address.
     *
     * @param addressDetailEntity AddressDetailEntity
     */
    private void updateExpressAddress(AddressDetailEntity addressDetailEntity) {
        // With an address, shows the express panel with name, phone, and area and street on two
        // lines, hides the other panels and enables confirm. With null, shows the add-address row
        // instead.
        if (addressDetailEntity != null) {
            hasAddress = true;
            expressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.GONE);

            userNameText.setText(addressDetailEntity.name);
            userPhoneText.setText(addressDetailEntity.phone);
            addressText.setText(addressDetailEntity.areaInfo + "\n" + addressDetailEntity.street);
            confirmButton.setEnabled(true);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the popup for picking a self pickup address.
     */
    private void showSelfPickupPopup() {
        // Builds a new picker each time, seeded with the loaded stores and the last picked index;
        // the pick comes back to this dialog through onPageChanged.
        pickupPopup = new SelectSelfPickupAddressView(mActivity);
        pickupPopup.setSelfPickupAddressList(addressList);
        pickupPopup.setSelectedAddress(selectedIndex);
        pickupPopup.setItemSelectedListener(this);

        WindowManager.LayoutParams windowParams = mActivity.getWindow().getAttributes();
        // Dims the activity window to 25% opacity while the picker is open; the dismiss listener
        // restores full opacity.
        windowParams.alpha = 0.25f;
        mActivity.getWindow().setAttributes(windowParams);
        pickupPopup.showAtLocation(confirmButton, Gravity.BOTTOM, 0, 0);
        pickupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
        pickupPopup.setOnSelectPccClick(new SelectSelfPickupAddressView.OnSelectPccClick() {
            @Override
            public void onProvincesClick(View v) {
                resetPopupSelection();
                pickupPopup.getmProvinces().setSelected(true);
            }

            @Override
            public void onCitiesClick(View v) {
                resetPopupSelection();
                pickupPopup.getmCities().setSelected(true);
            }

            @Override
            public void onCountiesClick(View v) {
                resetPopupSelection();
                pickupPopup.getmCounties().setSelected(true);
            }

            @Override
            public void onItemClick(View v, String id, int type, String name) {
                // type 0 is a province, 1 a city and 2 a county. Choosing a province shows the
                // city tab with the please-choose prompt and hides the counties. Choosing a city
                // shows the county tab. Choosing a county closes the picker.
                switch (type) {
                    case 0:
                        resetPopupSelection();
                        pickupPopup.getmProvinces().setText(name);
                        // refresh related ui
                        pickupPopup.getmCities().setVisibility(View.VISIBLE);
                        pickupPopup.getmCities().setSelected(true);
                        pickupPopup.getmCities().setText(R.string.please_choose);
                        pickupPopup.getmCounties().setVisibility(View.GONE);
                        pickupPopup.getmCounties().setSelected(false);
                        break;

                    case 1:
                        resetPopupSelection();
                        pickupPopup.getmCities().setText(name);
                        pickupPopup.getmCounties().setVisibility(View.VISIBLE);
                        pickupPopup.getmCounties().setText(R.string.please_choose);
                        pickupPopup.getmCounties().setSelected(true);
                        break;

                    case 2:
                        pickupPopup.getmCounties().setText(name);
                        pickupPopup.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Clears the selection of the province, city and county tabs.
     */
    private void resetPopupSelection() {
        // Clears all three tabs so that exactly one can be marked selected afterwards.
        pickupPopup.getmProvinces().setSelected(false);
        pickupPopup.getmCities().setSelected(false);
        pickupPopup.getmCounties().setSelected(false);

    }

    /**
     * Called when a self pickup address was picked in the popup.
     *
     * @param index index
     */
    @Override
    public void onPageChanged(int index) {
        // The index is stored even when it is out of range, and the picker reopens with it.
        selectedIndex = index;
        if (pickupPopup != null && pickupPopup.isShowing()) {
            pickupPopup.dismiss();
        }
        // The bounds check keeps an index past the end of the list from throwing. For example,
        // with two stores, index 1 selects the second store, while index 5 leaves selectedAddress
        // unchanged but still switches the toggles to pickup.
        if (addressList.size() > index) {
            // The picked store is the one that confirm submits, for pickup.
            selectedAddress = addressList.get(index);
            shipmentType = "SHIPMENT_TYPE_OFFLINE";
            updateSelfPickupInfo(selectedAddress);
        }
        confirmButton.setEnabled(true);
        selfPickupText.setSelected(true);
        expressText.setSelected(false);
    }

    /**
     * Shows the self pickup address details.
     *
     * @param addressDetailEntity AddressDetailEntity
     */
    private void updateSelfPickupInfo(AddressDetailEntity addressDetailEntity) {
        // Business hours are hidden when empty, but the formatted text is still set; the hotline
        // text is built from the address phone.
        if (addressDetailEntity != null) {
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            selfPickAddressText.setText(addressDetailEntity.addressInfo);
            if (TextUtils.isEmpty(addressDetailEntity.businessHour)) {
                businessHoursText.setVisibility(View.GONE);
            } else {
                businessHoursText.setVisibility(View.VISIBLE);
            }
            businessHoursText.setText(mActivity.getString(R.string.business_hours_string, addressDetailEntity.businessHour));
            vipLineText.setText(mActivity.getString(R.string.vip_line_string, addressDetailEntity.phone));
            confirmButton.setEnabled(true);
        } else {
            // A null address still shows the pickup panel, keeping whatever text it held before.
            selfPickupLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the loading dialog only if it is not already showing; any exception from show is
     * caught and ignored so that the request callback continues.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            try {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dismisses without checking whether the dialog is showing, and ignores any exception.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
