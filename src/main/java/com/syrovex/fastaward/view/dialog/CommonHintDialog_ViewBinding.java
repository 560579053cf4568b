/*
 * Binds CommonHintDialog's content label and three buttons to views in its window. Each button
 * gets a debouncing click listener that forwards to the dialog's single onViewClicked, and the
 * button views are held here so unbind can detach them. Lookups throw when an id is missing or has
 * the wrong type. The layout given to setContentView must therefore contain content, bt_left,
 * bt_right and bt_cancel.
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

public class CommonHintDialog_ViewBinding implements Unbinder {
  private CommonHintDialog target;

  private View viewBtLeft;

  private View viewBtRight;

  private View viewBtCancel;

  /**
   * Defaults the search root to the decor view, which contains the dialog's content layout.
   */
  @UiThread
  public CommonHintDialog_ViewBinding(CommonHintDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonHintDialog_ViewBinding(final CommonHintDialog target, View source) {
    this.target = target;

    View view;
    // The content label is only looked up and is never given a listener.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'mBtLeft' and method 'onViewClicked'");
    target.mBtLeft = Utils.castView(view, R.id.bt_left, "field 'mBtLeft'", TextView.class);
    viewBtLeft = view;
    // All three listeners call the same method, and the view passed in carries the id that the
    // method switches on.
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
    CommonHintDialog target = this.target;
    // Unbinding twice is rejected rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mBtLeft = null;
    target.mBtRight = null;
    target.mBtCancel = null;

    // Each listener captures the dialog, so it is removed before the view reference is dropped.
    viewBtLeft.setOnClickListener(null);
    viewBtLeft = null;
    viewBtRight.setOnClickListener(null);
    viewBtRight = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}
