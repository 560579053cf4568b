/*
 * Shows a circular loading animation in a transparent dialog tied to a parent activity. show and
 * dismiss do nothing when the parent is null or finishing; otherwise they start or stop the
 * animation along with the dialog. The layout and the loading view are created in onCreate, which
 * the dialog runs on its first show.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.CustomCircleLoadingView;

/**
 * @description:加载等待状态dialog
 */

public class LoadingDialog extends BaseDialog {

    private CustomCircleLoadingView mLoadingView;
    private Activity mParentActivity;

    public LoadingDialog(Activity parentActivity) {
        super(parentActivity, R.style.customDialogStyleTransparent);
        mParentActivity = parentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_dialog);

        // Stays null until onCreate runs, which is why show and dismiss check it.
        mLoadingView = (CustomCircleLoadingView) findViewById(R.id.loading_view);
        // The back key can cancel the loading dialog, but taps outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void dismiss() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            super.dismiss();
            if (mLoadingView != null) {
                mLoadingView.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            // super.show runs first because on the first call it triggers onCreate, which sets
            // mLoadingView before the animation starts below.
            super.show();
            if (mLoadingView != null) {
                // A running animation is stopped first, so startAnimating is always called on a
                // stopped view.
                if (mLoadingView.isAnimating()) {
                    mLoadingView.dismiss();
                }
                mLoadingView.startAnimating();
            }
        }
    }

}
