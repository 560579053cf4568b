/*
 * Wires the personal-information screen's views into its activity and sends taps on the avatar,
 * the nickname row and the sex row to the activity's single onClick, which dispatches on view id.
 * The constructor fills the activity's fields from a root view and keeps private references to the
 * three clickable views. unbind is allowed once; it nulls the fields and detaches those listeners.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.TitleBarView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * Kept separately so unbind can remove the listener after the activity's field has been nulled.
   */
  private View viewUserPhoto;

  private View viewUserNicknameLayout;

  private View viewUserSexLayout;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Searching from the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titlebarview = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titlebarview'", TitleBarView.class);
    // Required lookup: a missing id throws, and the message names the field and method from this
    // text.
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'onClick'");
    target.userPhoto = Utils.castView(view, R.id.user_photo, "field 'userPhoto'", CircleImageView.class);
    viewUserPhoto = view;
    // All three listeners call the same onClick; the debounce drops a tap that arrives before the
    // previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname_layout, "field 'userNicknameLayout' and method 'onClick'");
    target.userNicknameLayout = Utils.castView(view, R.id.user_nickname_layout, "field 'userNicknameLayout'", RelativeLayout.class);
    viewUserNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex_layout, "field 'userSexLayout' and method 'onClick'");
    target.userSexLayout = Utils.castView(view, R.id.user_sex_layout, "field 'userSexLayout'", RelativeLayout.class);
    viewUserSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root view used as the popup anchor is bound last and gets no listener.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A repeated unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarview = null;
    target.userPhoto = null;
    target.userNickname = null;
    target.userNicknameLayout = null;
    target.userSex = null;
    target.userSexLayout = null;
    target.mRootView = null;

    // Listeners are cleared so these views no longer reference the activity through them.
    viewUserPhoto.setOnClickListener(null);
    viewUserPhoto = null;
    viewUserNicknameLayout.setOnClickListener(null);
    viewUserNicknameLayout = null;
    viewUserSexLayout.setOnClickListener(null);
    viewUserSexLayout = null;
  }
}
