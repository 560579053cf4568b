/*
 * A two-image on/off indicator: setCheckStatus stores the state and shows exactly one of the
 * turn_on or turn_off images, and isEnable reports the stored state. It handles no clicks itself,
 * so callers must flip the state.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrovex.fastaward.R;

public class CustomSwitchView extends RelativeLayout {

    private ImageView mOn;
    private ImageView mOff;
    /**
     * False until setCheckStatus runs; before that, the images show whatever visibility the layout
     * declares.
     */
    private boolean mEnable = false;

    public CustomSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_switch_bt, this);
        mOn = (ImageView) view.findViewById(R.id.turn_on);
        mOff = (ImageView) view.findViewById(R.id.turn_off);
    }

    public void setCheckStatus(boolean enable) {
        mEnable = enable;
        if (mEnable) {
            mOn.setImageResource(R.drawable.icon_switch_on);
            mOn.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden image takes no space in the layout.
            mOff.setVisibility(View.GONE);
        } else {
            mOff.setImageResource(R.drawable.icon_switch_off);
            mOn.setVisibility(View.GONE);
            mOff.setVisibility(View.VISIBLE);
        }
    }

    public boolean isEnable() {
        return mEnable;
    }

}
