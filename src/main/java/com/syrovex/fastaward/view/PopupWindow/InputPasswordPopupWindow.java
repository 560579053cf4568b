/*
 * Shows a full-screen, bottom-anchored password entry popup that dims the activity and opens the
 * soft keyboard when shown, then restores both when dismissed. The host calls show(parent) and
 * reads the typed value through getmPasswordText. It can hook the forgot-password button with
 * setOnClickListener or lock the field with setInputNotEnter.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.KeyboardUtils;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.PasswordEdittext;

public class InputPasswordPopupWindow extends PopupWindow {


    private View.OnClickListener onClickListener;
    private Activity mContext;
    private final View mRootView;
    private View mBtCancel;
    private View mBtForgetPassword;
    private PasswordEdittext mPasswordText;

    public InputPasswordPopupWindow(Activity context) {
        super(context);
        //加载主页面布局
        this.mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_input_password_popup_window, null);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置弹出窗口；
        setContentView(mRootView);
        //设置弹出窗体的宽度；
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高度；
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        // ADJUST_RESIZE resizes the popup when the keyboard opens, keeping the password field
        // above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initView();
    }

    private void initView() {

        mBtCancel = mRootView.findViewById(R.id.bt_cancel);
        mPasswordText = (PasswordEdittext) mRootView.findViewById(R.id.password_text);
        mBtForgetPassword = mRootView.findViewById(R.id.bt_forget_password);

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        //添加pop窗口关闭事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes what showAtLocation set up: the window alpha returns to 1 and the
                // keyboard is closed. This happens however the popup was dismissed, including a
                // touch outside it.
                WindowManager.LayoutParams p = mContext.getWindow().getAttributes();
                p.alpha = 1f;
                mContext.getWindow().setAttributes(p);
                KeyboardUtils.hideSoftInput(mContext);
            }
        });

    }

    /**
     * Only the forgot-password button receives this listener; cancel keeps its own dismiss
     * handler.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        mBtForgetPassword.setOnClickListener(onClickListener);
    }

    public PasswordEdittext getmPasswordText() {
        return mPasswordText;
    }

    public void show(View parent) {

        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        popupInputMethodWindow();
    }

    /**
     * Makes the field unfocusable so it cannot take input, and swaps in a grey background and dot
     * colour. It relies on the view found in initView, so it works on any instance after
     * construction.
     */
    public void setInputNotEnter() {
        mPasswordText.setFocusable(false);
        mPasswordText.setFocusableInTouchMode(false);
        mPasswordText.setBackground(mContext.getResources().getDrawable(R.color.bg_cutting_line));
        mPasswordText.setmDotColor(R.color.bg_color_BFBFBF);
    }

    /**
     * Overridden so every showAtLocation call, not only show(), dims the activity to alpha 0.5
     * before the popup appears.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 设置背景颜色变暗
        WindowManager.LayoutParams p = mContext.getWindow().getAttributes();
        p.alpha = 0.5f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(p);

        super.showAtLocation(parent, gravity, x, y);
    }

    public void popupInputMethodWindow() {
        // The keyboard request is posted 100 ms later on a Handler bound to the calling thread's
        // looper, giving the just-shown popup time to attach. showSoftInput is skipped when the
        // input service is unavailable.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mPasswordText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mPasswordText, 0);
                }

            }
        }, 100);

    }

}
