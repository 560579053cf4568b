/*
 * Looks up ActivityRecordListActivity's six view fields by id under a root view and clears them
 * again. The one-argument constructor uses the activity's window decor view as that root. Every
 * lookup is required, so a layout lacking any of the ids fails at bind time. unbind works once: it
 * drops the stored target, nulls every bound field, and throws IllegalStateException if called
 * again.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

public class ActivityRecordListActivity_ViewBinding implements Unbinder {
  private ActivityRecordListActivity target;

  @UiThread
  public ActivityRecordListActivity_ViewBinding(ActivityRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecordListActivity_ViewBinding(ActivityRecordListActivity target, View source) {
    this.target = target;

    target.mRegisterBt = Utils.findRequiredView(source, R.id.register_bt, "field 'mRegisterBt'");
    target.mConfirmBt = Utils.findRequiredView(source, R.id.confirmed_bt, "field 'mConfirmBt'");
    target.mOverDueBt = Utils.findRequiredView(source, R.id.overdue_bt, "field 'mOverDueBt'");
    // The typed lookups also check the view's class, so a widget of another type under these ids
    // fails here.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterBt = null;
    target.mConfirmBt = null;
    target.mOverDueBt = null;
    target.mTitleBarView = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
