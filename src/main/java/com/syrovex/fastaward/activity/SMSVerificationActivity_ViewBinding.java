/*
 * Binds SMSVerificationActivity's title bar, phone text, code field, countdown text and contact
 * text, and sends taps on the last two to the activity's onViewClicked(View). Each lookup throws
 * if its id is missing or of the wrong type. unbind() may run once: it nulls the five fields and
 * removes both click listeners.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.PasswordEdittext;
import com.syrovex.fastaward.view.TitleBarView;

public class SMSVerificationActivity_ViewBinding implements Unbinder {
  private SMSVerificationActivity target;

  /**
   * Kept so unbind() can detach the click listener after the activity's fields are nulled;
   * contactCustomerView is kept for the same reason.
   */
  private View countDownView;

  private View contactCustomerView;

  @UiThread
  public SMSVerificationActivity_ViewBinding(SMSVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSVerificationActivity_ViewBinding(final SMSVerificationActivity target, View source) {
    this.target = target;

    // Reused for both clickable views, and each is stored in its own field before view is
    // reassigned.
    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mSendPhone = Utils.findRequiredViewAsType(source, R.id.send_phone, "field 'mSendPhone'", TextView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'mPasswordText'", PasswordEdittext.class);
    view = Utils.findRequiredView(source, R.id.count_down, "field 'mCountDown' and method 'onViewClicked'");
    target.mCountDown = Utils.castView(view, R.id.count_down, "field 'mCountDown'", TextView.class);
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so onViewClicked(View) can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_customer, "field 'mContactCustomer' and method 'onViewClicked'");
    target.mContactCustomer = Utils.castView(view, R.id.contact_customer, "field 'mContactCustomer'", TextView.class);
    contactCustomerView = view;
    // Same handler as count_down, so both taps land in one method that tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mSendPhone = null;
    target.mPasswordText = null;
    target.mCountDown = null;
    target.mContactCustomer = null;

    // Detaching the listeners ends their hold on the activity through the captured target.
    countDownView.setOnClickListener(null);
    countDownView = null;
    contactCustomerView.setOnClickListener(null);
    contactCustomerView = null;
  }
}
