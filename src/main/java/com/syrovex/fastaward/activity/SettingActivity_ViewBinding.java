/*
 * Connects SettingActivity to its layout. It finds five view fields in a source view and sends
 * clicks on four views to target.onClick through debouncing listeners. It keeps each clicked view
 * so unbind can remove that view's listener. The one-argument constructor uses the window's decor
 * view as the source. unbind sets the fields and kept views to null and throws if it is called a
 * second time.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.CustomSwitchView;
import com.syrovex.fastaward.view.TitleBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept so unbind can remove the click listener set on each view.
   */
  private View switchViewClickTarget;
  private View logoutClickTarget;
  private View privacyLayoutClickTarget;
  private View feedbackClickTarget;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    // The switch and logout views are both fields and click sources, so one lookup serves the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.custom_switch_view, "field 'mCustomSwitchView' and method 'onClick'");
    target.mCustomSwitchView = Utils.castView(view, R.id.custom_switch_view, "field 'mCustomSwitchView'", CustomSwitchView.class);
    switchViewClickTarget = view;
    // DebouncingOnClickListener ignores clicks that come right after another one, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", LinearLayout.class);
    logoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No click listener here; the activity sets a long-click listener on this view.
    target.mWholeView = Utils.findRequiredView(source, R.id.line, "field 'mWholeView'");
    // The privacy and feedback views are looked up only to receive clicks; no field keeps them.
    view = Utils.findRequiredView(source, R.id.setting_privacy_layout, "method 'onClick'");
    privacyLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_setting, "method 'onClick'");
    feedbackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mCustomSwitchView = null;
    target.mVersion = null;
    target.mLogout = null;
    target.mWholeView = null;

    // Removing the listeners stops the views from calling into the released activity.
    switchViewClickTarget.setOnClickListener(null);
    switchViewClickTarget = null;
    logoutClickTarget.setOnClickListener(null);
    logoutClickTarget = null;
    privacyLayoutClickTarget.setOnClickListener(null);
    privacyLayoutClickTarget = null;
    feedbackClickTarget.setOnClickListener(null);
    feedbackClickTarget = null;
  }
}
