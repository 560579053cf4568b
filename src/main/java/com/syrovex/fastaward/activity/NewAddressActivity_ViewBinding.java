/*
 * Connects the activity's view fields to its layout: the constructor looks up each id in the
 * source view and assigns the view to the matching field of the target. When no source is given,
 * the window's decor view is searched. findRequiredViewAsType throws an exception naming the field
 * when a view is missing or of the wrong type, so every id must exist in the layout. unbind drops
 * the target and sets each field back to null.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class NewAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private NewAddressActivity target;

  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    // Searching the decor view covers the whole window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the lookup fails.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titlebarview, "field 'mTitleBarView'", TitleBarView.class);
    target.mNameButton = Utils.findRequiredViewAsType(source, R.id.name_button, "field 'mNameButton'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    target.mPhoneButton = Utils.findRequiredViewAsType(source, R.id.phone_button, "field 'mPhoneButton'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.pCCButton = Utils.findRequiredViewAsType(source, R.id.p_c_c_button, "field 'pCCButton'", TextView.class);
    target.pCCInput = Utils.findRequiredViewAsType(source, R.id.p_c_c_input, "field 'pCCInput'", TextView.class);
    target.pCCLayout = Utils.findRequiredViewAsType(source, R.id.p_c_c_layout, "field 'pCCLayout'", LinearLayout.class);
    target.mAddressButton = Utils.findRequiredViewAsType(source, R.id.address_button, "field 'mAddressButton'", TextView.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'addressInput'", EditText.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.imageAddressColon = Utils.findRequiredViewAsType(source, R.id.image_address_colon, "field 'imageAddressColon'", ImageView.class);
    target.address_linear = Utils.findRequiredViewAsType(source, R.id.address_linear, "field 'address_linear'", LinearLayout.class);
    target.save_address = Utils.findRequiredViewAsType(source, R.id.save_address, "field 'save_address'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddressActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are all null, so no code may touch them once unbind
    // has run.
    target.mTitleBarView = null;
    target.mNameButton = null;
    target.nameInput = null;
    target.nameLayout = null;
    target.mPhoneButton = null;
    target.phoneInput = null;
    target.phoneLayout = null;
    target.pCCButton = null;
    target.pCCInput = null;
    target.pCCLayout = null;
    target.mAddressButton = null;
    target.addressInput = null;
    target.addressLayout = null;
    target.imageAddressColon = null;
    target.address_linear = null;
    target.save_address = null;
  }
}
