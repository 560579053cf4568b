/*
 * Confirmation dialog with a message, left, right and cancel buttons. The constructor binds the
 * views and registers show and dismiss listeners that set the host activity's window alpha to 0.5
 * and back to 1. Each click restores full opacity before acting. Left and cancel only dismiss,
 * while right dismisses and then calls the caller's listener with the clicked view.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;

/**
 * Success dialog that dims the host activity on show and restores it when it is dismissed or a
 * button is clicked.
 */
public class VerificationSuccessDialog extends BaseDialog {
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.bt_left)
    TextView mBtLeft;
    @BindView(R.id.bt_right)
    TextView mBtRight;
    @BindView(R.id.bt_cancel)
    ImageView mBtCancel;
    /**
     * Kept for the dismiss listener and the click handler, which both restore the activity
     * window's alpha.
     */
    private Activity mActivity;
    private View.OnClickListener onClickListener;

    public VerificationSuccessDialog(Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        mActivity = activity;
        initView();
        setOnShowListener(new DialogInterface.OnShowListener() {
                              @Override
                              public void onShow(DialogInterface dialogInterface) {
                                  WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                                  lp.alpha = 0.5f; //设置Activity窗口透明度
                                  activity.getWindow().setAttributes(lp);
                              }
                          }
        );
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f; //恢复Activity窗口透明度
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Required before the right button is clicked, since onViewClicked calls it without a null
     * check.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TextView getmContent() {
        return mContent;
    }

    public TextView getmBtRight() {
        return mBtRight;
    }

    private void initView() {
        setContentView(R.layout.layout_verification_success_dialog);
        // Binding right after setContentView fills the @BindView fields and wires the @OnClick
        // method through the generated binding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_left, R.id.bt_right, R.id.bt_cancel})
    public void onViewClicked(View view) {
        // Alpha is reset here and again by the dismiss listener; both set 1, so the second write
        // changes nothing visible.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f; //恢复Activity窗口透明度
        mActivity.getWindow().setAttributes(lp);
        switch (view.getId()) {
            case R.id.bt_left:
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_right:
                // Dismiss runs before the callback, so the callback sees an already dismissed
                // dialog and the restored activity window.
                dismiss();
                onClickListener.onClick(view);
                break;
            default:
                break;
        }
    }
}
