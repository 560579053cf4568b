/*
 * Binds the views in PurchaseRecordListActivity's layout to its fields, and clears them again. The
 * one-argument constructor searches the activity's whole decor view. The two-argument constructor
 * looks up each id in source and stops at the first one that is missing or of the wrong type.
 * unbind() may run only once, and afterwards every bound field on the activity is null.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

public class PurchaseRecordListActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity. It is null after unbinding, which is how a
   * second unbind() call is detected.
   */
  private PurchaseRecordListActivity target;

  @UiThread
  public PurchaseRecordListActivity_ViewBinding(PurchaseRecordListActivity target) {
    // The decor view covers everything set by setContentView, so the layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseRecordListActivity_ViewBinding(PurchaseRecordListActivity target, View source) {
    this.target = target;

    // Each findRequiredView throws IllegalStateException naming the quoted field if the id is not
    // found under source. The AsType variants also throw when the view is not of the given class.
    target.mSelfPickupOrderView = Utils.findRequiredView(source, R.id.self_pickup_order_bt, "field 'mSelfPickupOrderView'");
    target.mDeliveryOrderView = Utils.findRequiredView(source, R.id.delivery_order_bt, "field 'mDeliveryOrderView'");
    target.mSelfPickupLayout = Utils.findRequiredViewAsType(source, R.id.self_pickup_layout, "field 'mSelfPickupLayout'", LinearLayout.class);
    target.mDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'mDeliveryLayout'", LinearLayout.class);
    // The id must match the layout resource exactly as spelled here, or this lookup throws.
    target.mSelfPickupAllBt = Utils.findRequiredView(source, R.id.slef_pickup_all, "field 'mSelfPickupAllBt'");
    target.mSelfPickupPaddingPayBt = Utils.findRequiredView(source, R.id.slef_pickup_padding_pay, "field 'mSelfPickupPaddingPayBt'");
    target.mSelfPickupPaddingGetBt = Utils.findRequiredView(source, R.id.slef_pickup_padding_get, "field 'mSelfPickupPaddingGetBt'");
    target.mSelfPickupAlreadyReceiveBt = Utils.findRequiredView(source, R.id.self_pickup_already_receive, "field 'mSelfPickupAlreadyReceiveBt'");
    target.mDeliveryAllBt = Utils.findRequiredView(source, R.id.delivery_all, "field 'mDeliveryAllBt'");
    target.mDeliveryPaddingPayBt = Utils.findRequiredView(source, R.id.delivery_padding_pay, "field 'mDeliveryPaddingPayBt'");
    target.mDeliveryPaddingSentBt = Utils.findRequiredView(source, R.id.delivery_padding_sent, "field 'mDeliveryPaddingSentBt'");
    target.mDeliveryAlreadySentBt = Utils.findRequiredView(source, R.id.delivery_already_sent, "field 'mDeliveryAlreadySentBt'");
    target.mDeliveryAlreadyFinishBt = Utils.findRequiredView(source, R.id.delivery_already_finish, "field 'mDeliveryAlreadyFinishBt'");
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseRecordListActivity target = this.target;
    // A second call throws instead of nulling the fields of an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so any later use of these
    // fields sees null.
    target.mSelfPickupOrderView = null;
    target.mDeliveryOrderView = null;
    target.mSelfPickupLayout = null;
    target.mDeliveryLayout = null;
    target.mSelfPickupAllBt = null;
    target.mSelfPickupPaddingPayBt = null;
    target.mSelfPickupPaddingGetBt = null;
    target.mSelfPickupAlreadyReceiveBt = null;
    target.mDeliveryAllBt = null;
    target.mDeliveryPaddingPayBt = null;
    target.mDeliveryPaddingSentBt = null;
    target.mDeliveryAlreadySentBt = null;
    target.mDeliveryAlreadyFinishBt = null;
    target.mTitleBarView = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
