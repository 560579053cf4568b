/*
 * Shows a reward message after a share, with a close icon and two buttons that lead to other
 * screens. Each button starts its activity and then dismisses the dialog, while the close icon
 * only dismisses. Show and dismiss listeners, set in initView after the layout is bound, dim the
 * host activity window to alpha 0.5 and restore it to 1.0. Callers set the amount text through the
 * view returned by getmGainMoney.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.GainCashActivity;
import com.syrovex.fastaward.activity.MyKuaiJiangCoinDetailActivity;

public class ShareSuccessDialog extends BaseDialog {

    @BindView(R.id.close_bt)
    ImageView mCloseBt;
    @BindView(R.id.gain_money)
    TextView mGainMoney;
    @BindView(R.id.bt_left)
    TextView btLeft;
    @BindView(R.id.bt_right)
    TextView btRight;
    /**
     * Used as the launch context and as the window whose alpha is changed.
     */
    private final Activity mActivity;


    public ShareSuccessDialog(Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        mActivity = activity;
        initView();
    }


    private void initView() {
        setContentView(R.layout.layout_get_chance_dialog);
        ButterKnife.bind(this);

        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 0.5f;
                mActivity.getWindow().setAttributes(params);
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                mActivity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * Returns the live view, so the caller can set the amount text before or after show.
     */
    public TextView getmGainMoney() {
        return mGainMoney;
    }


    /**
     * This no-argument overload serves only the close icon; the two buttons go through the View
     * overload below.
     */
    @OnClick(R.id.close_bt)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick({R.id.bt_left, R.id.bt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                // Both branches open a screen from the host and then close the dialog, and the
                // host activity itself stays open.
                mActivity.startActivity(new Intent(mActivity, GainCashActivity.class));
                dismiss();
                break;
            case R.id.bt_right:
                mActivity.startActivity(new Intent(mActivity, MyKuaiJiangCoinDetailActivity.class));
                dismiss();
                break;
        }
    }
}
