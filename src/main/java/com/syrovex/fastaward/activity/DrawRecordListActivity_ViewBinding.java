/*
 * Fills the activity's view fields by looking up each id under a source view, and fails if a
 * required view is missing. The one-argument constructor uses the activity window's decor view as
 * that source. unbind nulls every field it set and may run only once.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

public class DrawRecordListActivity_ViewBinding implements Unbinder {
  private DrawRecordListActivity target;

  @UiThread
  public DrawRecordListActivity_ViewBinding(DrawRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawRecordListActivity_ViewBinding(DrawRecordListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type throws instead of
    // leaving the field null.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mDrawByFreeBt = Utils.findRequiredView(source, R.id.draw_by_free_bt, "field 'mDrawByFreeBt'");
    target.mDrawByIntegralBt = Utils.findRequiredView(source, R.id.draw_by_integral_bt, "field 'mDrawByIntegralBt'");
    target.mAllBt = Utils.findRequiredViewAsType(source, R.id.all_bt, "field 'mAllBt'", TextView.class);
    target.mRunningBt = Utils.findRequiredViewAsType(source, R.id.running_bt, "field 'mRunningBt'", TextView.class);
    // mFinishedBt is bound to the done_bt view.
    target.mFinishedBt = Utils.findRequiredViewAsType(source, R.id.done_bt, "field 'mFinishedBt'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawRecordListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mDrawByFreeBt = null;
    target.mDrawByIntegralBt = null;
    target.mAllBt = null;
    target.mRunningBt = null;
    target.mFinishedBt = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
