/*
 * Binds WithdrawalSuccessActivity's title bar and two text views from a source view, with the
 * window's decor view as the default source. No click listeners are set here. unbind nulls the
 * three fields and throws if the bindings were already cleared.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawalSuccessActivity target;

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    // Searches the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails with the field description when its id is missing or its view has the
    // wrong type.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mTxAccount = Utils.findRequiredViewAsType(source, R.id.tx_account, "field 'mTxAccount'", TextView.class);
    target.mTxAmount = Utils.findRequiredViewAsType(source, R.id.tx_amount, "field 'mTxAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalSuccessActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mTxAccount = null;
    target.mTxAmount = null;
  }
}
