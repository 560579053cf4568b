/*
 * Builds a centred, content-sized dialog with a title, a message, one confirm button and a close
 * button. All views are found once in the constructor, so every setter can be called right after
 * construction. The close button always dismisses. The confirm button does nothing until
 * setSureBtListener supplies a listener, and that listener must dismiss the dialog itself if it
 * should close. A touch outside does not close the dialog. The type value defaults to -1 and is
 * only stored for the caller.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovex.fastaward.R;

/**
 * 普通dialog
 *
 */

public class NormalDialog extends BaseDialog {

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mSureView;
    private View mCloseBt;
    /**
     * -1 means no type has been set, and nothing in the dialog reads this value.
     */
    private int mType = -1;

    public NormalDialog(Activity activity) {
        super(activity, R.style.App_Dialog);
        initView();
        setCanceledOnTouchOutside(false);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Setting a title also makes it visible, undoing an earlier setTitleVisiblity call that hid
     * it.
     */
    public void setTitleString(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setTitleVisiblity(int visiblity) {
        mTitleView.setVisibility(visiblity);
    }

    public void setMessageText(String text) {
        mMessageView.setText(text);
    }

    /**
     * This overload takes a resource id, which must name a string resource.
     */
    public void setMessageText(int messageStringId) {
        mMessageView.setText(messageStringId);
    }

    public void setSureBtText(int textId) {
        mSureView.setText(textId);
    }

    public void setSureString(String text) {
        mSureView.setText(text);
    }

    /**
     * Replaces the button's listener; this click does not dismiss the dialog on its own.
     */
    public void setSureBtListener(View.OnClickListener listener) {
        mSureView.setOnClickListener(listener);
    }

    public void setCloseBtVisiblity(int visiblity) {
        mCloseBt.setVisibility(visiblity);
    }

    private void initView() {
        setContentView(R.layout.common_dialog);
        // Centres the window and sizes it to the layout's own width and height.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView = (TextView) findViewById(R.id.title);
        mMessageView = (TextView) findViewById(R.id.message);
        mSureView = (TextView) findViewById(R.id.bottom_bt);
        mCloseBt = findViewById(R.id.close_bt);
        mCloseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalDialog.this.dismiss();
            }
        });
    }

}
