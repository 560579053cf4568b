/*
 * Binds ReportActivity's title bar, reason list, text field and submit button, and routes submit
 * taps to onViewClicked(). Each lookup throws if its id is missing or of the wrong type. unbind()
 * may run once: it nulls the activity's fields and removes the submit listener.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept apart from target.mBtSubmit so unbind() can still detach the listener after the
   * activity's fields are cleared.
   */
  private View submitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditReport = Utils.findRequiredViewAsType(source, R.id.edit_report, "field 'mEditReport'", EditText.class);
    // bt_submit is looked up once, then used both as the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a tap that arrives right after the previous one, so a quick
    // double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.mEditReport = null;
    target.mBtSubmit = null;

    // Removing the listener ends its hold on the activity through the captured target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
