/*
 * Binds MerchantEnterActivity's title bar and two enter buttons from a view tree, and sends clicks
 * on both buttons to the activity's one onViewClicked handler, which tells them apart by the
 * clicked view. The one-argument constructor uses the window's decor view as the tree. unbind
 * clears the fields and listeners and may run only once.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class MerchantEnterActivity_ViewBinding implements Unbinder {
  private MerchantEnterActivity target;

  /**
   * Kept here as a plain View so unbind can still remove its click listener after the activity's
   * field has been nulled.
   */
  private View enterpriseEnterView;

  private View shopEnterView;

  @UiThread
  public MerchantEnterActivity_ViewBinding(MerchantEnterActivity target) {
    // The layout must already be set, or the required id lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantEnterActivity_ViewBinding(final MerchantEnterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    // The description string is what ButterKnife puts in its exception if the id is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.bt_enterprise_enter, "field 'mBtEnterpriseEnter' and method 'onViewClicked'");
    target.mBtEnterpriseEnter = Utils.castView(view, R.id.bt_enterprise_enter, "field 'mBtEnterpriseEnter'", TextView.class);
    enterpriseEnterView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shop_enter, "field 'mBtShopEnter' and method 'onViewClicked'");
    target.mBtShopEnter = Utils.castView(view, R.id.bt_shop_enter, "field 'mBtShopEnter'", TextView.class);
    shopEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantEnterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mBtEnterpriseEnter = null;
    target.mBtShopEnter = null;

    enterpriseEnterView.setOnClickListener(null);
    enterpriseEnterView = null;
    shopEnterView.setOnClickListener(null);
    shopEnterView = null;
  }
}
