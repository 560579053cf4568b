/*
 * Connects H5WebPageActivity's title bar and WebView fields to their views by id and clears them
 * on unbind. The views are looked up from the window's decor view unless another root is given.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class H5WebPageActivity_ViewBinding implements Unbinder {
  private H5WebPageActivity target;

  @UiThread
  public H5WebPageActivity_ViewBinding(H5WebPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5WebPageActivity_ViewBinding(H5WebPageActivity target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5WebPageActivity target = this.target;
    // Calling unbind a second time throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mWebView = null;
  }
}
