/*
 * Binds the payment-settings screen's views into its activity and sends taps on both password rows
 * to the activity's onViewClicked, then undoes all of it on unbind. The constructor looks up each
 * view under a root view, stores it in the activity's field, and keeps its own reference to each
 * clickable row. unbind may run only once; after it, the activity's fields are null again.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class PaymentManageActivity_ViewBinding implements Unbinder {
  private PaymentManageActivity target;

  /**
   * Own reference to the clickable row, kept so unbind can detach the listener after the
   * activity's field has been cleared.
   */
  private View viewSetPasswordBt;

  private View viewSetLoginPasswordBt;

  @UiThread
  public PaymentManageActivity_ViewBinding(PaymentManageActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's layout
    // must already be set by this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentManageActivity_ViewBinding(final PaymentManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mIsSetOrChange = Utils.findRequiredViewAsType(source, R.id.is_set_or_change, "field 'mIsSetOrChange'", TextView.class);
    // Throws if the id is absent from the layout; the quoted text only feeds that error message.
    view = Utils.findRequiredView(source, R.id.set_password_bt, "field 'mSetPasswordBt' and method 'onViewClicked'");
    target.mSetPasswordBt = Utils.castView(view, R.id.set_password_bt, "field 'mSetPasswordBt'", LinearLayout.class);
    viewSetPasswordBt = view;
    // Debounced listener, so a second tap that lands before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIsLoginSetOrChange = Utils.findRequiredViewAsType(source, R.id.is_login_set_or_change, "field 'mIsLoginSetOrChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_login_password_bt, "field 'mSetLoginPasswordBt' and method 'onViewClicked'");
    target.mSetLoginPasswordBt = Utils.castView(view, R.id.set_login_password_bt, "field 'mSetLoginPasswordBt'", LinearLayout.class);
    viewSetLoginPasswordBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentManageActivity target = this.target;
    // A second call fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mIsSetOrChange = null;
    target.mSetPasswordBt = null;
    target.mIsLoginSetOrChange = null;
    target.mSetLoginPasswordBt = null;

    // Listeners are detached so the rows stop holding the anonymous classes that capture the
    // activity.
    viewSetPasswordBt.setOnClickListener(null);
    viewSetPasswordBt = null;
    viewSetLoginPasswordBt.setOnClickListener(null);
    viewSetLoginPasswordBt = null;
  }
}
