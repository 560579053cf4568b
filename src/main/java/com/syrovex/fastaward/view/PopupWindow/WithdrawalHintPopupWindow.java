/*
 * Shows a full-screen withdrawal confirmation popup that slides up from the bottom. The caller
 * fills its amount, destination and account text views through the getters, and wires the withdraw
 * button through setOnClickListener. Cancel dismisses, and every dismissal resets the activity
 * window alpha to 1.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;

public class WithdrawalHintPopupWindow extends PopupWindow {


    private View.OnClickListener onClickListener;
    private Activity mContext;
    private final View mRootView;
    private View mBtCancel;
    private TextView mBtWithdraw;
    private TextView mTxWithdrawalAmount;
    private TextView mTxWithdrawalTo;
    private TextView mTxWithdrawalAccount;

    public WithdrawalHintPopupWindow(Activity context) {
        super(context);
        //加载主页面布局
        this.mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_withdrawal_hint_popup_window, null);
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
        initView();
    }

    /**
     * The getters return these same view instances, so text the caller sets on them appears
     * directly in the popup.
     */
    private void initView() {
        mBtWithdraw = (TextView) mRootView.findViewById(R.id.bt_withdraw);
        mBtCancel = mRootView.findViewById(R.id.bt_cancel);
        mTxWithdrawalAmount = (TextView) mRootView.findViewById(R.id.tx_withdrawal_amount);
        mTxWithdrawalTo = (TextView) mRootView.findViewById(R.id.tx_withdrawal_to);
        mTxWithdrawalAccount = (TextView) mRootView.findViewById(R.id.tx_withdrawal_to_account);
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The alpha reset runs on every dismissal, whether by cancel, by a touch outside or by the
        // caller.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams p = mContext.getWindow().getAttributes();
                p.alpha = 1f;
                mContext.getWindow().setAttributes(p);
            }
        });

    }

    public TextView getmBtWithdraw() {
        return mBtWithdraw;
    }

    public TextView getmTxWithdrawalAccount() {
        return mTxWithdrawalAccount;
    }

    public TextView getmTxWithdrawalAmount() {
        return mTxWithdrawalAmount;
    }

    public TextView getmTxWithdrawalTo() {
        return mTxWithdrawalTo;
    }

    /**
     * Replaces the withdraw button's listener. Nothing here dismisses the popup after a withdraw
     * tap, so the caller's handler must do so if needed.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        mBtWithdraw.setOnClickListener(onClickListener);
    }

    /**
     * Anchors the popup to the bottom of the parent's window with no offset; no dimming is applied
     * on this path.
     */
    public void show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
