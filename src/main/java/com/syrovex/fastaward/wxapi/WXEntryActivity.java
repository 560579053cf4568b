/*
 * Receives WeChat SDK callbacks for sharing and for auth codes used in login and account binding.
 * onCreate and onNewIntent pass the incoming intent to an IWXAPI, which calls onReq or onResp. On
 * success, onResp reads the stored callback JSON from AppPrefs.popWeChatPayData and, by its from
 * value, posts an EventBus event carrying the auth code (100 for login, 3000 for binding) or
 * handles a share (2000, 2001). A user cancel shows a cancel toast, and the activity finishes
 * after every response.
 */
package com.syrovex.fastaward.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.WeChatCallbackEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 *description：微信回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the API handle for the app id and registers it with WeChat before the intent is
        // handled.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // A failure while handling the intent is only printed; the activity stays open.
            api.handleIntent(getIntent(), this);// 通过Intent对象获取分享结果
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 在微信回调后调用该方法
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest callback intent rather than the launch one.
        setIntent(intent);
        try {
            api.handleIntent(intent, this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.print("  WXEntryActivity    req  " + baseReq);
        // No request type has a case, so requests are only logged.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        LogUtils.print("  WXEntryActivity    resp  " + baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A null or empty result skips all handling, and the activity still finishes
                // below.
                String json = AppPrefs.popWeChatPayData();
                if (!TextUtils.isEmpty(json)) {
                    WeChatCallbackEntity weChatCallbackEntity = new Gson().fromJson(json, WeChatCallbackEntity.class);
                    if (weChatCallbackEntity != null) {
                        LogUtils.print("  from    " + weChatCallbackEntity.from);
                        switch (weChatCallbackEntity.from) {
                            case 2000:
                            case 2001:
                                // For type 1600 a share posts an EventBusEntity(1600) and breaks
                                // before the toast; any other type shows the success toast.
                                if (weChatCallbackEntity.type == 1600) {
                                    EventBusEntity eventBusEntity = new EventBusEntity(1600);
                                    EventBus.getDefault().post(eventBusEntity);
                                    break;
                                }
                                ToastUtils.show("分享成功！");
                                break;
                            case 100:
                                // Sources 100 and 3000 treat the response as a SendAuth.Resp and
                                // pass its code on in the event.
                                String code = ((SendAuth.Resp) baseResp).code;
                                EventBusEntity eventBusEntity = new EventBusEntity("WECHAT_CALLBACK_LOGIN_SUCCESS");
                                eventBusEntity.code = code;
                                EventBus.getDefault().post(eventBusEntity);
                                LogUtils.print(" WXEntryActivity  code received");

                                break;
                            case 3000:
                                String code_ = ((SendAuth.Resp) baseResp).code;

                                EventBusEntity eventBusEntity_ = new EventBusEntity("WECHAT_CALLBACK_ACCOUNT_BINDING_SUCCESS");
                                eventBusEntity_.code = code_;
                                EventBus.getDefault().post(eventBusEntity_);
                                LogUtils.print(" WXEntryActivity  code received");

                                break;
                        }
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show("取消分享！");
                break;
        }
        // Reached for every error code, including ones with no case, so the activity closes after
        // each response.
        if (!isFinishing()) {
            finish();
        }
    }
}
