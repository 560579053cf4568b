/*
 * Dialog that asks for a verification code in a PasswordEdittext and runs a resend countdown.
 * While it is shown, the host activity's window is dimmed to half opacity, and full opacity is
 * restored on dismiss. Cancel and left dismiss the dialog. Right and send-again are passed to a
 * caller-supplied listener, which typically calls postRunnable to start the countdown. Once the
 * countdown ends, setSendAgain re-enables the resend button.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.PasswordEdittext;

public class VerificationCodeDialog extends BaseDialog {
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.password_text)
    PasswordEdittext mPasswordText;
    @BindView(R.id.bt_left)
    TextView mBtLeft;
    @BindView(R.id.bt_right)
    TextView mBtRight;
    @BindView(R.id.bt_cancel)
    ImageView mBtCancel;
    @BindView(R.id.bt_send_again)
    TextView mBtSendAgain;
    /**
     * Final copy of the host activity, used by the dismiss listener to restore the window alpha.
     */
    private final Activity mActivity;
    private View.OnClickListener onClickListener;
    private Handler handler;

    public VerificationCodeDialog(Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        mActivity = activity;
        // new Handler() uses the Looper of the constructing thread, so the dialog must be built on
        // the UI thread for the countdown to touch views.
        handler = new Handler();
        initView();
        setOnShowListener(new OnShowListener() {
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

    private void initView() {
        setContentView(R.layout.layout_verification_code_dialog);
        ButterKnife.bind(this);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                popupInputMethodWindow();
            }
        });

    }

    /**
     * Must be set before right or send-again is clicked; onViewClicked calls it without a null
     * check.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TextView getmContent() {
        return mContent;
    }

    public PasswordEdittext getmPasswordText() {
        return mPasswordText;
    }

    @OnClick({R.id.bt_left, R.id.bt_right, R.id.bt_cancel, R.id.bt_send_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_right:
            case R.id.bt_send_again:
                // Both ids reach the same listener, so the listener tells them apart by
                // view.getId().
                onClickListener.onClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the clickable red "send again" state that the countdown replaces with a disabled
     * grey timer.
     */
    public void setSendAgain() {
        mBtSendAgain.setEnabled(true);
        mBtSendAgain.setText(R.string.get_verification_code_again);
        mBtSendAgain.setTextColor(mContent.getResources().getColor(R.color.text_color_red));
    }

    /**
     * Shared between runnable and removeCountDown; it is reset to 60 only when the countdown ends
     * or is removed.
     */
    private int countdown = 60;

    /**
     * Each run decrements first: starting at 60, the first tick shows "59 s " and the run that
     * takes it from 1 to 0 calls removeCountDown. That gives 59 labels about one second apart.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                mBtSendAgain.setEnabled(false);
                mBtSendAgain.setText(countdown + " s ");
                mBtSendAgain.setTextColor(mContent.getResources().getColor(R.color.text_color_mini));
                // Reposts itself by field reference, so a single removeCallbacks(runnable) stops
                // the whole chain.
                handler.postDelayed(runnable, 1000);
            } else {
                removeCountDown();
            }
        }
    };

    public void removeCountDown() {
        // Removes any pending tick before the reset, so a countdown stopped early does not resume
        // with the restored value.
        handler.removeCallbacks(runnable);
        countdown = 60;
        setSendAgain();
    }

    /**
     * Call once per countdown; each call starts its own self-reposting chain on the same shared
     * counter.
     */
    public void postRunnable() {
        handler.post(runnable);
    }

    /**
     * 弹出输入法窗口
     */
    private void popupInputMethodWindow() {
        final Handler handler = new Handler();
        // The 100 ms delay places the showSoftInput request after the dialog window has been
        // shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mPasswordText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(mPasswordText, 0);
            }
        }, 100);
    }
}
