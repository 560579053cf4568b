/*
 * Shows the user's coin balance, the server's minimum withdrawal amount and a bound payment
 * account, then withdraws the whole balance to that account. Each resume runs a chain of requests:
 * loadPayAccount, then loadUserInfo, then loadMinimumAmount, then updateAmountViews, which enables
 * the confirm button. Tapping confirm opens a hint popup and then a password popup; typing six
 * characters calls submitWithdrawal, which opens WithdrawalSuccessActivity on success. An account
 * picked in AccountBindingActivity comes back through onActivityResult, and two flags then control
 * what the following resumes reload.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.PayAccountDetailEntity;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.PopupWindow.InputPasswordPopupWindow;
import com.syrovex.fastaward.view.PopupWindow.WithdrawalHintPopupWindow;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.bt_change_account)
    LinearLayout mBtChangeAccount;
    @BindView(R.id.tx_minimum_amount)
    TextView mTxMinimumAmount;
    @BindView(R.id.tx_balance)
    TextView mTxBalance;
    @BindView(R.id.bt_sure)
    TextView mBtSure;
    @BindView(R.id.bt_go_to_binding)
    TextView mBtGoToBinding;
    @BindView(R.id.tx_withdrawal_amount)
    TextView mTxWithdrawalAmount;
    @BindView(R.id.img_account)
    ImageView mImgAccount;
    @BindView(R.id.tx_account_type)
    TextView mTxAccountType;
    @BindView(R.id.tx_account_name)
    TextView mTxAccountName;
    /**
     * Password popup from the latest showPasswordInput call; submitWithdrawal's callbacks dismiss
     * it on success or reopen its keyboard on error.
     */
    private InputPasswordPopupWindow mPasswordPopup;
    /**
     * Hint popup from the latest showWithdrawHint call; it is replaced on each confirm tap.
     */
    private WithdrawalHintPopupWindow mHintPopup;
    /**
     * Starts at 0 and is overwritten by each loaded balance; a load without user info keeps the
     * previous value.
     */
    private float mBalance = 0;
    /**
     * Account that withdrawals go to; set only from a bound first list entry in loadPayAccount or
     * from an account returned in onActivityResult, otherwise kept as before.
     */
    private PayAccountDetailEntity mPayAccount;
    /**
     * Set by onActivityResult when an account comes back so the resume that immediately follows
     * reloads nothing; onResume clears it each time.
     */
    private boolean mSkipNextResume = false;
    /**
     * Set once an account has come back from AccountBindingActivity and never cleared, so later
     * resumes stop reloading the account list.
     */
    private boolean mAccountChanged = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // Binding has to run before initTitleBar and before any request callback, because they all
        // write to the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        checkOnOpen();
    }

    /**
     * Runs the payment password check on open.
     */
    private void checkOnOpen(){
        checkRealNameStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skip reloading once after an account was picked in AccountBindingActivity
        if (!mSkipNextResume && !mAccountChanged) {
            loadPayAccount();
        } else if (!mSkipNextResume) {
            // Reached when mAccountChanged is set: only the balance and minimum are refreshed, so
            // the picked account is not replaced by the first entry of the account list.
            loadUserInfo();
        }
        // Clearing the flag here limits the skip to a single resume; onActivityResult runs before
        // onResume, so the flag it sets is seen by the resume that immediately follows.
        mSkipNextResume = false;
    }

    /**
     * Fetches user info and always continues to loadMinimumAmount, passing null when the entity is
     * missing or the request fails, so the amount views and button state are still refreshed.
     */
    private void loadUserInfo() {
        ApiRequest.getUserInfo(new HashMap<String, String>(), new ApiSubscriber<UserInfoEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                // This loading indicator is hidden only in loadMinimumAmount's callbacks, so it
                // stays visible across both requests.
                showLoading();
            }

            @Override
            public void onNext(UserInfoEntity entity) {
                super.onNext(entity);
                if (entity == null) {
                    loadMinimumAmount(null);
                } else {
                    // The fresh user info is cached in AppPrefs before it is shown.
                    AppPrefs.saveUserInfo(entity);
                    loadMinimumAmount(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadMinimumAmount(null);
            }
        });
    }

    /**
     * Fetches the minimum withdrawal amount and hides the loading indicator that loadUserInfo
     * showed; entity is passed through unchanged to updateAmountViews.
     */
    private void loadMinimumAmount(final UserInfoEntity entity) {
        ApiRequest.getWithdrawalMinAmount(new ApiSubscriber<ResultEntity>(this) {
            @Override
            public void onNext(ResultEntity result) {
                super.onNext(result);
                hideLoading();
                // An empty amount, a null result or a request error all fall back to a minimum of
                // 10.
                if (result != null && !TextUtils.isEmpty(result.amount)) {
                    updateAmountViews(NumberUtils.parseFloatSafe(result.amount), entity);
                } else {
                    updateAmountViews(10, entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                updateAmountViews(10, entity);
            }
        });
    }

    /**
     * Writes the minimum, balance and withdrawable amount, then sets the confirm button state. For
     * example, with a minimum of 10 and a loaded balance of 25.5, the withdrawable text shows 25.5
     * and the button is enabled if a bound account is held; with a balance of 8, a fixed text
     * replaces the amount and the button is disabled.
     */
    private void updateAmountViews(float minimumAmount, UserInfoEntity entity) {
        mTxMinimumAmount.setText(getString(R.string.withdrawal_balance_min_string, String.valueOf(minimumAmount)));
        // With no user info, mBalance keeps its previous value, so the comparisons below use the
        // last loaded balance.
        if (entity != null && entity.map != null) {
            mBalance = NumberUtils.parseFloatSafe(entity.map.CAPITAL_CPT_CPT_KJ_COIN);
        }
        mTxBalance.setText(getString(R.string.kuaijiangbi_balance_string, String.valueOf(mBalance)));
        if (mBalance >= minimumAmount) {
             mTxWithdrawalAmount.setText(getString(R.string.price_string, String.valueOf(mBalance)));
        } else{
            mTxWithdrawalAmount.setText(getString(R.string.price_string, "暂不可提"));
        }

        // The button is enabled only when all three hold: the balance reaches the minimum, an
        // account is held, and that account is bound.
        if (mBalance < minimumAmount || mPayAccount == null || !mPayAccount.bindState) {
            mBtSure.setEnabled(false);
        } else  {
            mBtSure.setEnabled(true);
        }

    }

    /**
     * Loads the payment accounts and always continues to loadUserInfo, even on error, so the
     * amounts are refreshed in every case.
     */
    private void loadPayAccount() {
        ApiRequest.getPayAccountList(new ApiSubscriber<List<PayAccountDetailEntity>>(this) {
            @Override
            public void onNext(List<PayAccountDetailEntity> infoEntities) {
                super.onNext(infoEntities);
                // Only the first entry is considered; an empty list, a null entry or an unbound
                // first entry leaves mPayAccount unchanged.
                if (infoEntities != null && infoEntities.size() > 0 && infoEntities.get(0) != null) {
                    if (infoEntities.get(0).bindState) {
                        mPayAccount = infoEntities.get(0);
                        showAccountInfo();
                    }
                }
                loadUserInfo();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadUserInfo();
            }
        });
    }

    private void showAccountInfo() {
        // For a bound account, the bind button is hidden even when the type code matches neither
        // branch below; in that case the icon and texts keep their previous content.
        if (mPayAccount != null && mPayAccount.bindState) {
            mBtGoToBinding.setVisibility(View.GONE);
            mBtChangeAccount.setVisibility(View.VISIBLE);
            if (TextUtils.equals("ALI_PAY", mPayAccount.accountTypeCode)) {
                mImgAccount.setImageResource(R.drawable.img_zhifubao);
                mTxAccountType.setText(R.string.ali_pay_account_string);
                mTxAccountName.setText(mPayAccount.accountUserName);
            }

            if (TextUtils.equals("WX_PAY", mPayAccount.accountTypeCode)) {
                mImgAccount.setImageResource(R.drawable.wxzhifu);
                mTxAccountType.setText(R.string.wechat_account_string_string);
                mTxAccountName.setText(mPayAccount.accountUserName);
            }
        }
    }

    /**
     * Asks the server through verifyPayPassword and shows the set-password dialog when the result
     * is null or false; no onError override exists here, so failures get only ApiSubscriber's
     * handling.
     */
    private void checkRealNameStatus() {
        ApiRequest.verifyPayPassword(new HashMap<String, String>(), new ApiSubscriber<ResultEntity>(this) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                if (resultEntity == null || !resultEntity.result) {
                    DialogUtils.showSetPasswordHintDialog(WithdrawalActivity.this);
                }
            }
        });
    }

    private void initTitleBar() {
        // Right-hand title text opens the customer service dialog.
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(R.string.kuaijiangbi_withdrawal);
        mTitleBarView.setmDividerLineVisibility();
        mTitleBarView.setmImgTopProjectionGone();
        mTitleBarView.setmTxRightTextColor(R.color.text_color_red);
        mTitleBarView.setmTxRightString(R.string.contact_customer_service_string);
        mTitleBarView.setmtxrightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showServiceDialogFromServer(WithdrawalActivity.this);
            }
        });
    }

    @Override
    protected View getContentView() {
        return null;
    }


    /**
     * Routes the three bound buttons; ButterKnife wraps them in debouncing listeners.
     */
    @OnClick({R.id.bt_change_account, R.id.bt_go_to_binding, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_change_account:
                Intent intent = new Intent();
                intent.setClass(WithdrawalActivity.this, AccountBindingActivity.class);
                intent.putExtra("is_ok",true);
                // Request code 1 is not checked in onActivityResult; any returned "data_" account
                // is accepted.
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_go_to_binding:
                Intent intent1 = new Intent(WithdrawalActivity.this, AccountBindingActivity.class);
                // Started without expecting a result, so an account bound here is picked up by
                // loadPayAccount on the next resume, as long as mAccountChanged is not set.
                startActivity(intent1);
                break;
            case R.id.bt_sure:
                // Withdrawal starts only with an account, because the popups and submitWithdrawal
                // read mPayAccount.
                if (mPayAccount != null) {
                    showWithdrawHint();
                }
                break;
        }
    }


    private void showWithdrawConfirmDialog() {
        String payTypeName = getString(TextUtils.equals("WX_PAY", mPayAccount.accountTypeCode) ? R.string.wechat_wallet_string_string : R.string.ali_pay_string);
        DialogUtils.showCommonHintDialog(this, getString(R.string.determine_extraction_kuaijiangbi_string, payTypeName), getString(R.string.determine_extraction_string))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Fills the hint popup with the destination type, account name and amount, dims the window,
     * and chains to the password input when the popup is clicked.
     */
    private void showWithdrawHint() {
        mHintPopup = new WithdrawalHintPopupWindow(this);

        // Alipay wording is the default, and it is swapped for WeChat wording only when the code
        // is WX_PAY.
        String txMessage = getString(R.string.withdrawal_to_string, getString(R.string.ali_pay_account_string));
        if (TextUtils.equals("WX_PAY", mPayAccount.accountTypeCode)) {
            txMessage = getString(R.string.withdrawal_to_string, getString(R.string.wechat_account_string_string));
        }
        mHintPopup.getmBtWithdraw().setText(txMessage);
        mHintPopup.getmTxWithdrawalTo().setText(txMessage);

        mHintPopup.getmTxWithdrawalAccount().setText(mPayAccount.accountUserName);

        // The amount shown is always the whole of mBalance; it cannot be edited on this screen.
        mHintPopup.getmTxWithdrawalAmount().setText(getString(R.string.yuan_string, String.valueOf(mBalance)));
        mHintPopup.show(mTitleBarView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup to half opacity.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mHintPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHintPopup != null) {
                    mHintPopup.dismiss();
                }
                showPasswordInput();
            }
        });
    }

    private void showPasswordInput() {
        // A new popup is created on each call; the field points only at the latest one.
        mPasswordPopup = new InputPasswordPopupWindow(this);

        mPasswordPopup.show(mTitleBarView);



        mPasswordPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WithdrawalActivity.this,SMSVerificationActivity.class)
                        .putExtra("data_",false));
            }
        });

        // Submission is driven by typing rather than a button; each time the text reaches six
        // characters, another request is sent.
        mPasswordPopup.getmPasswordText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit as soon as the six-digit payment password is complete
                if (charSequence.length() == 6) {
                    submitWithdrawal(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends the whole balance, the password and the account id. For example, a balance of 25.5
     * sends the amount "25.5", and a balance of 10 sends "10.0" because String.valueOf(float) is
     * used.
     */
    private void submitWithdrawal(String password) {
        if (mPayAccount != null && !TextUtils.isEmpty(password)) {
            Map<String, String> params = new HashMap<>();
            params.put("amount", String.valueOf(mBalance));
            params.put("paymentPassword", password);
            params.put("accountId", mPayAccount.accountId);
            ApiRequest.withdrawal(params, new ApiSubscriber<ResultEntity>(WithdrawalActivity.this) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onNext(ResultEntity entity) {
                    super.onNext(entity);
                    // The popup is dismissed and the success screen opened only when result is
                    // true; the success screen receives the account and the same amount string.
                    if (entity != null && entity.result) {
                        hideLoading();
                        if (mPasswordPopup != null) {
                            mPasswordPopup.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(WithdrawalActivity.this, WithdrawalSuccessActivity.class);
                        intent.putExtra("data_entry", mPayAccount);
                        intent.putExtra("data_", String.valueOf(mBalance));
                        startActivity(intent);
                    } else {
                        // A false or null result only shows a toast, and the password popup stays
                        // open.
                        ToastUtils.showToast("提现失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                    if (mPasswordPopup != null) {
                        // After a request error, the password keyboard is reopened so the user can
                        // try again.
                        mPasswordPopup.popupInputMethodWindow();
                    }
                }
            });
        }
    }

    /**
     * A result carrying a serializable "data_" replaces the account and sets both resume flags;
     * any other result clears only the skip flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if((data != null) && (data.getSerializableExtra("data_") != null)){
            mPayAccount = (PayAccountDetailEntity) data.getSerializableExtra("data_");
            showAccountInfo();
            mSkipNextResume = true;
            mAccountChanged = true;
        } else {
            mSkipNextResume = false;
        }
    }
}
