package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;

/**
 * For a bound withdrawal account: change the binding or remove it. Both buttons go to the
 * listener the screen sets. It slides up from the bottom like the other bottom popups.
 */
public class AccountBindingPopupWindow extends BaseBottomPopupWindow {

    private final TextView mBtChangeAccountBinding;
    private final View mBtRemoveBinding;

    public AccountBindingPopupWindow(Activity activity) {
        super(activity);
        // With a null parent the layout root's own size is dropped; the popup keeps the base's
        // full width and wrapped height.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_account_binding, null);
        // Replaces the base's list view, so setTextList and setOnItemClick have no visible effect
        // on this popup.
        setContentView(view);
        mBtChangeAccountBinding = (TextView) view.findViewById(R.id.bt_change_binding_account);
        mBtRemoveBinding = view.findViewById(R.id.bt_remove_binding);
    }

    public TextView getmBtChangeAccountBinding() {
        return mBtChangeAccountBinding;
    }

    /**
     * One listener serves both buttons; tell them apart by view id.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mBtChangeAccountBinding.setOnClickListener(listener);
        mBtRemoveBinding.setOnClickListener(listener);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
