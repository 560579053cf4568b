/*
 * Assigns the five view fields that WinPrizeRecordsListActivity reads: title bar, recycler view,
 * refresh layout, winner count text and its row. Views are looked up by id in the given source
 * view, and the one-argument constructor uses the activity's window decor view. Each lookup is
 * required, so a layout without one of these ids fails at bind time instead of leaving a null
 * field. unbind nulls the same fields and can run only once.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

public class WinPrizeRecordsListActivity_ViewBinding implements Unbinder {
  private WinPrizeRecordsListActivity target;

  @UiThread
  public WinPrizeRecordsListActivity_ViewBinding(WinPrizeRecordsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinPrizeRecordsListActivity_ViewBinding(WinPrizeRecordsListActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view does not match the requested class, and the
    // quoted field name appears in that message.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
    target.mWinPrizeNumber = Utils.findRequiredViewAsType(source, R.id.win_prize_number, "field 'mWinPrizeNumber'", TextView.class);
    target.winPrizeNumberLayout = Utils.findRequiredViewAsType(source, R.id.win_prize_number_layout, "field 'winPrizeNumberLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local before this.target is cleared, so the fields below can
    // still be reset; calling unbind again throws.
    WinPrizeRecordsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mWinPrizeNumber = null;
    target.winPrizeNumberLayout = null;
  }
}
