/*
 * Connects the network_error_refresh view in ShowOrderListActivity to its no-argument onClick()
 * through a debouncing click listener. The first constructor looks the view up in the activity's
 * window decor view. unbind removes the listener and drops both references, and it may run only
 * once.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;

public class ShowOrderListActivity_ViewBinding implements Unbinder {
  private ShowOrderListActivity target;

  private View networkErrorRefreshView;

  @UiThread
  public ShowOrderListActivity_ViewBinding(ShowOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOrderListActivity_ViewBinding(final ShowOrderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names the bound method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.network_error_refresh, "method 'onClick'");
    networkErrorRefreshView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so one tap
    // triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    networkErrorRefreshView.setOnClickListener(null);
    networkErrorRefreshView = null;
  }
}
