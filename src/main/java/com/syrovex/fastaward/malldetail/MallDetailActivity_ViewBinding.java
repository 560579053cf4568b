/*
 * Wires five views of MallDetailActivity's layout to the activity's single onClick handler and
 * undoes that wiring in unbind. The one-argument constructor uses the window's decor view as the
 * search root. The two-argument constructor looks up each view by id, keeps it in a field, and
 * gives it a DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind
 * works only once: it clears the target, detaches every listener and drops the view references.
 */
package com.syrovex.fastaward.malldetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;

public class MallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the sign that the bindings
   * are already cleared.
   */
  private MallDetailActivity target;

  private View viewHomeBt;

  private View viewCollectBt;

  private View viewEnrollBt;

  private View viewServiceBt;

  private View viewLeadLayout;

  @UiThread
  public MallDetailActivity_ViewBinding(MallDetailActivity target) {
    // The decor view is the window's top-level view, so it reaches every id in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallDetailActivity_ViewBinding(final MallDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the source tree, and the
    // quoted text names the binding in that error. A layout without any one of these five ids
    // therefore fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.home_bt, "method 'onClick'");
    viewHomeBt = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_bt, "method 'onClick'");
    viewCollectBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.enroll_bt, "method 'onClick'");
    viewEnrollBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_bt, "method 'onClick'");
    viewServiceBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lead_layout, "method 'onClick'");
    viewLeadLayout = view;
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
    // A second unbind call throws instead of running into the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener also drops the anonymous listener's hold on the activity, so the view
    // tree no longer keeps it alive.
    viewHomeBt.setOnClickListener(null);
    viewHomeBt = null;
    viewCollectBt.setOnClickListener(null);
    viewCollectBt = null;
    viewEnrollBt.setOnClickListener(null);
    viewEnrollBt = null;
    viewServiceBt.setOnClickListener(null);
    viewServiceBt = null;
    viewLeadLayout.setOnClickListener(null);
    viewLeadLayout = null;
  }
}
