/*
 * Fills the title bar's widget fields by looking each one up by id in a source view and checking
 * its type, and clears them again on unbind. The one-argument constructor uses the bar itself as
 * the source. Unbind may run only once: a second call finds the target already cleared and throws.
 */
package com.syrovex.fastaward.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;

public class TitleBarView_ViewBinding implements Unbinder {
    private TitleBarView target;

    @UiThread
    public TitleBarView_ViewBinding(TitleBarView target) {
        this(target, target);
    }

    @UiThread
    public TitleBarView_ViewBinding(TitleBarView target, View source) {
        this.target = target;

        // Each lookup is required. If an id is missing from the layout or the view has another
        // type, construction fails with the quoted field name in the message instead of leaving a
        // null field.
        target.mBtLeft = Utils.findRequiredViewAsType(source, R.id.bt_left, "field 'mBtLeft'", ImageView.class);
        target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'mTxTitle'", TextView.class);
        target.mBtRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mBtRight'", ImageView.class);
        target.mLayoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'", RelativeLayout.class);
        target.mImgTopProjection = Utils.findRequiredViewAsType(source, R.id.img_top_projection, "field 'mImgTopProjection'", ImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.mTxRight = Utils.findRequiredViewAsType(source, R.id.tx_right, "field 'mTxRight'", TextView.class);
        target.mBtRightTwo = Utils.findRequiredViewAsType(source, R.id.bt_right_two, "field 'mBtRightTwo'", ImageView.class);
        // The divider is kept as a plain View, so no type check is made.
        target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleBarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any bar setter that touches one of these fields will fail on a null
        // reference.
        target.mBtLeft = null;
        target.mTxTitle = null;
        target.mBtRight = null;
        target.mLayoutTitleBar = null;
        target.mImgTopProjection = null;
        target.mRootView = null;
        target.mTxRight = null;
        target.mBtRightTwo = null;
        target.mDividerLine = null;
    }
}
