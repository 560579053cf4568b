/*
 * Attaches HintSetPasswordDialog's three button fields to views in its window and routes each
 * button's clicks to onViewClicked. Views are looked up by id from the source root and cast to the
 * declared types, and the lookup throws when a view is missing or of another type. The button
 * views stay in this object until unbind. Unbind clears the dialog's fields, removes the
 * listeners, releases its own references and refuses to run a second time.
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

public class HintSetPasswordDialog_ViewBinding implements Unbinder {
  private HintSetPasswordDialog target;

  private View viewBtLeft;

  private View viewBtRight;

  private View viewBtCancel;

  /**
   * Uses the decor view as the root, so setContentView must have run first.
   */
  @UiThread
  public HintSetPasswordDialog_ViewBinding(HintSetPasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintSetPasswordDialog_ViewBinding(final HintSetPasswordDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'mBtLeft' and method 'onViewClicked'");
    target.mBtLeft = Utils.castView(view, R.id.bt_left, "field 'mBtLeft'", TextView.class);
    viewBtLeft = view;
    // The debounced listener ignores a repeated click until its reset has run on the main thread,
    // which avoids a doubled finish or a doubled activity launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'mBtRight' and method 'onViewClicked'");
    target.mBtRight = Utils.castView(view, R.id.bt_right, "field 'mBtRight'", TextView.class);
    viewBtRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = Utils.castView(view, R.id.bt_cancel, "field 'mBtCancel'", ImageView.class);
    viewBtCancel = view;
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
    // Read into a local before clearing, so the fields can still be nulled on it.
    HintSetPasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtLeft = null;
    target.mBtRight = null;
    target.mBtCancel = null;

    // Listeners are detached because each one holds the dialog.
    viewBtLeft.setOnClickListener(null);
    viewBtLeft = null;
    viewBtRight.setOnClickListener(null);
    viewBtRight = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}
