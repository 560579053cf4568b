/*
 * Connects MainActivity's annotated view fields to views found by ID under a root view, and routes
 * clicks on the five tab buttons and the lead overlay to onViewClicked. Each clickable view is
 * also kept in its own field so unbind can detach its listener. A binding serves one target:
 * unbind clears every field and listener, and a second unbind throws.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.NoHorizontalScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks a binding that has already been
   * cleared.
   */
  private MainActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View homePageView;

  private View activityView;

  private View mallView;

  private View memberView;

  private View mineView;

  private View leadLayoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the ID is missing or the view has the wrong type, so the layout
    // must contain every bound view.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoHorizontalScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_home_page, "field 'mBtHomePage' and method 'onViewClicked'");
    target.mBtHomePage = Utils.castView(view, R.id.bt_home_page, "field 'mBtHomePage'", LinearLayout.class);
    homePageView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so fast double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_activity, "field 'mBtActivity' and method 'onViewClicked'");
    target.mBtActivity = Utils.castView(view, R.id.bt_activity, "field 'mBtActivity'", LinearLayout.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mall, "field 'mBtMall' and method 'onViewClicked'");
    target.mBtMall = Utils.castView(view, R.id.bt_mall, "field 'mBtMall'", LinearLayout.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_member, "field 'mBtMember' and method 'onViewClicked'");
    target.mBtMember = Utils.castView(view, R.id.bt_member, "field 'mBtMember'", LinearLayout.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine, "field 'mBtMine' and method 'onViewClicked'");
    target.mBtMine = Utils.castView(view, R.id.bt_mine, "field 'mBtMine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lead image is bound as a field only; it has no click handler of its own.
    target.mLeadImage = Utils.findRequiredViewAsType(source, R.id.lead_image, "field 'mLeadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lead_layout, "field 'mLeadLayout' and method 'onViewClicked'");
    target.mLeadLayout = Utils.castView(view, R.id.lead_layout, "field 'mLeadLayout'", LinearLayout.class);
    leadLayoutView = view;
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
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to clear views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBtHomePage = null;
    target.mBtActivity = null;
    target.mBtMall = null;
    target.mBtMember = null;
    target.mBtMine = null;
    target.mLeadImage = null;
    target.mLeadLayout = null;

    // Listeners are removed so the views no longer hold the activity through their click handlers.
    homePageView.setOnClickListener(null);
    homePageView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    mallView.setOnClickListener(null);
    mallView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    leadLayoutView.setOnClickListener(null);
    leadLayoutView = null;
  }
}
