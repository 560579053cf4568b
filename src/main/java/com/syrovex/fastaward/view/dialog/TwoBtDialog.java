/*
 * Dialog with a message and two buttons. The constructor inflates the layout and caches the three
 * text views, so getters and setters work as soon as the dialog exists. The setters only pass
 * text, resource ids or listeners to those views. The right button dismisses the dialog until a
 * caller gives it another listener.
 */
package com.syrovex.fastaward.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class TwoBtDialog extends BaseDialog {
    private TextView mBtLeft;
    private TextView mBtRight;
    private TextView mContent;

    public TwoBtDialog(Activity activity) {
        super(activity);
        initView();
        // Only touches outside the window are ignored; this line does not change whether the back
        // key cancels.
        setCanceledOnTouchOutside(false);
    }

    public TextView getmBtLeft() {
        return mBtLeft;
    }

    public TextView getmBtRight() {
        return mBtRight;
    }

    public TextView getmContent() {
        return mContent;
    }

    public void setmBtLeftString(String text) {
        mBtLeft.setText(text);
    }

    /**
     * The int overload treats its argument as a string resource id, not as a number to display.
     */
    public void setmBtLeftString(int resId) {
        mBtLeft.setText(resId);
    }

    /**
     * The left button has no listener by default, so clicking it does nothing until one is set
     * here.
     */
    public void setmBtLeftOnClickListener(View.OnClickListener listener) {
        mBtLeft.setOnClickListener(listener);
    }

    public void setmBtRightString(String text) {
        mBtRight.setText(text);
    }

    public void setmBtRightString(int resId) {
        mBtRight.setText(resId);
    }

    /**
     * Replaces the default dismiss listener, so a caller that wants the dialog to close must call
     * dismiss itself.
     */
    public void setmBtRightOnClickListener(View.OnClickListener listener) {
        mBtRight.setOnClickListener(listener);
    }

    public void setmContentString(String text) {
        mContent.setText(text);
    }

    public void setmContentString(int resId) {
        mContent.setText(resId);
    }

    private void initView() {
        setContentView(R.layout.layout_two_bt_dialog);
        getWindow().setGravity(Gravity.CENTER);
        // The window wraps its content and is centred, so its size follows the layout and the
        // texts set later.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContent = (TextView) findViewById(R.id.content);
        mBtLeft = (TextView) findViewById(R.id.bt_left);
        mBtRight = (TextView) findViewById(R.id.bt_right);
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
