/*
 * Prompts the user to set a password and dims the host activity while shown. The left button and
 * the close icon both dismiss the dialog and finish the host activity. The right button dismisses
 * it and opens SMSVerificationActivity with the boolean extra data_ set to false. Any dismissal,
 * by a button or otherwise, returns the host window alpha to 1.0.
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
import com.syrovex.fastaward.activity.SMSVerificationActivity;

public class HintSetPasswordDialog extends BaseDialog {

    @BindView(R.id.bt_left)
    TextView mBtLeft;
    @BindView(R.id.bt_right)
    TextView mBtRight;
    @BindView(R.id.bt_cancel)
    ImageView mBtCancel;
    /**
     * Needed after construction to finish the host or to start the next screen from it.
     */
    private final Activity mActivity;

    public HintSetPasswordDialog(final Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        mActivity = activity;
        initView();

        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 0.5f;
                activity.getWindow().setAttributes(params);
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


    private void initView() {
        setContentView(R.layout.layout_hint_set_password_dialog);
        ButterKnife.bind(this);
    }


    /**
     * Only the right button is exposed, so callers can change its label or look.
     */
    public TextView getmBtRight() {
        return mBtRight;
    }

    @OnClick({R.id.bt_left, R.id.bt_right, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Declining leaves the host screen entirely, and bt_cancel below does the same.
            case R.id.bt_left:
                dismiss();
                mActivity.finish();
                break;
            case R.id.bt_right:
                dismiss();
                // The host activity stays open beneath the new one; only the dialog is closed.
                mActivity.startActivity(new Intent(mActivity, SMSVerificationActivity.class).putExtra("data_", false));
                break;
            case R.id.bt_cancel:
                dismiss();
                mActivity.finish();
                break;
        }
    }

}
