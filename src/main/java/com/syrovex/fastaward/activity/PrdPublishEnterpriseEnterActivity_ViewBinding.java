/*
 * Binds the views of the enterprise-entry publishing screen to fields of
 * PrdPublishEnterpriseEnterActivity and routes clicks on three views to its handler methods. The
 * constructor looks up each view by id under the source view with ButterKnife's Utils, which
 * throws if a required view is missing or has the wrong type. It keeps the three clickable views
 * in fields so that unbind can detach their listeners. unbind may run only once: it nulls the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class PrdPublishEnterpriseEnterActivity_ViewBinding implements Unbinder {
  private PrdPublishEnterpriseEnterActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for submitView and
   * selectAreaView.
   */
  private View getSmsCodeView;

  private View submitView;

  private View selectAreaView;

  @UiThread
  public PrdPublishEnterpriseEnterActivity_ViewBinding(PrdPublishEnterpriseEnterActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrdPublishEnterpriseEnterActivity_ViewBinding(final PrdPublishEnterpriseEnterActivity target,
      View source) {
    this.target = target;

    View view;
    // Ids and field names do not always match: tvShopNameTitle fills mNameType and add_photo fills
    // btnAddPhoto, so renaming a layout id means editing these strings and ids together.
    target.mNameType = Utils.findRequiredViewAsType(source, R.id.tvShopNameTitle, "field 'mNameType'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    target.etChargeName = Utils.findRequiredViewAsType(source, R.id.etChargeName, "field 'etChargeName'", EditText.class);
    target.etChargePhoneNum = Utils.findRequiredViewAsType(source, R.id.etChargePhoneNum, "field 'etChargePhoneNum'", EditText.class);
    // The description string only appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'onBtnGetSmsCodeClicked'");
    // castView checks the type, so btnGetSmsCode must stay a TextView in the layout or binding
    // fails.
    target.btnGetSmsCode = Utils.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'", TextView.class);
    getSmsCodeView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until its posted reset has run on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGetSmsCodeClicked(v);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    target.etLandlines = Utils.findRequiredViewAsType(source, R.id.etLandlines, "field 'etLandlines'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // etArea is bound as a TextView, not an EditText, so the layout may use a plain TextView here.
    target.etArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'etArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'btnAddPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    // This view is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.select_area_layout, "method 'onShowSelectPccview'");
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSelectPccview(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrdPublishEnterpriseEnterActivity target = this.target;
    // The null target marks an earlier unbind, which is why a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameType = null;
    target.etShopName = null;
    target.etChargeName = null;
    target.etChargePhoneNum = null;
    target.btnGetSmsCode = null;
    target.etSmsCode = null;
    target.etLandlines = null;
    target.etEmail = null;
    target.etArea = null;
    target.etAddress = null;
    target.btnAddPhoto = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;
    target.mTitleBarView = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
  }
}
