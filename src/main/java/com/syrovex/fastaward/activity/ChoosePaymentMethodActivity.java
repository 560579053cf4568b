/*
 * Shows a checkout screen where the user picks one of two payment channels and pays, either by
 * creating a new order from the product, spec, address and delivery extras or by continuing
 * payment on an existing order id. onCreate reads the launch extras, shows the amount, sets up a
 * main-thread Handler and starts a countdown that closes the screen when it runs out. The pay
 * button sends the request through ApiRequest, stores the returned OrderResultEntity in
 * mOrderResult and hands it to the Alipay or WeChat SDK according to mPayMethod. The Alipay
 * outcome comes back from a worker thread through mHandler, and onEventBus closes the screen when
 * a successful PaySuccessEventBusEntity arrives.
 */
package com.syrovex.fastaward.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.OrderPreviewResultEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.PaySuccessEventBusEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.entity.WeChatCallbackEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DateUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.PayResult;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.TitleBarView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：选择支付方式
 */

public class ChoosePaymentMethodActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind(this) in onCreate, so they stay null before
     * that call and must not be private, because the generated binding assigns them directly.
     */
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.tx_pay_money)
    TextView mTxPayMoney;
    @BindView(R.id.bt_ali_pay_select)
    TextView mBtAliPaySelect;
    @BindView(R.id.bt_ali_pay)
    RelativeLayout mBtAliPay;
    @BindView(R.id.bt_we_chat_pay_select)
    TextView mBtWeChatPaySelect;
    @BindView(R.id.bt_we_chat_pay)
    RelativeLayout mBtWeChatPay;
    @BindView(R.id.bt_pay_order)
    TextView mBtPayOrder;
    @BindView(R.id.count_down)
    TextView mCountDown;

    /**
     * Message code that the Alipay worker thread posts to mHandler; handleMessage ignores any
     * other code.
     */
    private static final int MSG_PAY_RESULT = 1;

    //支付方式
    private String mPayMethod = "PAY_ALIPAY";

    /**
     * Created in initHandler during onCreate, so it must exist before payWithAlipay posts to it.
     */
    private Handler mHandler;

    private ProductDetailEntity mProductDetail;
    /**
     * When the screen is not opened for an existing order, initViews reads the price from
     * mOrderPreview, so this extra must be present in that case.
     */
    private OrderPreviewResultEntity mOrderPreview;
    private String mDeliveryType;

    //购买数量
    private int mProductCount;

    private AddressDetailEntity mAddress;
    private SpecificationEntity.Mapping mSpecMapping;
    /**
     * Read from the "is_ok" extra; it makes the displayed price payPrice instead of totalPrice and
     * is sent as useKjCoin.
     */
    private boolean mUseKjCoin;

    /**
     * Chooses the create-order endpoint and is passed on to the success screen and to the stored
     * WeChat data.
     */
    private int mDeliveryFrom;
    private int mRetryCount = 0;
    /**
     * Set only after a non-null order response; payWithAlipay and payWithWeChat read it, so they
     * run only after that assignment.
     */
    private OrderResultEntity mOrderResult;

    /**
     * True makes the pay button call continuePay on mOrderId and shows mPriceString as the amount.
     */
    private boolean mFromOrder = false;

    private String mOrderId;

    private String mPriceString;
    /**
     * Remaining time from the "data_2" extra; zero, including when the extra is absent, falls back
     * to five minutes.
     */
    private long mCountDownMillis;

    private CountDownTimer mCountDownTimer;
    private int mPendingState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment_method);
        // The order matters: views are bound before initViews uses them, extras are parsed before
        // initViews reads the price fields, and the countdown starts after mCountDownMillis is
        // known.
        ButterKnife.bind(this);
        parseIntentExtras();
        initViews();
        initHandler();
        startCountDown();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from writing to views and onFinish from calling finish
        // after the screen is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelCountDown();
    }

    private void startCountDown() {
        // Example: with no "data_2" extra the value is 0, so the timer runs 5 * 60 * 1000 = 300000
        // ms; an extra of 90000 gives a 90-second limit.
        long time = (mCountDownMillis > 0) ? mCountDownMillis : 5 * 60 * 1000;
        // Ticks every 1000 ms, and each tick formats the remaining milliseconds into the expiry
        // label.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = DateUtils.formatTime(millisUntilFinished);
                mCountDown.setText(getString(R.string.how_long_order_fail, time));
            }

            @Override
            public void onFinish() {
                // When time runs out the screen only closes; no request is sent.
                finish();
            }
        };
        mCountDownTimer.start();
    }

    private void cancelCountDown() {
        // The null check lets this run more than once, and clearing the field releases the timer.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void initViews() {
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(R.string.kj_cashier_desk);
        // Price source: an existing order uses the passed string; otherwise the preview's payPrice
        // when the coin option is on, else its totalPrice.
        if (mFromOrder) {
            mTxPayMoney.setText(getString(R.string.price_string, mPriceString));
        } else if (mUseKjCoin) {
            mTxPayMoney.setText(getString(R.string.price_string, mOrderPreview.payPrice));
        } else {
            mTxPayMoney.setText(getString(R.string.price_string, mOrderPreview.totalPrice));
        }
        // Alipay starts selected, which matches the initial value of mPayMethod.
        selectPayMethod("PAY_ALIPAY");
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PaySuccessEventBusEntity entity) {
        // Only an event with isOk true closes the screen; both the 9000 and 6001 branches in the
        // handler post such an event.
        if (null != entity && entity.isOk) {
            finish();
        }
    }

    private void parseIntentExtras() {
        // Each field is set only if its key is present, so missing extras leave Java defaults:
        // null objects, 0 for numbers, false for flags.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data_entry")) {
                mProductDetail = (ProductDetailEntity) bundle.getSerializable("data_entry");
            }

            if (bundle.containsKey("data_")) {
                mOrderPreview = (OrderPreviewResultEntity) bundle.getSerializable("data_");
            }

            if (bundle.containsKey("delivery_type")) {
                mDeliveryType = bundle.getString("delivery_type");
            }

            if (bundle.containsKey("result_choose_address")) {
                mAddress = (AddressDetailEntity) bundle.getSerializable("result_choose_address");
            }

            if (bundle.containsKey("pro_count")) {
                mProductCount = bundle.getInt("pro_count");
            }

            if (bundle.containsKey("data_mapping")) {
                mSpecMapping = (SpecificationEntity.Mapping) bundle.getSerializable("data_mapping");
            }

            if (bundle.containsKey("is_ok")) {
                mUseKjCoin = bundle.getBoolean("is_ok", true);
            }

            if (bundle.containsKey("choose_delivery_from")) {
                mDeliveryFrom = bundle.getInt("choose_delivery_from", -1);
            }

            if (bundle.containsKey("isFromOrder")) {
                mFromOrder = bundle.getBoolean("isFromOrder", false);
            }

            if (bundle.containsKey("data_id")) {
                mOrderId = bundle.getString("data_id");
            }

            if (bundle.containsKey("data_1")) {
                mPriceString = bundle.getString("data_1");
            }

            if (bundle.containsKey("data_2")) {
                mCountDownMillis = bundle.getLong("data_2");
            }
        }
    }

    @OnClick({R.id.bt_ali_pay, R.id.bt_we_chat_pay, R.id.bt_pay_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ali_pay:
                selectPayMethod("PAY_ALIPAY");
                break;
            case R.id.bt_we_chat_pay:
                selectPayMethod("PAY_WECHAT_PAY");
                break;
            case R.id.bt_pay_order:
                // Either branch sends the current mPayMethod, so the channel the user last
                // selected decides the payment route.
                if (mFromOrder) {
                    payExistingOrder();
                } else {
                    createOrder();
                }
                break;
        }
    }

    private void payExistingOrder() {
        // The request body carries only the order id and the chosen channel string.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mOrderId);
        map.put("payMethod", mPayMethod);
        ApiRequest.continuePay(map, new ApiSubscriber(ChoosePaymentMethodActivity.this) {
            @Override
            public void onNext(Object resp) {
                // The response is cast to OrderResultEntity, so continuePay must deliver that
                // type.
                OrderResultEntity e = (OrderResultEntity) resp;
                handleOrderResult(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Loading is shown at start and hidden either in onError or after a result in
                // handleOrderResult.
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            // Not an override: it forwards to ApiSubscriber.onNext, hides loading, stores the
            // result and starts the SDK that matches mPayMethod; a null result leaves mOrderResult
            // unchanged and starts no payment.
            public void handleOrderResult(OrderResultEntity entity) {
                super.onNext(entity);
                hideLoading();
                if (null != entity) {
                    mOrderResult = entity;
                    switch (mPayMethod) {
                        case "PAY_ALIPAY":
                            payWithAlipay();
                            break;
                        case "PAY_WECHAT_PAY":
                            payWithWeChat();
                            break;
                    }
                }
            }
        });
    }

    private void createOrder() {
        // All three extras must be present; otherwise no request is made and a failure toast is
        // shown.
        if (mAddress != null
                && mSpecMapping != null
                && mProductDetail != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("paymentMethod", mPayMethod);
            map.put("shipmentType", mDeliveryType);
            map.put("contactId", mAddress.id);
            map.put("skuId", mSpecMapping.productId);
            map.put("amount", mProductCount);
            map.put("geoId", AppPrefs.getGeoId());
            map.put("storeShelvesId", mProductDetail.id);
            map.put("useKjCoin", mUseKjCoin);
            // A null or empty store address is sent as an empty string rather than null.
            map.put("storeAddressId", TextUtils.isEmpty(mAddress.storeAddressId) ? "" : mAddress.storeAddressId);
            // Example: mDeliveryFrom 1005 posts to order/mallProductCreateOrder; any other value,
            // such as 0 when the extra is absent, posts to order/discountCreateOrder.
            String method = (mDeliveryFrom == 1005) ? "order/mallProductCreateOrder" : "order/discountCreateOrder";
            ApiRequest.createOrder(method, map, new ApiSubscriber(ChoosePaymentMethodActivity.this) {
                @Override
                public void onNext(Object resp) {
                    OrderResultEntity e = (OrderResultEntity) resp;
                    handleOrderResult(e);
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

                // Same result handling as in payExistingOrder: store the order, then start the SDK
                // that matches mPayMethod.
                public void handleOrderResult(OrderResultEntity entity) {
                    super.onNext(entity);
                    hideLoading();
                    if (null != entity) {
                        mOrderResult = entity;
                        switch (mPayMethod) {
                            case "PAY_ALIPAY":
                                payWithAlipay();
                                break;
                            case "PAY_WECHAT_PAY":
                                payWithWeChat();
                                break;
                        }
                    }
                }
            });
        } else {
            ToastUtils.show("订单信息获取失败");
        }
    }

    /**
     * 微信支付
     */
    private void payWithWeChat() {
        // WeChat payment needs an appid from the order response; without one a failure toast is
        // shown and no SDK call is made.
        if (TextUtils.isEmpty(mOrderResult.appid)) {
            ToastUtils.showResource(R.string.wechat_payment_failed_string);
        } else {
            // The API object uses the appid from the server response, not a value fixed in the
            // app.
            IWXAPI mWXApi = WXAPIFactory.createWXAPI(this, mOrderResult.appid, false);
            boolean wxAppInstalled = mWXApi.isWXAppInstalled();

            LogUtils.log("   wxAppInstalled   " + wxAppInstalled);

            if (!wxAppInstalled) {
                ToastUtils.showResource(R.string.no_wechat_string);
            } else {
                // The order result and mDeliveryFrom are saved together as JSON in AppPrefs before
                // the request goes out.
                WeChatCallbackEntity entity = new WeChatCallbackEntity();
                entity.from = mDeliveryFrom;
                entity.orderResultEntity = mOrderResult;
                String json = new Gson().toJson(entity);
                AppPrefs.setWeChatPayData(json);

                LogUtils.log("  entity.appid     " + mOrderResult.appid);
                LogUtils.log("  entity.partnerId     " + mOrderResult.partnerid);
                LogUtils.log("  entity.prepayId     " + mOrderResult.prepayid);
                LogUtils.log("  entity.nonceStr     " + mOrderResult.noncestr);
                LogUtils.log("  entity.timeStamp     " + mOrderResult.timestamp);
                LogUtils.log("  entity.sign     " + mOrderResult.sign);

                // packageValue is the fixed value the WeChat app-payment request uses; every other
                // field is copied unchanged from the order response.
                PayReq request = new PayReq();
                request.appId = mOrderResult.appid;
                request.partnerId = mOrderResult.partnerid;
                request.prepayId = mOrderResult.prepayid;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = mOrderResult.noncestr;
                request.timeStamp = mOrderResult.timestamp;
                request.sign = mOrderResult.sign;

                // sendReq hands the payment to the WeChat app; this class does not receive its
                // outcome.
                mWXApi.sendReq(request);
            }
        }
    }


    /**
     * 支付宝支付
     */
    private void payWithAlipay() {

        //订单信息
        final String orderStr = mOrderResult.orderStr;

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and sends
        // the result map to mHandler instead of touching views.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChoosePaymentMethodActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, false);

                LogUtils.log("   msp   " + result.toString());

                // The map goes in msg.obj, and handleMessage casts it back to Map<String, String>.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // A Handler built with no Looper argument binds to the calling thread's looper, which is
        // the main thread here because initHandler runs in onCreate.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PAY_RESULT: {
                        //支付宝支付返回信息
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            finish();
                            //支付成功
                            Intent intent = new Intent();
                            // On success this screen closes, ParticipateSuccessActivity opens with
                            // the order and the delivery source, and a success event is posted for
                            // other listeners.
                            intent.setClass(ChoosePaymentMethodActivity.this, ParticipateSuccessActivity.class);
                            intent.putExtra("data_", mOrderResult);
                            intent.putExtra("choose_delivery_from", mDeliveryFrom);
                            startActivity(intent);
                            EventBus.getDefault().post(new PaySuccessEventBusEntity(true));
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.show("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            //进入待支付界面
                            Intent intent = new Intent();
                            // This branch also posts an isOk event, so listeners treat it the same
                            // as a success.
                            intent.setClass(ChoosePaymentMethodActivity.this, PurchaseOrderDetailActivity.class);
                            intent.putExtra("data_id", mOrderResult.orderId);
                            startActivity(intent);
                            finish();
                            EventBus.getDefault().post(new PaySuccessEventBusEntity(true));
                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.show("支付失败");
                        }

                        // Any status other than 9000 and 6001 leaves the screen open, so the user
                        // can pay again.
                        break;
                    }
                }
            }
        };
    }


    /**
     * Any value other than "PAY_ALIPAY" highlights the WeChat option, but mPayMethod keeps the
     * exact string, and only "PAY_ALIPAY" and "PAY_WECHAT_PAY" lead to a payment SDK in
     * handleOrderResult.
     */
    public void selectPayMethod(String method) {
        mPayMethod = method;
        if (TextUtils.equals(method, "PAY_ALIPAY")) {
            mBtAliPaySelect.setSelected(true);
            mBtWeChatPaySelect.setSelected(false);
        } else {
            mBtAliPaySelect.setSelected(false);
            mBtWeChatPaySelect.setSelected(true);
        }
    }
}
