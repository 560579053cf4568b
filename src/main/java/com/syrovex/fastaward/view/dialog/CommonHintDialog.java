/*
 * Displays a hint with two buttons and a close icon. Callers fill in the text through the three
 * getters and react to taps through one View.OnClickListener. Any of the three buttons closes the
 * dialog, restores the host window's opacity and then passes the tapped view to that listener,
 * which can tell the buttons apart by id. While the dialog is shown, the host activity window is
 * dimmed to alpha 0.5. setOnClickListener must be called before any button can be tapped, because
 * the click handler calls the stored listener directly.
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

public class CommonHintDialog extends BaseDialog {


    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.bt_left)
    TextView mBtLeft;
    @BindView(R.id.bt_right)
    TextView mBtRight;
    @BindView(R.id.bt_cancel)
    ImageView mBtCancel;
    private View.OnClickListener onClickListener;
    /**
     * Kept so the click handler can reach the host window after construction.
     */
    private final Activity mActivity;

    public CommonHintDialog(final Activity activity) {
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
        // Back or a tap outside closes the dialog without a button, so the opacity comes back
        // here as well.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * The getters return the live views, so callers set text, colour or visibility directly on
     * them.
     */
    public TextView getmBtRight() {
        return mBtRight;
    }

    public TextView getmContent() {
        return mContent;
    }

    public TextView getmBtLeft() {
        return mBtLeft;
    }

    /**
     * One listener serves all three buttons, and a later call replaces the earlier one.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }


    private void initView() {
        setContentView(R.layout.layout_common_hint_dialog);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.bt_left, R.id.bt_right, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
            case R.id.bt_right:
            case R.id.bt_cancel:
                dismiss();
                // Opacity is restored here at once, before the click is forwarded.
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
                onClickListener.onClick(view);
                break;
        }
    }
}
