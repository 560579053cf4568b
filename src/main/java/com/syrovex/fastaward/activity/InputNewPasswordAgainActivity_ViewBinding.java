/*
 * Fills InputNewPasswordAgainActivity's title bar and password field from its layout by id, and
 * clears them again on unbind.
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

/**
 * Binds the title bar and password field of InputNewPasswordAgainActivity (the confirm step) by id.
 */
public class InputNewPasswordAgainActivity_ViewBinding implements Unbinder {
  private InputNewPasswordAgainActivity target;

  @UiThread
  public InputNewPasswordAgainActivity_ViewBinding(InputNewPasswordAgainActivity target) {
    // Looks the views up under the window's decor view, so it finds them only after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNewPasswordAgainActivity_ViewBinding(InputNewPasswordAgainActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is of another type, so the layout must
    // hold both views.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'mPasswordText'", PasswordEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNewPasswordAgainActivity target = this.target;
    // A second unbind is refused, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mPasswordText = null;
  }
}
