/*
 * Fills SelectImageActivity's six view fields by finding each id in a source view and casting it
 * to the field's type; the one-argument constructor uses the activity window's decor view as the
 * source. unbind sets the same fields to null and clears the target.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when an id is missing or has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPreviewBt = Utils.findRequiredViewAsType(source, R.id.preview_bt, "field 'mPreviewBt'", TextView.class);
    target.mFileNameBt = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameBt'", TextView.class);
    target.mCompleteBt = Utils.findRequiredViewAsType(source, R.id.complete_bt, "field 'mCompleteBt'", TextView.class);
    target.activitySelectImage = Utils.findRequiredViewAsType(source, R.id.activity_select_image, "field 'activitySelectImage'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageActivity target = this.target;
    // Clearing target on the first call makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPreviewBt = null;
    target.mFileNameBt = null;
    target.mCompleteBt = null;
    target.activitySelectImage = null;
    target.relativeLayout = null;
  }
}
