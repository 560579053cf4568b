/*
 * Butter Knife binding for VerificationCodeDialog. The constructor fills the dialog's six
 * annotated fields from its view tree. All four buttons get debounced listeners that call the same
 * onViewClicked(View), which switches on the view id. The message and password views are only
 * assigned, with no listener. unbind clears the fields, detaches the four listeners and may run
 * only once.
 */
package com.syrovex.fastaward.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.PasswordEdittext;

public class VerificationCodeDialog_ViewBinding implements Unbinder {
  private VerificationCodeDialog target;

  /**
   * One field per listened button, so unbind can reach the views after the dialog's fields are
   * nulled; content and password_text have none because nothing listens on them.
   */
  private View btLeftView;

  private View btRightView;

  private View btCancelView;

  private View btSendAgainView;

  @UiThread
  public VerificationCodeDialog_ViewBinding(VerificationCodeDialog target) {
    // The decor view is the search root, so the dialog's layout must be set before binding, as the
    // dialog's initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeDialog_ViewBinding(final VerificationCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it is used where the view is not also
    // needed as a plain View for a listener.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'mPasswordText'", PasswordEdittext.class);
    // findRequiredView and castView are split so the same View can both be cast into the field and
    // receive a listener.
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'mBtLeft' and method 'onViewClicked'");
    target.mBtLeft = Utils.castView(view, R.id.bt_left, "field 'mBtLeft'", TextView.class);
    btLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener drops clicks that follow too closely after a handled one, so
        // rapid taps produce one call.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'mBtRight' and method 'onViewClicked'");
    target.mBtRight = Utils.castView(view, R.id.bt_right, "field 'mBtRight'", TextView.class);
    btRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = Utils.castView(view, R.id.bt_cancel, "field 'mBtCancel'", ImageView.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_again, "field 'mBtSendAgain' and method 'onViewClicked'");
    target.mBtSendAgain = Utils.castView(view, R.id.bt_send_again, "field 'mBtSendAgain'", TextView.class);
    btSendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeDialog target = this.target;
    // Throws on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mPasswordText = null;
    target.mBtLeft = null;
    target.mBtRight = null;
    target.mBtCancel = null;
    target.mBtSendAgain = null;

    // Listeners are cleared on the views rather than through the dialog's fields, which were
    // already nulled above.
    btLeftView.setOnClickListener(null);
    btLeftView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btSendAgainView.setOnClickListener(null);
    btSendAgainView = null;
  }
}
