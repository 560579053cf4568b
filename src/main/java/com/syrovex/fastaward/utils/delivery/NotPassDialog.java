/*
 * Shows a text message in a popup whose submit area closes it. Each showMessage call inflates a
 * new view, closes any popup still open, drops the old helper and builds a new one around the new
 * view, so repeated calls replace the message instead of stacking popups.
 */
package com.syrovex.fastaward.utils.delivery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;

/**
 * Popup that shows a message with a single confirm button.
 */
public class NotPassDialog  {

    View rootView;
    private Activity activity;
    private RelativeLayout relativeLayout;
    private LinearLayout submitLayout;
    private TextView contentText;
    private String content;

    public PopupHelper.Popup popupHelper;

    public NotPassDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String content) {
        this.content = content;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.activity_shopping_not_pass, null);
        relativeLayout = (RelativeLayout) rootView
                .findViewById(R.id.relative_true);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.btnSubmit);

        contentText = (TextView) rootView.findViewById(R.id.text_content);
        contentText.setText(content);

        submitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupHelper.dismiss();
            }
        });
        // The old popup is closed before its helper is dropped; clearing the helper makes
        // showPopup build a new one around the fresh rootView instead of reusing one bound to the
        // old view.
        dismiss();
        popupHelper = null;
        showPopup();
    }

    /**
     * Needs the rootView that showMessage inflates; reuses the existing helper when one is set.
     */
    public void showPopup() {

        if (popupHelper == null) {
            popupHelper = new PopupHelper.Popup(activity, rootView,
                    relativeLayout);
        }
        popupHelper.create();
        popupHelper.show(true);
    }

    /**
     * Closes the popup.
     */
    public void dismiss() {
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
    }

}
