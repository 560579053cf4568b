/*
 * Receives WeChat Pay results and routes the user to the next screen. onCreate shows a layout and
 * passes the launch intent to an IWXAPI, and onNewIntent does the same for later intents, which
 * leads to onResp. On a successful pay response, the stored callback JSON from
 * AppPrefs.popWeChatPayData decides the route: sources 1001 to 1005 open
 * ParticipateSuccessActivity with the order result and source, then post
 * PaySuccessEventBusEntity(true). On a user cancel, an entry with an order result opens
 * PurchaseOrderDetailActivity with its orderId and posts the same event. A pay response with any
 * other error code leaves the activity open.
 */
package com.syrovex.fastaward.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.activity.ParticipateSuccessActivity;
import com.syrovex.fastaward.activity.PurchaseOrderDetailActivity;
import com.syrovex.fastaward.entity.PaySuccessEventBusEntity;
import com.syrovex.fastaward.entity.WeChatCallbackEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * description：微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxpay_entry);

        // Creates the API handle for the app id; the intent must be handled after it exists.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        LogUtils.print("  WXPayEntryActivity    baseReq  " + baseReq);
        LogUtils.print("-----onReq----->code:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        LogUtils.print("  WXPayEntryActivity    baseResp  " + baseResp);
        LogUtils.print("---------->getType:" + baseResp.getType());
        // Logs the whole response serialized by Gson.
        LogUtils.print("---------->baseResp:" + new Gson().toJson(baseResp));

        // Only pay responses are routed; any other command type just finishes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//wechat
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                String json = AppPrefs.popWeChatPayData();
                if (!TextUtils.isEmpty(json)) {
                    WeChatCallbackEntity weChatCallbackEntity = new Gson().fromJson(json, WeChatCallbackEntity.class);
                    if (weChatCallbackEntity != null) {
                        Intent intent = new Intent();
                        // A from value outside 1001 to 1005 starts nothing, but finish still runs.
                        switch (weChatCallbackEntity.from) {
                            case 1001:
                            case 1002:
                            case 1003:
                            case 1004:
                            case 1005:
                                intent.setClass(WXPayEntryActivity.this, ParticipateSuccessActivity.class);
                                // The order result and the source value go under the keys "data_"
                                // and "choose_delivery_from".
                                intent.putExtra("data_", weChatCallbackEntity.orderResultEntity);
                                intent.putExtra("choose_delivery_from", weChatCallbackEntity.from);
                                startActivity(intent);
                                EventBus.getDefault().post(new PaySuccessEventBusEntity(true));
                                break;
                        }

                    }
                }
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                String json = AppPrefs.popWeChatPayData();
                if (!TextUtils.isEmpty(json)) {
                    WeChatCallbackEntity weChatCallbackEntity = new Gson().fromJson(json, WeChatCallbackEntity.class);
                    // The order result must be present because its orderId is the only extra
                    // passed.
                    if (weChatCallbackEntity != null && weChatCallbackEntity.orderResultEntity != null) {
                        Intent intent = new Intent();
                        intent.setClass(WXPayEntryActivity.this, PurchaseOrderDetailActivity.class);
                        intent.putExtra("data_id", weChatCallbackEntity.orderResultEntity.orderId);
                        startActivity(intent);
                        // The cancel path posts PaySuccessEventBusEntity(true), the same event as
                        // the success path.
                        EventBus.getDefault().post(new PaySuccessEventBusEntity(true));
                    }
                }
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs destruction; there is no state here to release.
        LogUtils.print("  WXPayEntryActivity  onDestroy ");
    }
}
