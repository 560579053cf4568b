/*
 * Shows the result of a withdrawal using two intent extras from WithdrawalActivity: the account
 * under "data_entry" and the amount string under "data_". The account line uses Alipay wording
 * only for the ALI_PAY code and WeChat wording for any other code. The title bar's back and
 * complete actions both close the screen.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.PayAccountDetailEntity;
import com.syrovex.fastaward.view.TitleBarView;

public class WithdrawalSuccessActivity extends BaseActivity {
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.tx_account)
    TextView mTxAccount;
    @BindView(R.id.tx_amount)
    TextView mTxAmount;
    private PayAccountDetailEntity mPayAccount;
    private String mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_success);
        ButterKnife.bind(this);
        // Both extras are read before initViews, which depends on them; getStringExtra returns
        // null when "data_" is missing.
        mPayAccount = (PayAccountDetailEntity) getIntent().getSerializableExtra("data_entry");
        mAmount = getIntent().getStringExtra("data_");
        initViews();
    }

    /**
     * Sets up the title bar and fills in the result text.
     */
    private void initViews() {
        mTitleBarView.setTitleString(R.string.result_detail);
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setmTxRightString(R.string.complete_string);
        mTitleBarView.setmtxrightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarView.setmtxrightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without an account extra, the account line keeps its layout text.
        if (mPayAccount != null) {
            if (TextUtils.equals(mPayAccount.accountTypeCode, "ALI_PAY")) {
                mTxAccount.setText(getString(R.string.ali_pay_account_string_) + " " + mPayAccount.accountUserName);
            } else {
                mTxAccount.setText(getString(R.string.wechat_account_string_string_) + " " + mPayAccount.accountUserName);
            }
        }
        // The amount string is shown as received, for example "25.5".
        mTxAmount.setText(getString(R.string.yuan_string, mAmount));
    }

    @Override
    protected View getContentView() {
        return null;
    }

}
