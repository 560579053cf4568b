/*
 * Binds WithdrawalActivity's annotated fields to views found in a source view and routes taps on
 * the change-account, confirm and go-to-binding views to onViewClicked. The constructor fills
 * fields in a fixed order and keeps references to the three clickable views so that unbind can
 * detach their listeners. unbind nulls every field and listener, and it throws if called twice.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks these bindings as cleared.
   */
  private WithdrawalActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewChangeAccount;

  private View viewSure;

  private View viewGoToBinding;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Without an explicit source, the window's decor view is searched, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    // findRequiredView fails with the given description when the id is absent from the source;
    // castView does the same when the view has another type.
    view = Utils.findRequiredView(source, R.id.bt_change_account, "field 'mBtChangeAccount' and method 'onViewClicked'");
    target.mBtChangeAccount = Utils.castView(view, R.id.bt_change_account, "field 'mBtChangeAccount'", LinearLayout.class);
    viewChangeAccount = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding them
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxMinimumAmount = Utils.findRequiredViewAsType(source, R.id.tx_minimum_amount, "field 'mTxMinimumAmount'", TextView.class);
    target.mTxBalance = Utils.findRequiredViewAsType(source, R.id.tx_balance, "field 'mTxBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'mBtSure' and method 'onViewClicked'");
    target.mBtSure = Utils.castView(view, R.id.bt_sure, "field 'mBtSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go_to_binding, "field 'mBtGoToBinding' and method 'onViewClicked'");
    target.mBtGoToBinding = Utils.castView(view, R.id.bt_go_to_binding, "field 'mBtGoToBinding'", TextView.class);
    viewGoToBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tx_withdrawal_amount, "field 'mTxWithdrawalAmount'", TextView.class);
    target.mImgAccount = Utils.findRequiredViewAsType(source, R.id.img_account, "field 'mImgAccount'", ImageView.class);
    target.mTxAccountType = Utils.findRequiredViewAsType(source, R.id.tx_account_type, "field 'mTxAccountType'", TextView.class);
    target.mTxAccountName = Utils.findRequiredViewAsType(source, R.id.tx_account_name, "field 'mTxAccountName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mBtChangeAccount = null;
    target.mTxMinimumAmount = null;
    target.mTxBalance = null;
    target.mBtSure = null;
    target.mBtGoToBinding = null;
    target.mTxWithdrawalAmount = null;
    target.mImgAccount = null;
    target.mTxAccountType = null;
    target.mTxAccountName = null;

    // Listeners are detached so that the views no longer hold a reference back to the activity
    // through these anonymous classes.
    viewChangeAccount.setOnClickListener(null);
    viewChangeAccount = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewGoToBinding.setOnClickListener(null);
    viewGoToBinding = null;
  }
}
