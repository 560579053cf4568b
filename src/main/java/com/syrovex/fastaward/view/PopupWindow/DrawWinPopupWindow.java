/*
 * Shows a full-screen transparent popup holding a win message panel. Lifting a touch above or
 * below the panel closes the popup, while tapping the panel opens LuckyRecordListActivity and then
 * closes it. No setup is needed beyond construction.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.LuckyRecordListActivity;

public class DrawWinPopupWindow extends PopupWindow {

    private final View mRootView;
    private final View mDialogPanel;

    private Context mContext;

    public DrawWinPopupWindow(Context context) {
        super(context);
        this.mContext=context;
        //初始化视图
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_win_dialog, null);
        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

        mDialogPanel = mRootView.findViewById(R.id.dialog_panel);

        // All touches on the root are consumed; only an ACTION_UP whose y lies outside the panel's
        // top and bottom dismisses the popup.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mDialogPanel.getTop();
                int bottom = mDialogPanel.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        mDialogPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started before dismiss, so the popup closes only after the
                // navigation request is made.
                Intent intent = new Intent(mContext, LuckyRecordListActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }
}
