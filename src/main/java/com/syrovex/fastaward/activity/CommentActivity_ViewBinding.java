/*
 * Connects CommentActivity's annotated fields and click handler to its layout, and is the object
 * that ButterKnife.bind works through. The constructor looks up each view under a root and stores
 * it in the activity's field. For the anonymity button, the submit button and the title bar's
 * right text, it also attaches a listener that forwards to onViewClicked. It keeps those three
 * views so unbind can later detach their listeners and null every field, after which the binding
 * cannot be used again.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.CommentStars;
import com.syrovex.fastaward.view.FlowLayout;
import com.syrovex.fastaward.view.TitleBarView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private CommentActivity activity;

  /**
   * Kept only so unbind can remove the listener from it.
   */
  private View anonymityView;

  private View submitView;

  private View rightView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity commentActivity) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(commentActivity, commentActivity.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    activity.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    activity.mImgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mImgProduct'", ImageView.class);
    activity.mCommentStar = Utils.findRequiredViewAsType(source, R.id.comment_star, "field 'mCommentStar'", CommentStars.class);
    activity.mTxGrade = Utils.findRequiredViewAsType(source, R.id.tx_grade, "field 'mTxGrade'", TextView.class);
    activity.mTxGradeContent = Utils.findRequiredViewAsType(source, R.id.tx_grade_content, "field 'mTxGradeContent'", TextView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_anonymity_comment, "field 'mBtAnonymityComment' and method 'onViewClicked'");
    activity.mBtAnonymityComment = Utils.castView(view, R.id.bt_anonymity_comment, "field 'mBtAnonymityComment'", LinearLayout.class);
    anonymityView = view;
    // The debouncing listener drops a click that arrives immediately after another, so a fast
    // double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    activity.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.mCommentLabelLayout = Utils.findRequiredViewAsType(source, R.id.comment_label, "field 'mCommentLabelLayout'", FlowLayout.class);
    // This view has only the click method and no field, so it is found but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tx_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity activity = this.activity;
    // A second call fails at once instead of touching views already released.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind.
    this.activity = null;
    activity.mTitleBarView = null;
    activity.mImgProduct = null;
    activity.mCommentStar = null;
    activity.mTxGrade = null;
    activity.mTxGradeContent = null;
    activity.mRecyclerView = null;
    activity.mBtAnonymityComment = null;
    activity.mBtSubmit = null;
    activity.mCommentLabelLayout = null;

    // Removing the listeners breaks the reference from each view back to the activity through the
    // anonymous classes.
    anonymityView.setOnClickListener(null);
    anonymityView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
