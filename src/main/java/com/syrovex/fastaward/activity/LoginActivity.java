/*
 * Login screen driven by two buttons, each checking the phone number first. "Send code" asks the
 * server to text a code and, only once the server has accepted, starts a countdown that locks the
 * button. "Sure" sends the phone, the code and the device's Android ID. On success it saves the
 * phone number in AppPrefs, posts the event and finishes. The countdown runs on a handler tied to
 * this screen, and onDestroy stops it.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.ValidateUtil;
import com.syrovex.fastaward.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: by phone number and the code the server texts to it. The server answers a good code
 * with the session token in a response header, which ApiClient stores; the screen then keeps
 * the phone number and closes, announcing "AUTH_LOGIN_SUCCESS".
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private final Handler handler = new Handler();
    /**
     * Seconds left before a new code can be asked for; the runnable counts it down and puts it
     * back to 60 when it reaches zero.
     */
    private int countdownSeconds = 60;

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing the value. Starting from 60, the first run shows "59s",
            // and the run that reaches 0 resets the count and frees the button, so the lock lasts
            // about 59 seconds.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                // A disabled view takes no clicks, so no second code can be asked for while the
                // countdown runs.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(countdownSeconds + "s");
                handler.postDelayed(this, 1000);
            } else {
                countdownSeconds = 60;
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.get_verification_code_again);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        codeInput = (EditText) findViewById(R.id.verification_code_input);
        sendCodeButton = (TextView) findViewById(R.id.send_verification);
        titleBarView.setTitleString(R.string.login_string);
        titleBarView.setLeftBtActivityFinish(this);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.sure_bt).setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    @Override
    protected String getPageName() {
        return "登录";
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        // Both buttons depend on a valid number, so a bad number stops a code request and a login
        // alike.
        if (!ValidateUtil.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.illegal_phone_num_reinput);
            return;
        }
        switch (v.getId()) {
            case R.id.send_verification:
                sendCode(phone);
                break;
            case R.id.sure_bt:
                login(phone, codeInput.getText().toString().trim());
                break;
        }
    }

    private void sendCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        ApiRequest.sendSmsCode(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The countdown starts only after the server has answered, so a failed send leaves
                // the button free.
                handler.post(countdownRunnable);
            }
        });
    }

    private void login(final String phone, String code) {
        // An empty code is refused here, without a request.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.please_input_verification_code);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("deviceId", DeviceUtils.getAndroidID());
        ApiRequest.signIn(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                hideLoading();
                // The phone number is kept only after a successful login, just before other
                // screens are told about it.
                AppPrefs.setPhoneNumber(phone);
                EventBus.getDefault().post(new EventBusEntity("AUTH_LOGIN_SUCCESS"));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the pending countdown so it does not touch the button after the screen is gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
