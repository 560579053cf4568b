/*
 * Butter Knife binding for ShareSuccessDialog. The constructor finds the close button, the
 * gain-money text and the left and right buttons in the dialog's view tree, stores them in the
 * dialog's fields, and attaches debounced click listeners that call back into the dialog. unbind
 * undoes this, and it may run only once per binding.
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

public class ShareSuccessDialog_ViewBinding implements Unbinder {
  private ShareSuccessDialog target;

  /**
   * Holds the listened view separately from the dialog's field so unbind can detach its listener
   * after the dialog's reference has been nulled.
   */
  private View closeBtView;

  private View btLeftView;

  private View btRightView;

  @UiThread
  public ShareSuccessDialog_ViewBinding(ShareSuccessDialog target) {
    // Searches the dialog window's decor view, so setContentView must already have run; otherwise
    // the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSuccessDialog_ViewBinding(final ShareSuccessDialog target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception message when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.close_bt, "field 'mCloseBt' and method 'onViewClicked'");
    target.mCloseBt = Utils.castView(view, R.id.close_bt, "field 'mCloseBt'", ImageView.class);
    closeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close button calls the no-argument onViewClicked, while the left and right buttons
        // pass the clicked view to onViewClicked(View).
        target.onViewClicked();
      }
    });
    target.mGainMoney = Utils.findRequiredViewAsType(source, R.id.gain_money, "field 'mGainMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'onViewClicked'");
    target.btLeft = Utils.castView(view, R.id.bt_left, "field 'btLeft'", TextView.class);
    btLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'onViewClicked'");
    target.btRight = Utils.castView(view, R.id.bt_right, "field 'btRight'", TextView.class);
    btRightView = view;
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
    ShareSuccessDialog target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBt = null;
    target.mGainMoney = null;
    target.btLeft = null;
    target.btRight = null;

    // Listeners are removed from the views themselves, so a view that outlives the dialog no
    // longer holds the anonymous listener and, through it, the dialog.
    closeBtView.setOnClickListener(null);
    closeBtView = null;
    btLeftView.setOnClickListener(null);
    btLeftView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;
  }
}
