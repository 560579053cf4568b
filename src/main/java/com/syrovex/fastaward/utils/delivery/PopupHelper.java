/*
 * Popup holds an activity, the full-screen root view and the panel inside it. create builds the
 * PopupWindow once, show attaches it to the activity's window, and dismiss hides it. show needs
 * create to have run first, since it reads the window without a null check.
 */
package com.syrovex.fastaward.utils.delivery;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.syrovex.fastaward.R;

/**
 * Shows a dialog layout over the whole window, its panel sliding up from the bottom.
 */
public class PopupHelper {

    public static class Popup {

        private final Activity activity;
        private final View rootView;
        private final View contentView;
        private PopupWindow window;

        public Popup(Activity activity, View rootView, View contentView) {
            this.activity = activity;
            this.rootView = rootView;
            this.contentView = contentView;
        }

        public void create() {
            if (window == null) {
                // The window fills the screen and is focusable, so touches and the back key go to
                // the popup while it shows.
                window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // A translucent black fill behind the root view dims the screen under the panel.
                window.setBackgroundDrawable(new ColorDrawable(0x66000000));
            }
        }

        public void show(boolean animate) {
            if (window.isShowing() || activity.isFinishing()) {
                return;
            }
            // Anchored on the decor view at the bottom; the window fills the screen either way.
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            if (animate) {
                // Only the panel is animated, so the dimmed backdrop appears at once while the
                // panel slides in.
                contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.popup_bottom_in));
            }
        }

        public void dismiss() {
            // Does nothing before create or when the window is already hidden.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }
}
