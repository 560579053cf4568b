/*
 * Connects FavoriteActivity's four annotated view fields to views found by id and clears them
 * again. The constructor looks each field up in a source view and assigns it to the activity.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.syrovex.fastaward.wefavorite.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.NoHorizontalScrollViewPager;
import com.syrovex.fastaward.view.TitleBarView;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    // With no source given, views are looked up under the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so a layout change surfaces here and not as a later null field.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", NoHorizontalScrollViewPager.class);
    target.mSureBt = Utils.findRequiredViewAsType(source, R.id.sure_bt, "field 'mSureBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind throws, because the target reference is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.tabLayout = null;
    target.vp_viewpager = null;
    target.mSureBt = null;
  }
}
