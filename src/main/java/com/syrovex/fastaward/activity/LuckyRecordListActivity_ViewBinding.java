/*
 * Looks up each view the activity uses in a root view and stores it in the matching activity
 * field, so the activity can use them directly after binding. unbind clears all of those fields
 * again and drops the activity reference. Binding must happen after the layout is set, because
 * every lookup is required and fails when an id is missing from the view tree.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

/**
 * Holds the activity only between construction and unbind, so the activity is not held after
 * unbind.
 */
public class LuckyRecordListActivity_ViewBinding implements Unbinder {
  private LuckyRecordListActivity target;

  @UiThread
  public LuckyRecordListActivity_ViewBinding(LuckyRecordListActivity target) {
    // Uses the window's decor view as the search root. This only finds the views once
    // setContentView has run, which is why onCreate calls ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyRecordListActivity_ViewBinding(LuckyRecordListActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted field name when the id is absent, so a layout change
    // surfaces at bind time rather than as a later null.
    target.mSelfPickupOrderBt = Utils.findRequiredView(source, R.id.self_pickup_order_bt, "field 'mSelfPickupOrderBt'");
    target.mDeliveryOrderBt = Utils.findRequiredView(source, R.id.delivery_order_bt, "field 'mDeliveryOrderBt'");
    // The typed variant also checks the found view against the given class before assigning it.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mSelfPickupLayout = Utils.findRequiredView(source, R.id.self_pickup_layout, "field 'mSelfPickupLayout'");
    target.mDeliveryLayout = Utils.findRequiredView(source, R.id.delivery_layout, "field 'mDeliveryLayout'");
    target.mWaitReceive = Utils.findRequiredViewAsType(source, R.id.slef_pickup_wait_receive, "field 'mWaitReceive'", TextView.class);
    // These id-to-field pairs are the only link between layout ids and fields. For example, the
    // "already_finish" id ends up in mAlreadyReceive.
    target.mAlreadyReceive = Utils.findRequiredViewAsType(source, R.id.slef_pickup_already_finish, "field 'mAlreadyReceive'", TextView.class);
    target.mAlreadyFinish = Utils.findRequiredViewAsType(source, R.id.slef_pickup_already_comment, "field 'mAlreadyFinish'", TextView.class);
    target.mOverDue = Utils.findRequiredViewAsType(source, R.id.already_overdue, "field 'mOverDue'", TextView.class);
    target.mDeliveryPaddingSent = Utils.findRequiredView(source, R.id.delivery_padding_sent, "field 'mDeliveryPaddingSent'");
    target.mDeliveryAlreadySent = Utils.findRequiredView(source, R.id.delivery_already_receive, "field 'mDeliveryAlreadySent'");
    target.mDeliveryAlreadyFinish = Utils.findRequiredView(source, R.id.delivery_already_finish, "field 'mDeliveryAlreadyFinish'");
    target.mDeliveryAlreadyComment = Utils.findRequiredView(source, R.id.delivery_already_comment, "field 'mDeliveryAlreadyComment'");
    target.mDeliveryAlreadyCancel = Utils.findRequiredView(source, R.id.delivery_already_cancel, "field 'mDeliveryAlreadyCancel'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyRecordListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind call reaches the check above and throws.
    this.target = null;

    // Nulling each field releases the views, and any use of them after unbind fails with a null
    // reference.
    target.mSelfPickupOrderBt = null;
    target.mDeliveryOrderBt = null;
    target.mTitleBarView = null;
    target.mSelfPickupLayout = null;
    target.mDeliveryLayout = null;
    target.mWaitReceive = null;
    target.mAlreadyReceive = null;
    target.mAlreadyFinish = null;
    target.mOverDue = null;
    target.mDeliveryPaddingSent = null;
    target.mDeliveryAlreadySent = null;
    target.mDeliveryAlreadyFinish = null;
    target.mDeliveryAlreadyComment = null;
    target.mDeliveryAlreadyCancel = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
