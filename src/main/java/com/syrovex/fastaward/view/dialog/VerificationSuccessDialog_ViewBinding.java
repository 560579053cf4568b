/*
 * Butter Knife binding for VerificationSuccessDialog. The constructor assigns the message view and
 * the three buttons into the dialog, and routes each button's debounced click to
 * onViewClicked(View). unbind nulls those fields, removes the listeners and fails if called twice.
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

public class VerificationSuccessDialog_ViewBinding implements Unbinder {
  private VerificationSuccessDialog target;

  /**
   * One field per button with a listener, so unbind can detach listeners without relying on the
   * dialog's fields.
   */
  private View btLeftView;

  private View btRightView;

  private View btCancelView;

  @UiThread
  public VerificationSuccessDialog_ViewBinding(VerificationSuccessDialog target) {
    // Uses the dialog window's decor view, so binding works only after the dialog's
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationSuccessDialog_ViewBinding(final VerificationSuccessDialog target, View source) {
    this.target = target;

    View view;
    // The message view gets no listener, so only the typed lookup is needed and no View field is
    // kept for it.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'mBtLeft' and method 'onViewClicked'");
    target.mBtLeft = Utils.castView(view, R.id.bt_left, "field 'mBtLeft'", TextView.class);
    btLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this target method; the dialog's switch on the view id decides
        // what each one does.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationSuccessDialog target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mBtLeft = null;
    target.mBtRight = null;
    target.mBtCancel = null;

    // Clearing listeners drops the anonymous callbacks that refer back to the dialog.
    btLeftView.setOnClickListener(null);
    btLeftView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
