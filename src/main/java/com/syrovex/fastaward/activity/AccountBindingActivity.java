/*
 * Lists the user's payout accounts and handles binding, rebinding, unbinding and, when the intent
 * extra "is_ok" is true, picking one account to return to the caller. Tapping an unbound account
 * opens an SMS code dialog. Once the server accepts the code, a success dialog launches WeChat or
 * Alipay authorisation. The Alipay result comes back from a worker thread through ActivityHandler,
 * which posts an EventBus event; the WeChat result arrives as an EventBus event posted outside
 * this class. onEventBus turns either event's code into a bindAccount request, and each successful
 * bind or unbind reloads the list through loadAccounts.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.AccountBindingAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.PayAccountDetailEntity;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.entity.WeChatCallbackEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.AuthResult;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.PopupWindow.AccountBindingPopupWindow;
import com.syrovex.fastaward.view.TitleBarView;
import com.syrovex.fastaward.view.dialog.VerificationCodeDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  支付宝 微信绑定页面
 */

public class AccountBindingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AccountBindingAdapter accountAdapter;//账户绑定适配器

    /**
     * The last tapped account of each kind. showRemoveConfirm reads them to find the accountId to
     * delete, so each stays null until an account of that kind has been tapped.
     */
    private PayAccountDetailEntity wechatAccount, aliAccount;
    private AccountBindingPopupWindow accountPopup;

    /**
     * Bind-type tags carried through the dialogs. Every branch compares only against
     * wechatBindType, so any other value, aliBindType included, takes the Alipay path.
     */
    private int aliBindType = 100;
    private int wechatBindType = 200;
    /**
     * The bind type of the account whose change/remove popup was last opened. It stays 0 until
     * showChangeBindingPopup sets it, and onClick ignores popup buttons while it is 0.
     */
    private int selectedType = 0;

    //是否为选择账号模式（选择后返回结果）
    private boolean fromResult;

    /**
     * The Message.what tag that ActivityHandler matches to recognise the Alipay auth result map.
     */
    private static final int AUTH_MESSAGE_WHAT = 2;

    /**
     * Built during construction on the main thread, so the no-argument Handler attaches to the
     * main looper and handleMessage runs there.
     */
    private ActivityHandler messageHandler = new ActivityHandler(this);

    /**
     * Static, with a weak reference, so a queued message does not keep a finished activity
     * reachable. A message that arrives after the activity has been collected is dropped.
     */
    static class ActivityHandler extends Handler {
        private final WeakReference<AccountBindingActivity> activityRef;

        public ActivityHandler(AccountBindingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountBindingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case AUTH_MESSAGE_WHAT:
                        //  鉴权
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();
                        LogUtils.debug("     resultStatus   " + resultStatus);
                        LogUtils.debug("     authResult.getResult   ");
                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则表示 支付宝授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            //  支付宝授权成功，通知绑定
                            LogUtils.debug("  Login  支付宝授权 code ");
                            // The auth code travels as an EventBus event, so it reaches
                            // bindAccount through onEventBus, the same path as the WeChat code.
                            EventBusEntity eventBusEntity = new EventBusEntity("ALPAY_CALLBACK_ACCOUNT_BINDING_SUCCESS");
                            eventBusEntity.code = authResult.getAuthCode();
                            EventBus.getDefault().post(eventBusEntity);
                        } else {
                            //  "支付宝授权失败"
                            ToastUtils.showToast("支付宝绑定失败");
                        }
                        // Reloads the list whether or not authorisation succeeded; on success, the
                        // later bindAccount response reloads it again.
                        activity.loadAccounts();
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_binding);
        // Selection mode comes from the boolean extra "is_ok"; if the extra is absent it is false,
        // which means normal editing.
        fromResult = getIntent().getBooleanExtra("is_ok", false);
        // Must follow setContentView, because the generated binding looks the views up in the
        // window's decor view; setupTitleBar and initRecyclerView then use those fields.
        ButterKnife.bind(this);
        setupTitleBar();
        initRecyclerView();
        loadAccounts();
    }

    private void initRecyclerView() {
        accountAdapter = new AccountBindingAdapter();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(accountAdapter);
        // Only an accountTypeCode of exactly "WX_PAY" takes the WeChat branch; every other code,
        // null included, is handled as Alipay. In both branches an unbound account starts SMS
        // verification, and a bound one is either returned (selection mode) or offered for change
        // or removal.
        accountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // getData() holds untyped items, hence the cast; a null entry is ignored.
                PayAccountDetailEntity entity = (PayAccountDetailEntity) adapter.getData().get(position);
                if (entity != null) {
                    //微信
                    if (TextUtils.equals("WX_PAY", entity.accountTypeCode)) {
                        // Remembered so that a later remove action deletes this particular
                        // account.
                        wechatAccount = entity;
                        //选择账号模式：未绑定则绑定，已绑定则返回上一个界面
                        if (fromResult) {
                            if (!entity.bindState) {
                                showVerificationDialog(wechatBindType);
                            } else {
                                // In selection mode, a bound account ends the screen with itself
                                // as the result.
                                returnAccount(entity);
                            }
                        }
                        // 正常绑定界面
                        else {
                            if (!entity.bindState) {
                                showVerificationDialog(wechatBindType);
                            } else {
                                showChangeBindingPopup(wechatBindType, R.string.wechat_account_string_string);
                            }
                        }
                    }
                    // 支付宝
                    else {
                        aliAccount = entity;
                        //选择账号模式：未绑定则绑定，已绑定则返回上一个界面
                        if (fromResult) {
                            if (!entity.bindState) {
                                showVerificationDialog(aliBindType);
                            } else {
                                returnAccount(entity);
                            }
                        }
                        // 正常绑定界面
                        else {
                            if (!entity.bindState) {
                                showVerificationDialog(aliBindType);
                            } else {
                                showChangeBindingPopup(aliBindType, R.string.ali_pay_account_string);
                            }
                        }
                    }

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取账号列表
     */
    private void loadAccounts() {
        // Shows the loading indicator for the request's lifetime; an error only hides it and
        // leaves the list unchanged.
        ApiRequest.getPayAccountList(new ApiSubscriber<List<PayAccountDetailEntity>>(this) {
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
            public void onNext(List<PayAccountDetailEntity> list) {
                super.onNext(list);
                hideLoading();
                // A null or empty list leaves whatever the adapter already shows.
                if (list != null && list.size() > 0) {
                    accountAdapter.setNewData(list);
                }
            }
        });
    }

    private void setupTitleBar() {
        // The left title-bar button finishes this activity.
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(R.string.account_binding_string);
        mTitleBarView.setmImgTopProjectionGone();
        mTitleBarView.setmDividerLineVisibility();
    }

    @Override
    protected View getContentView() {
        // Hands the title bar to BaseActivity as this screen's content view.
        return mTitleBarView;
    }


    /**
     * 返回到上一个界面
     */
    private void returnAccount(PayAccountDetailEntity entity) {
        // A null entity does nothing, so the screen stays open.
        if (entity != null) {
            Intent intent = new Intent();
            intent.putExtra("data_", entity);
            // Result code 1 with the entity under "data_"; the caller must read exactly these
            // values.
            setResult(1, intent);
            finish();
        }
    }

    /**
     * 解除绑定或者更换绑定
     */
    private void showChangeBindingPopup(int type, int resID) {
        // A new popup is created on every call, with the activity as its click listener.
        // selectedType records which kind it was opened for, and onClick reads it later.
        accountPopup = new AccountBindingPopupWindow(this);
        accountPopup.getmBtChangeAccountBinding().setText(getString(R.string.change_binding_account_string, getString(resID)));
        accountPopup.show(mTitleBarView);
        selectedType = type;
        accountPopup.setOnClickListener(this);
    }

    /**
     * 弹出手机验证码
     *
     * @param bindType 100 ---ali  200---wechat
     */
    private void showVerificationDialog(int bindType) {
        String userphone = AppPrefs.getPhoneNumber();
        // Only an 11-character number is shortened: substring(7, 11) keeps indices 7 to 10, the
        // last four characters. Any other length is shown whole in the prompt.
        if (userphone.length() == 11) {
            userphone = userphone.substring(7, 11);
        }
        String msgTip = getString(R.string.please_input_verification_string, userphone);
        VerificationCodeDialog dialog = DialogUtils.showVerificationCodeDialog(this, msgTip);
        // bindType is captured by the listener, so each dialog confirms for the type it was opened
        // with.
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_send_again:
                        sendVerificationCode(dialog);
                        break;
                    case R.id.bt_right://确定
                        verifyCode(dialog, bindType);
                        break;
                }
            }
        });
        // The first code is requested as soon as the dialog appears; bt_send_again requests
        // another through the same method.
        sendVerificationCode(dialog);//获取验证码
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(VerificationCodeDialog dialog) {
        // On success the dialog receives postRunnable(); on failure its countdown is removed
        // instead.
        ApiRequest.getVerificationCode(new ApiSubscriber<Object>(this) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                dialog.removeCountDown();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                hideLoading();
                dialog.postRunnable();
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyCode(VerificationCodeDialog dialog, int bindType) {
        String check = dialog.getmPasswordText().getText().toString();
        // Input shorter than four characters is rejected locally and no request is sent; anything
        // longer goes to the server as typed.
        if (check.length() < 4) {
            ToastUtils.showToastRes(R.string.verification_error);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("code", check);
            // The server call checks the code, and the dialog's countdown is removed on every
            // outcome.
            ApiRequest.validateAndRemoveSmsCode(map, new ApiSubscriber<ResultEntity>(this) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                    ToastUtils.showToastRes(R.string.verification_error);
                    dialog.removeCountDown();
                }

                @Override
                public void onNext(ResultEntity resultEntity) {
                    super.onNext(resultEntity);
                    hideLoading();
                    dialog.removeCountDown();
                    // Only a non-null result with result true dismisses the dialog and moves on to
                    // the success dialog. Otherwise the dialog stays open with an error toast, so
                    // the user can retype the code.
                    if (resultEntity != null && resultEntity.result) {
                        dialog.dismiss();
                        showBindSuccessDialog(bindType);
                        KeyboardUtils.hideSoftInput(AccountBindingActivity.this);
                    } else {
                        ToastUtils.showToastRes(R.string.verification_error);
                    }

                }
            });
        }
    }

    /**
     * 验证成功，提示打开微信或支付宝授权
     */
    private void showBindSuccessDialog(int bindType) {
        // Clicks on the dialog are not filtered by view id: any click launches WeChat auth for
        // wechatBindType and Alipay auth otherwise.
        String string = getString(bindType == wechatBindType ? R.string.wechat_string : R.string.ali_pay_string);
        DialogUtils.showVerificationSuccessDialog(AccountBindingActivity.this, getString(R.string.kuailingjiang_open_string, string))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bindType == wechatBindType) {
                            openWeChatAuth();
                        } else {
                            openAlipayAuth();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The popup's two buttons share this listener. The >0 guard drops clicks made before any
        // popup type is set, and the popup is closed before the confirmation dialog opens.
        switch (v.getId()) {
            case R.id.bt_change_binding_account://更改绑定
                if (selectedType > 0) {
                    if (accountPopup != null) {
                        accountPopup.dismiss();
                    }
                    showChangeConfirm(selectedType);
                }
                break;
            case R.id.bt_remove_binding://解除绑定
                if (selectedType > 0) {
                    if (accountPopup != null) {
                        accountPopup.dismiss();
                    }
                    showRemoveConfirm(selectedType);
                }
                break;

        }
    }

    /**
     * 确定更改
     */
    private void showChangeConfirm(int type) {
        // Changing a binding has no API call of its own: confirming with bt_right restarts the SMS
        // verification and authorisation flow for the same type, and any other button does nothing
        // here.
        String string = getString(type == wechatBindType ? R.string.wechat_account_string_string : R.string.ali_pay_account_string);
        DialogUtils.showCommonHintDialog(this, getString(R.string.sure_change_binding_string, string), getString(R.string.change_binding_account))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.bt_right) {
                            showVerificationDialog(type);
                        }
                    }
                });
    }

    /**
     * 确定解除绑定
     */
    private void showRemoveConfirm(int type) {
        // Defaults to the Alipay account and label, switching to the WeChat pair only for
        // wechatBindType.
        PayAccountDetailEntity entity = aliAccount;
        int id = R.string.ali_pay_account_string;
        if (type == wechatBindType) {
            entity = wechatAccount;
            id = R.string.wechat_account_string_string;
        }
        // Copied into an effectively final local, because the anonymous listener below captures
        // it.
        PayAccountDetailEntity finalEntity = entity;
        DialogUtils.showCommonHintDialog(this, getString(R.string.sure_remove_binding_string, getString(id)),
                getString(R.string.remove_binding_string)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.bt_right) {
                    removeBinding(finalEntity);
                }
            }
        });

    }


    /**
     * 解除绑定
     */
    private void removeBinding(PayAccountDetailEntity finalEntity) {
        // Without an entity, or with an empty accountId, no request is made and no message is
        // shown.
        if (finalEntity != null && !TextUtils.isEmpty(finalEntity.accountId)) {
            Map<String, String> map = new HashMap<>();
            map.put("accountId", finalEntity.accountId);
            ApiRequest.deleteCashWithdrawalAccount(map, new ApiSubscriber<Object>(this) {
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
                public void onNext(Object o) {
                    super.onNext(o);
                    hideLoading();
                    ToastUtils.showToast("解除绑定成功！");
                    // Reloads so the unbound entry shows its new state.
                    loadAccounts();
                }
            });

        }
    }

    //通知微信打开授权页面，授权结果通过 onEventBus 回调拿到code后绑定
    private void openWeChatAuth() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //判断是否安装微信
        LogUtils.debug("  isWXAppInstalled   " + api.isWXAppInstalled());
        // If the WeChat app is not installed, only a toast appears and no auth request is sent.
        if (!api.isWXAppInstalled()) {
            //没有安装微信
            ToastUtils.showToast("您的手机未安装微信!");
        } else {
            //  微信授权
            WeChatCallbackEntity entity = new WeChatCallbackEntity();
            // Before the request, a WeChatCallbackEntity with from set to 3000 is saved as JSON
            // through AppPrefs.setWeChatPayData. The auth response itself is not handled in this
            // class; its code returns here as an EventBus event.
            entity.from = 3000;
            AppPrefs.setWeChatPayData(new Gson().toJson(entity));
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    /**
     * Handles only the two binding event types, passing entity.code to bindAccount with the
     * matching account type code; any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusEntity entity) {
        //  微信结果返回
        if (entity.type.equals("WECHAT_CALLBACK_ACCOUNT_BINDING_SUCCESS")) {
            String code = entity.code;
            LogUtils.debug("  onEventBus  weixin  code ");
            bindAccount(code, "WX_PAY");
        }
        //  支付宝绑定结果返回
        if (entity.type.equals("ALPAY_CALLBACK_ACCOUNT_BINDING_SUCCESS")) {
            String code = entity.code;
            LogUtils.debug("  onEventBus  zhifubao  code ");
            bindAccount(code, "ALI_PAY");
        }
    }

    // 获取授权参数，调起支付宝授权
    private void openAlipayAuth() {
        // The server builds the auth string for type "ALI_O_ATUTH" and returns it in tokenStr; a
        // null response starts nothing.
        Map<String, String> map = new HashMap<>();
        map.put("type", "ALI_O_ATUTH");
        ApiRequest.buildAuthInfoMapByType(map, new ApiSubscriber<OrderResultEntity>(this) {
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
            public void onNext(OrderResultEntity orderResultEntity) {
                super.onNext(orderResultEntity);
                hideLoading();
                if (orderResultEntity != null) {
                    final String authInfo = orderResultEntity.tokenStr;
                    LogUtils.debug("    authInfo   " + authInfo);
                    // authV2 waits for the Alipay flow to finish, so it runs on a new thread. Its
                    // result map returns to the main thread as an AUTH_MESSAGE_WHAT message for
                    // ActivityHandler.
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            AuthTask alipay = new AuthTask(AccountBindingActivity.this);
                            Map<String, String> result = alipay.authV2(authInfo, true);
                            Message msg = new Message();
                            msg.what = AUTH_MESSAGE_WHAT;
                            msg.obj = result;
                            LogUtils.debug("     result    ");
                            messageHandler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }
        });
    }


    /**
     * 绑定支付宝，微信
     */
    public void bindAccount(String authCode, String accountTypeCode) {
        Map<String, String> map = new HashMap<>();
        map.put("authCode", authCode);
        map.put("accountTypeCode", accountTypeCode);
        // Sends the auth code together with the account type code. Toasts name the service only
        // for "ALI_PAY" and "WX_PAY", and a successful bind reloads the list.
        ApiRequest.bindAccount(map, new ApiSubscriber<PayAccountDetailEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();

                if (TextUtils.equals(accountTypeCode, "ALI_PAY")) {
                    ToastUtils.showToast("支付宝绑定失败");
                }

                if (TextUtils.equals(accountTypeCode, "WX_PAY")) {
                    ToastUtils.showToast("微信绑定失败");
                }

            }

            @Override
            public void onNext(PayAccountDetailEntity payAccountDetailEntity) {
                super.onNext(payAccountDetailEntity);
                hideLoading();

                if (TextUtils.equals(accountTypeCode, "ALI_PAY")) {
                    ToastUtils.showToast("支付宝绑定成功");
                }

                if (TextUtils.equals(accountTypeCode, "WX_PAY")) {
                    ToastUtils.showToast("微信绑定成功");
                }

                loadAccounts();

            }
        });
    }

}
