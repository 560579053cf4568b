/*
 * Connects GainCashActivity's title bar, recycler view and refresh layout fields to their views by
 * id and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if a view is
 * missing or has the wrong type.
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

public class GainCashActivity_ViewBinding implements Unbinder {
  private GainCashActivity target;

  @UiThread
  public GainCashActivity_ViewBinding(GainCashActivity target) {
    // With no root given, views are looked up from the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GainCashActivity_ViewBinding(GainCashActivity target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GainCashActivity target = this.target;
    // unbind works once: the target is cleared first, so a second call throws instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
