/*
 * Binds a phone number to the account of the current third-party login. It checks the number,
 * requests an SMS code with a 60-second resend countdown, submits the phone and code, and then
 * branches on the server's isReg reply into finishing, merging or replacing the account. Each
 * input switches between a placeholder button and an editable layout. Clicks, raw touches and a
 * keyboard detector on the decor view share the cursor flags, isKeyboardHidden and focus state,
 * and together they decide which field is shown and editable. Every success path ends in
 * finishLogin, which posts the result on two event buses and closes the screen.
 */
package com.syrovex.fastaward.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AuthLoginEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.event.config.ViewMode;
import com.syrovex.fastaward.utils.AppInfoUtils;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.InputMethodUtil;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.ValidateUtil;
import com.syrovex.fastaward.view.TitleBarView;
import com.syrovex.fastaward.view.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to raw touches on both EditTexts, so that a touch on one field moves focus and the caret
 * to it and takes them from the other.
 */
public class BindUserPhoneActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;
    @BindView(R.id.phone_button)
    TextView mPhoneButton;
    @BindView(R.id.phone_input)
    EditText mPhoneInput;
    @BindView(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.verification_code_button)
    TextView mVerificationCodeButton;
    @BindView(R.id.verification_code_input)
    EditText mVerificationCodeInput;
    @BindView(R.id.verification_code_layout)
    LinearLayout mVerificationCodeLayout;
    @BindView(R.id.sure_bt)
    TextView mSureBt;
    @BindView(R.id.send_verification)
    TextView mSendVerification;

    /**
     * Reset to 60 both when a bind is submitted and when the countdown reaches zero, so every new
     * countdown shows 59 first.
     */
    private int countdownSeconds = 60;//发送验证码倒计时时间 s
    /**
     * Created in onCreate, and the only scheduler for countdownRunnable, which reposts itself
     * through this handler.
     */
    private Handler handler;
    /**
     * Desired caret states for the two inputs, applied only when updateCursorVisibility runs;
     * onViewClicked clears both before deciding which one to set.
     */
    private boolean phoneCursorEnabled = false;
    private boolean codeCursorEnabled = false;
    //手机验证码输入框触摸次数
    private int touchCount = 0;
    //标记是否关闭键盘
    private boolean isKeyboardHidden = true;
    //是否绑定其他账号
    private boolean hasOtherAuth = false;
    //是否是注册登录，提交绑定成功后做不同的处理。
    private boolean isRegister = false;
    /**
     * Read from the "data_" intent extra and sent as "type" with the bind, merge and replace
     * requests.
     */
    private String authType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_user_phone);
        // Must run before initViews, because initViews reads every view field that this call fills
        // in.
        ButterKnife.bind(this);
        handler = new Handler();
        authType = getIntent().getStringExtra("data_");
        initViews();
    }

    /**
     * The layout is set through setContentView in onCreate instead, so this returns no view.
     */
    @Override
    protected View getContentView() {
        return null;
    }

    private void initViews() {
        mTitleBarView.setTitleString(R.string.binding_phone_string);
        mTitleBarView.setLeftBtActivityFinish(this);
        // The phone field starts expanded with its caret shown, while the code field stays as its
        // placeholder button.
        mPhoneButton.setVisibility(View.GONE);
        mPhoneLayout.setVisibility(View.VISIBLE);
        phoneCursorEnabled = true;
        updateCursorVisibility();
        // Stays disabled until the watcher sees a phone and a code of the required lengths.
        mSureBt.setEnabled(false);
        // Only the code field carries this watcher, so the confirm button is re-evaluated when the
        // code text changes, not when the phone text changes.
        mVerificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mPhoneInput.getText().toString();
                String code = mVerificationCodeInput.getText().toString();
                // Only lengths are checked here: an 11-character phone with a 4-character code
                // enables the button, while the same phone with a 3-character code disables it.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && code.length() == 4) {
                    mSureBt.setEnabled(true);
                } else {
                    mSureBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final View decorView = getWindow().getDecorView();
        final int screenHeight = getWindowManager().getDefaultDisplay().getHeight();//获取屏幕的高度
        // Runs on every layout pass of the window and infers the keyboard state from how much of
        // the decor view is covered.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //可视部分的高度
                int visibleHeight = r.bottom - r.top;

                //猜测一个值用来判断是否打开键盘
                int softKeyboardHeight = decorView.getHeight() - visibleHeight;

                // With a screen height of 1920 the threshold is 640: a decor height of 1920 and a
                // visible height of 1000 give 920, so the keyboard counts as open.
                if (softKeyboardHeight > screenHeight / 3) {
                    //打开键盘
                    LogUtils.debug(" 打开   ");
                    updateCursorVisibility();
                    isKeyboardHidden = false;
                } else {
                    //关闭键盘
                    LogUtils.debug(" 关闭   ");
                    setCursorVisible(false);
                    // The empty fields collapse back to their placeholder buttons only on the
                    // first closed pass after an open one, because isKeyboardHidden is set false
                    // while the keyboard is open.
                    if (!isKeyboardHidden) {
                        if (TextUtils.isEmpty(mPhoneInput.getText())) {
                            mPhoneButton.setVisibility(View.VISIBLE);
                            mPhoneLayout.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(mVerificationCodeInput.getText())) {
                            mVerificationCodeButton.setVisibility(View.VISIBLE);
                            mVerificationCodeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        mPhoneInput.setOnTouchListener(this);
        mVerificationCodeInput.setOnTouchListener(this);
    }

    /**
     * 设置光标是否可见
     */
    private void setCursorVisible(boolean isVisible) {
        // Overrides both carets with one value, whatever the per-field flags say.
        mPhoneInput.setCursorVisible(isVisible);
        mVerificationCodeInput.setCursorVisible(isVisible);
    }

    private void updateCursorVisibility() {
        // Applies the flags as they stand, so callers set phoneCursorEnabled and codeCursorEnabled
        // first.
        mPhoneInput.setCursorVisible(phoneCursorEnabled);
        mVerificationCodeInput.setCursorVisible(codeCursorEnabled);
    }

    /**
     * 设置手机验证码输入框不可编辑
     */
    private void disableInputFocus() {
        // Clears focusability on both inputs so that onTouch can restore it on the touched one
        // alone.
        mPhoneInput.setFocusable(false);
        mPhoneInput.setFocusableInTouchMode(false);
        mVerificationCodeInput.setFocusable(false);
        mVerificationCodeInput.setFocusableInTouchMode(false);
    }


    //禁止输入框触摸事件选中输入框
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Counts every MotionEvent, including down, move and up, from either input in one shared
        // counter, so the branch below runs on every second event and not on every second tap.
        touchCount++;
        //屏蔽一次点击事件
        if (touchCount == 2) {
            touchCount = 0;
            phoneCursorEnabled = false;
            codeCursorEnabled = false;
            // Both fields lose focusability first and then only the touched one gets it back,
            // which leaves a single field focusable.
            disableInputFocus();
            switch (v.getId()) {
                case R.id.phone_input:
                    mPhoneInput.setFocusable(true);
                    mPhoneInput.setFocusableInTouchMode(true);
                    mPhoneInput.findFocus();
                    mPhoneInput.requestFocus();
                    phoneCursorEnabled = true;
                    updateCursorVisibility();
                    // Collapses the other field if it is still empty, so that only the active
                    // field stays expanded.
                    if (TextUtils.isEmpty(mVerificationCodeInput.getText())) {
                        mVerificationCodeButton.setVisibility(View.VISIBLE);
                        mVerificationCodeLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.verification_code_input:
                    mVerificationCodeInput.setFocusable(true);
                    mVerificationCodeInput.setFocusableInTouchMode(true);
                    mVerificationCodeInput.findFocus();
                    mVerificationCodeInput.requestFocus();
                    codeCursorEnabled = true;
                    updateCursorVisibility();
                    if (TextUtils.isEmpty(mPhoneInput.getText())) {
                        mPhoneButton.setVisibility(View.VISIBLE);
                        mPhoneLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Returning false leaves the event to the EditText's own handling, so the touch still
        // places the caret and can open the keyboard.
        return false;
    }

    /**
     * The ids of the layouts and the inputs have no case below, so a click on them only clears
     * both cursor flags, with no visible change until the next updateCursorVisibility.
     */
    @OnClick({R.id.phone_button, R.id.phone_layout, R.id.verification_code_button, R.id.verification_code_layout, R.id.sure_bt, R.id.send_verification, R.id.phone_input, R.id.verification_code_input})
    public void onViewClicked(View view) {
        phoneCursorEnabled = false;
        codeCursorEnabled = false;
        switch (view.getId()) {
            case R.id.phone_button:
                // Set to hidden so that layout passes reporting a closed keyboard, before the
                // keyboard rises, do not collapse the field that was just opened.
                isKeyboardHidden = true;
                mPhoneButton.setVisibility(View.GONE);
                mPhoneLayout.setVisibility(View.VISIBLE);
                mPhoneInput.setFocusable(true);
                mPhoneInput.setFocusableInTouchMode(true);
                mPhoneInput.findFocus();
                mPhoneInput.requestFocus();
                if (TextUtils.isEmpty(mVerificationCodeInput.getText())) {
                    mVerificationCodeButton.setVisibility(View.VISIBLE);
                    mVerificationCodeLayout.setVisibility(View.GONE);
                }
                phoneCursorEnabled = true;
                updateCursorVisibility();
                InputMethodUtil.showKeyboard(mPhoneInput, this);
                break;
            case R.id.verification_code_button:
                isKeyboardHidden = true;
                mVerificationCodeButton.setVisibility(View.GONE);
                mVerificationCodeLayout.setVisibility(View.VISIBLE);
                mVerificationCodeInput.setFocusable(true);
                mVerificationCodeInput.setFocusableInTouchMode(true);
                mVerificationCodeInput.findFocus();
                mVerificationCodeInput.requestFocus();
                if (TextUtils.isEmpty(mPhoneInput.getText())) {
                    mPhoneButton.setVisibility(View.VISIBLE);
                    mPhoneLayout.setVisibility(View.GONE);
                }
                codeCursorEnabled = true;
                updateCursorVisibility();
                InputMethodUtil.showKeyboard(mVerificationCodeInput, this);
                break;
            case R.id.sure_bt://提交绑定
                // Hides the keyboard before the request goes out.
                KeyboardUtils.hideSoftInput(this);
                submitBinding();
                break;
            case R.id.send_verification://发送验证码
                sendVerificationCode();
                break;

        }
    }

    /**
     * 提交绑定
     */
    private void submitBinding() {
        // Stops any running countdown and restores the send button. The confirm button is disabled
        // until a response arrives, which blocks a second submission while the first is pending.
        mSendVerification.setEnabled(true);
        mSendVerification.setText(R.string.to_resend_string);
        countdownSeconds = 60;
        handler.removeCallbacks(countdownRunnable);
        mSureBt.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        String phone = mPhoneInput.getText().toString();
        String code = mVerificationCodeInput.getText().toString();
        map.put("phoneNumber", phone);
        map.put("code", code);
        map.put("deviceId", DeviceUtils.getAndroidID());
        map.put("type", authType);
        map.put("registerType", "1");
        // The response is cast to AuthLoginEntity, and its isReg value picks the follow-up step.
        ApiRequest.bindAndValidateCode(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleAuthEntity((AuthLoginEntity) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Re-enables the confirm button so the user can retry after a failed request.
                mSureBt.setEnabled(true);
            }

            // Called from onNext; the super.onNext call is made here because the override above
            // does not make it.
            public void handleAuthEntity(AuthLoginEntity result) {
                super.onNext(result);
                mSureBt.setEnabled(true);
                // "0" finishes at once, "1" checks for other linked logins and then merges, and
                // "2" offers to replace. Any other value only re-enables the button.
                switch (result.isReg) {
                    case "0":
                        finishLogin();
                        ToastUtils.showShort(R.string.bind_user_phone_success);
                        break;
                    case "1":
                        checkAuthConflict(result.randomToken, result.authInfo);
                        break;
                    case "2":
                        showReplaceAccountDialog(result.randomToken);
                        break;
                }
            }
        });
    }

    /**
     * 显示替换账号对话框
     *
     * @param randomToken 随机token
     */
    private void showReplaceAccountDialog(final String randomToken) {
        // Only the confirm button leads to replaceAccount; closing the dialog any other way leaves
        // the screen as it is.
        final NormalDialog dialog = DialogUtils.createNormalDialog(this, "", "该手机号绑定相同第三方，是否替换", "替换", 8);
        dialog.setSureBtListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                replaceAccount(randomToken);
            }
        });
        dialog.show();
    }

    /**
     * 验证第三方授权是否与当前绑定手机冲突
     *
     * @param randomToken 随机Token
     * @param authInfo    授权信息
     */
    private void checkAuthConflict(final String randomToken, String authInfo) {
        // Builds a slash-separated list of labels, one per marker found in authInfo. With the QQ
        // and WX markers present the text becomes "QQ/" followed by the second label. hasOtherAuth
        // records whether a label has been added yet.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(authInfo)) {
            //绑定了QQ账号
            if (authInfo.contains("QQ_O_ATUTH")) {
                content.append("QQ");
                hasOtherAuth = true;
            }
            if (authInfo.contains("WX_O_ATUTH")) {
                if (hasOtherAuth) {
                    content.append("/微信");
                } else {
                    content.append("微信");
                    hasOtherAuth = true;
                }
            }
            if (authInfo.contains("ALI_O_ATUTH")) {
                if (hasOtherAuth) {
                    content.append("/支付宝");
                } else {
                    content.append("支付宝");
                    hasOtherAuth = true;
                }
            }
            if (authInfo.contains("WEIBO_O_ATUTH")) {
                if (hasOtherAuth) {
                    content.append("/微博");
                } else {
                    content.append("微博");
                    hasOtherAuth = true;
                }
            }
        }
        // With no marker found the merge goes ahead without asking. Otherwise the flag is reset
        // first, so that the next call starts from false.
        if (!hasOtherAuth) {//未绑定其他账号，直接合并即可
            mergeAccount(randomToken);
        } else {//绑定了其他第三方，弹窗提示是否合并
            hasOtherAuth = false;
            // The built label list fills the format argument of the bind_other_auth_info string.
            final NormalDialog dialog = DialogUtils.createNormalDialog(this, "", getString(R.string.bind_other_auth_info, content), getString(R.string.merge_string), 8);
            dialog.setSureBtListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mergeAccount(randomToken);
                }
            });
            dialog.show();
        }
    }

    /**
     * 合并账号
     *
     * @param randomToken 随机Token
     */
    private void mergeAccount(String randomToken) {
        // Sends the phone, the device id, authType and the server's randomToken. Only a successful
        // response calls finishLogin; errors are left to ApiSubscriber.
        Map<String, String> params = new HashMap<>();
        String phone = mPhoneInput.getText().toString();
        params.put("phoneNumber", phone);
        params.put("deviceId", DeviceUtils.getAndroidID());
        params.put("type", authType);
        params.put("randomToken", randomToken);
        ApiRequest.mergePhone(params, new ApiSubscriber<Object>(this) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                finishLogin();
            }
        });
    }

    /**
     * 替换账号
     *
     * @param randomToken 随机Token
     */
    private void replaceAccount(String randomToken) {
        // Takes the same parameters as mergeAccount but calls the replace endpoint. On success it
        // calls finishLogin without passing the result to the ApiSubscriber base.
        Map<String, String> params = new HashMap<>();
        String phone = mPhoneInput.getText().toString();
        params.put("phoneNumber", phone);
        params.put("deviceId", DeviceUtils.getAndroidID());
        params.put("type", authType);
        params.put("randomToken", randomToken);
        ApiRequest.replaceAuth(params, new ApiSubscriber<Object>(this) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                finishLogin();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = mPhoneInput.getText().toString();
        // An empty phone and a phone that fails ValidateUtil each show their own toast and stop
        // before any request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.input_phonenum_string);
            return;
        }
        if (!ValidateUtil.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.illegal_phone_num_reinput);
            return;
        }
        // The code field opens and takes focus before the request is sent, so the user can type
        // while the SMS is on its way.
        mVerificationCodeButton.setVisibility(View.GONE);
        mVerificationCodeLayout.setVisibility(View.VISIBLE);
        mVerificationCodeInput.setFocusable(true);
        mVerificationCodeInput.setFocusableInTouchMode(true);
        mVerificationCodeInput.findFocus();
        mVerificationCodeInput.requestFocus();
        codeCursorEnabled = true;
        updateCursorVisibility();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        ApiRequest.sendCaptcha(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The countdown starts only after a successful send. Clearing the code triggers
                // the watcher, which disables the confirm button until a new code is entered.
                handler.post(countdownRunnable);
                mVerificationCodeInput.setText("");
            }
        });
    }

    /**
     * 绑定成功，登录成功后处理
     */
    private void finishLogin() {
        ViewMode viewMode = new ViewMode();
        // Registration logs an analytics event tagged with the app channel and uses mode 2; a
        // plain login uses mode 1.
        if (isRegister) {
            HashMap<String, String> map = new HashMap<>();
            map.put("register", AppInfoUtils.getChannel());
            MobclickAgent.onEvent(this, "register", map);
            viewMode.mode = 2;
        } else {
            viewMode.mode = 1;
        }
        // Dispatches the ViewMode on the app's own EventBus, then posts AUTH_LOGIN_SUCCESS on the
        // greenrobot bus, and only then closes the activity.
        com.syrovex.fastaward.event.EventBus.dispatch(viewMode, true);
        EventBus.getDefault().post(new EventBusEntity("AUTH_LOGIN_SUCCESS"));
        finish();
    }

    /**
     * 验证码倒计时，频率为 1/s
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // From 60, the first run shows "59 s " and each later run, one second apart, counts
            // down to "1 s ". The next run reaches 0, which takes the else branch and restores the
            // button.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                mSendVerification.setEnabled(false);
                mSendVerification.setText(String.valueOf(countdownSeconds) + " s ");
                // Reschedules itself one second later, so each countdown is a chain of single
                // delayed posts.
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                mSendVerification.setEnabled(true);
                mSendVerification.setText(R.string.to_resend_string);
                countdownSeconds = 60;
                // Removes any pending copy of this runnable, so the chain ends here.
                handler.removeCallbacks(countdownRunnable);
            }

        }
    };


}
