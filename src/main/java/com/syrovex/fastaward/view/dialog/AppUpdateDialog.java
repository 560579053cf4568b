/*
 * Shows an app update prompt with a version label and release notes, and dims the host activity
 * while it is on screen. The constructor inflates and binds the layout first, so setForce and
 * updateVersion can touch the views right after construction. A tap on the update button calls the
 * registered listener and then closes the dialog. The other two buttons close it only when the
 * force field is false. Show and dismiss listeners set the host window alpha to 0.5 and back to
 * 1.0.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;

public class AppUpdateDialog extends BaseDialog {


    @BindView(R.id.tx_version)
    TextView mTxVersion;
    @BindView(R.id.tx_content)
    TextView mTxContent;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.bt_immediately_update)
    TextView mBtImmediatelyUpdate;
    @BindView(R.id.bt_do_not_need)
    TextView mBtDoNotNeed;
    @BindView(R.id.bt_cancel)
    ImageView mBtCancel;


    private boolean force;
    private OnUpdateClickListener listener;

    /**
     * initView must run before the listeners or any setter, because the bound fields stay null
     * until ButterKnife.bind fills them.
     */
    public AppUpdateDialog(final Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        initView();
        // Dims the host activity's whole window, not the dialog, by lowering that window's alpha.
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 0.5f;
                activity.getWindow().setAttributes(params);
            }
        });
        // Every way the dialog closes, including the back key, ends here, so the host's opacity
        // returns to 1.0.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * With true, the close icon and the decline button are hidden. With false, visibility is left
     * alone, so an earlier hide is not undone.
     */
    public void setForce(boolean force) {
        this.force = false;
        if (force) {
            mBtCancel.setVisibility(View.GONE);
            mBtDoNotNeed.setVisibility(View.GONE);
        }
    }

    /**
     * Null values are shown as empty text rather than passed to setText.
     */
    public void updateVersion(String version, String content) {
        mTxVersion.setText(version == null ? "" : version);
        mTxContent.setText(content == null ? "" : content);
    }


    private void initView() {
        setContentView(R.layout.layout_app_update_dialog);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.bt_immediately_update, R.id.bt_do_not_need, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The listener is optional, and the dialog closes whether or not one is set.
            case R.id.bt_immediately_update:
                if (listener != null) {
                    listener.onUpdateClick();
                }
                dismiss();
                break;
            // The decline button and the close icon share the same guard on the force field.
            case R.id.bt_do_not_need:
                if (!force) {
                    dismiss();
                }
                break;
            case R.id.bt_cancel:
                if (!force) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; with null, the update button only closes the dialog.
     */
    public void setOnUpdateClick(OnUpdateClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateClickListener {
        void onUpdateClick();
    }


}
