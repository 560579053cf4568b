/*
 * Connects AppUpdateDialog's annotated fields to views in its window and routes their clicks. The
 * constructor looks up each id under the source view, casts it to the field's type and stores it
 * on the dialog. The three buttons also get click listeners that call onViewClicked. The button
 * views are kept here so unbind can later detach their listeners and drop every reference.
 * ButterKnife.bind(this) in the dialog creates this binding after setContentView, since the
 * lookups need the inflated layout.
 */
package com.syrovex.fastaward.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;

public class AppUpdateDialog_ViewBinding implements Unbinder {
  private AppUpdateDialog target;

  private View viewBtImmediatelyUpdate;

  private View viewBtDoNotNeed;

  private View viewBtCancel;

  /**
   * Searches from the dialog window's decor view, which holds the content set by setContentView.
   */
  @UiThread
  public AppUpdateDialog_ViewBinding(AppUpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateDialog_ViewBinding(final AppUpdateDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes this throw, and the quoted description names the
    // field in the error message.
    target.mTxVersion = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'mTxVersion'", TextView.class);
    target.mTxContent = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'mTxContent'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // The button is found as a plain View first, so one reference serves both the typed field and
    // the click wiring.
    view = Utils.findRequiredView(source, R.id.bt_immediately_update, "field 'mBtImmediatelyUpdate' and method 'onViewClicked'");
    target.mBtImmediatelyUpdate = Utils.castView(view, R.id.bt_immediately_update, "field 'mBtImmediatelyUpdate'", TextView.class);
    viewBtImmediatelyUpdate = view;
    // The debouncing wrapper ignores further clicks until its reset, posted to the main thread
    // after a handled click, has run, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_do_not_need, "field 'mBtDoNotNeed' and method 'onViewClicked'");
    target.mBtDoNotNeed = Utils.castView(view, R.id.bt_do_not_need, "field 'mBtDoNotNeed'", TextView.class);
    viewBtDoNotNeed = view;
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
    AppUpdateDialog target = this.target;
    // A second unbind fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer holds the dialog.
    this.target = null;

    target.mTxVersion = null;
    target.mTxContent = null;
    target.mScrollView = null;
    target.mBtImmediatelyUpdate = null;
    target.mBtDoNotNeed = null;
    target.mBtCancel = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures the dialog.
    viewBtImmediatelyUpdate.setOnClickListener(null);
    viewBtImmediatelyUpdate = null;
    viewBtDoNotNeed.setOnClickListener(null);
    viewBtDoNotNeed = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}
