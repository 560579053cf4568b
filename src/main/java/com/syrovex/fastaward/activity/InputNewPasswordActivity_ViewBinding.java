/*
 * Connects InputNewPasswordActivity's title bar and password field to their views by id and clears
 * both on unbind. The views come from the window's decor view unless another root view is passed
 * in.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.PasswordEdittext;
import com.syrovex.fastaward.view.TitleBarView;

public class InputNewPasswordActivity_ViewBinding implements Unbinder {
  private InputNewPasswordActivity target;

  @UiThread
  public InputNewPasswordActivity_ViewBinding(InputNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNewPasswordActivity_ViewBinding(InputNewPasswordActivity target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'mPasswordText'", PasswordEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNewPasswordActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mPasswordText = null;
  }
}
