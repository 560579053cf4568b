/*
 * Account screen showing whether a payment password and a login password are set. ButterKnife
 * fills the annotated fields once the layout is set. Each onResume asks the server for both states
 * again, so returning from the SMS check shows the new state. The payment state is kept and passed
 * along when the payment password button opens SMSVerificationActivity.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 账户管理: whether a payment and a login password are set. The payment password is set or
 * changed through the SMS check (SMSVerificationActivity); sign-in itself is by SMS code.
 */
public class PaymentManageActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.is_set_or_change)
    TextView mIsSetOrChange;
    @BindView(R.id.set_password_bt)
    LinearLayout mSetPasswordBt;
    @BindView(R.id.is_login_set_or_change)
    TextView mIsLoginSetOrChange;
    @BindView(R.id.set_login_password_bt)
    LinearLayout mSetLoginPasswordBt;

    /**
     * Stays false until the first answer arrives, or when the answer is null, so a tap before then
     * opens the check as if no password were set.
     */
    private boolean payPasswordSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_manage);
        // Must follow setContentView, or the bound views are not found.
        ButterKnife.bind(this);
        mTitleBarView.setTitleString(R.string.account_manage_string);
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume rather than once in onCreate, so the label follows changes made on
        // other screens.
        ApiRequest.verifyPayPassword(new HashMap<String, String>(), new ApiSubscriber<ResultEntity>(this) {
            @Override
            public void onNext(ResultEntity result) {
                super.onNext(result);
                payPasswordSet = result != null && result.result;
                mIsSetOrChange.setText(payPasswordSet ? R.string.change_the_payment_password_string : R.string.set_the_payment_password_string);
            }
        });
        ApiRequest.verifyLoginPasswordExists(new HashMap<String, String>(), new ApiSubscriber<ResultEntity>(this) {
            @Override
            public void onNext(ResultEntity result) {
                super.onNext(result);
                mIsLoginSetOrChange.setText(result != null && result.isExist ? R.string.login_password_set_string : R.string.login_password_unset_string);
            }
        });
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    /**
     * Only the payment password button acts; any other view passed in is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.set_password_bt) {
            startActivity(new Intent(this, SMSVerificationActivity.class).putExtra("data_", payPasswordSet));
        }
    }
}
