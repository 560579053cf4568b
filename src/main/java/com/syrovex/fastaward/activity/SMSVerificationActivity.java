/*
 * Runs the SMS code screen. It sends a code to the phone number kept in AppPrefs, shows a masked
 * copy of that number, and counts down before it allows a resend. Typing the fourth character
 * sends the code for checking; on success the screen closes and opens InputNewPasswordActivity
 * with the returned token. The handler, countDownSeconds and countDownRunnable form one timer
 * shared by the send, verify and reset paths, and the failure paths call resetCountDown() to allow
 * a resend again.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiException;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.PasswordValidResultEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.PasswordEdittext;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码界面
 */
public class SMSVerificationActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.send_phone)
    TextView mSendPhone;
    @BindView(R.id.password_text)
    PasswordEdittext mPasswordText;
    @BindView(R.id.count_down)
    TextView mCountDown;
    @BindView(R.id.contact_customer)
    TextView mContactCustomer;

    /**
     * Created in onCreate on the UI thread, so countDownRunnable runs there and may touch views.
     */
    private Handler handler;

    /**
     * False unless the launching intent carries data_. It is passed on unchanged to the next
     * screen.
     */
    private boolean isFromPasswordReset;
    /**
     * Seconds left before a resend; 60 is both the start value and the reset value.
     */
    private int countDownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsverification);
        ButterKnife.bind(this);

        handler = new Handler();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("data_")) {
            isFromPasswordReset = getIntent().getBooleanExtra("data_", false);
        }

        initTitleBar();

        showSendPhone();

        sendCode();
    }


    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    /**
     * Sends the SMS code; with no stored phone number no request is made and no countdown starts.
     */
    private void sendCode() {
        String phone = AppPrefs.getPhoneNumber();
        if (!TextUtils.isEmpty(phone)) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            ApiRequest.sendSmsCode(map, new ApiSubscriber<Object>(this) {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Re-enables the resend link so the user can retry after a failed send.
                    resetCountDown();
                }

                @Override
                public void onNext(Object o) {
                    // The countdown starts only after the server accepts the send, and post runs
                    // the first tick at once.
                    handler.post(countDownRunnable);
                }
            });
        }

    }

    private void resetCountDown() {
        // Pending ticks are removed first so an old countdown cannot keep running after a reset.
        handler.removeCallbacks(countDownRunnable);
        countDownSeconds = 60;
        mCountDown.setEnabled(true);
        mCountDown.setText(R.string.to_resend_string);
    }
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before it shows the value. From 60 the first tick shows 59 s, and the
            // tick that reaches 0 resets instead, so the link stays disabled from 59 down to 1,
            // about 59 seconds.
            countDownSeconds--;
            if (countDownSeconds > 0) {
                // While the view is disabled, taps on count_down do not reach onViewClicked, so no
                // resend can start mid-countdown.
                mCountDown.setEnabled(false);
                mCountDown.setText(String.valueOf(countDownSeconds) + " s ");
                handler.postDelayed(countDownRunnable, 1000);
            } else {
                resetCountDown();
            }
        }
    };

    private void showSendPhone() {
        String phone = AppPrefs.getPhoneNumber();
        String sendPhone = NumberUtils.maskPhoneNumber(phone);
        mSendPhone.setText(StringUtils.formatColoredResource(this, sendPhone, R.string.send_code_phone_string, R.color.text_color_red));
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(R.string.sms_verification_string);
        mTitleBarView.setRightBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCallServiceDialog(SMSVerificationActivity.this);
            }
        });
        mTitleBarView.setLeftBtActivityFinish(this);
        mPasswordText.addTextChangedListener(codeTextWatcher);
    }
    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the code whenever an edit leaves exactly 4 characters, including after
            // deleting down from 5. Other lengths do nothing.
            if (s.length()==4){
                verifyCode(mPasswordText.getText().toString());
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void verifyCode(String verificationCode){
        if (!TextUtils.isEmpty(verificationCode)){
            Map<String,String> map=new HashMap<>();
            map.put("code",verificationCode);
            // Raw ApiSubscriber: onNext receives Object and casts it to PasswordValidResultEntity.
            ApiRequest.validatePaymentPasswordCode(map, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    handleValidResult((PasswordValidResultEntity) o);
                }
                @Override
                public void onError(Throwable t) {
                    try {
                        if (t instanceof ApiException) {
                            // Code 800000 is handled as a wrong code: the field is cleared for
                            // another try and the countdown keeps running.
                            if (((ApiException) t).getCode() == 800000){
                                ToastUtils.showToast(R.string.verification_code_err_string);
                                // Clearing sets the length to 0, so the watcher does not check
                                // again.
                                mPasswordText.setText("");
                            }else{
                                // Any other failure goes to the base error handling and re-enables
                                // resending.
                                super.onError(t);
                                resetCountDown();
                            }
                        } else {
                            super.onError(t);
                            resetCountDown();
                        }
                    } catch (Exception e) {
                        // Even if the error handling itself throws, the countdown is still reset.
                        resetCountDown();
                        e.printStackTrace();
                    }
                }
                public void handleValidResult(PasswordValidResultEntity data){
                    super.onNext(data);
                    resetCountDown();
                    // Moves on only with a non-empty randomToken; otherwise the user stays here
                    // with the countdown already reset.
                    if(data != null && !TextUtils.isEmpty(data.randomToken)) {
                        finish();
                        // Passes the token, the password-reset flag and is_ok=true to the next
                        // screen.
                        startActivity(new Intent(SMSVerificationActivity.this, InputNewPasswordActivity.class)
                                .putExtra("data_", isFromPasswordReset).putExtra("randomToken",data.randomToken).putExtra("is_ok",true));
                    }
                }
            });
        }
    }

    @OnClick({R.id.count_down, R.id.contact_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A count_down tap sends a new code, and the countdown restarts once that send
            // succeeds.
            case R.id.count_down:
                sendCode();
                break;
        }
    }
}
