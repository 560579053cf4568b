/*
 * Binds CustomLocationActivity's three annotated view fields to views found by id and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails, naming the field, if a view is missing or of the wrong type.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class CustomLocationActivity_ViewBinding implements Unbinder {
  private CustomLocationActivity target;

  @UiThread
  public CustomLocationActivity_ViewBinding(CustomLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomLocationActivity_ViewBinding(CustomLocationActivity target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mBtMyLocation = Utils.findRequiredViewAsType(source, R.id.bt_my_location, "field 'mBtMyLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomLocationActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so later calls
    // see the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mMapView = null;
    target.mBtMyLocation = null;
  }
}
