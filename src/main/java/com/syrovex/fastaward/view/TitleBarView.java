/*
 * A reusable title bar that inflates its layout into itself and binds the left and right image
 * buttons, the title, a right text label, a second right image, a top shadow image and a divider.
 * Its public setters then act directly on those bound children to change text, images, colours,
 * visibility and click handlers. Apart from the children, the only state kept is the context and
 * the shared click listener.
 */
package com.syrovex.fastaward.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.syrovex.fastaward.R;

public class TitleBarView extends LinearLayout {

    private Context mContext;

    @BindView(R.id.bt_left)
    ImageView mBtLeft;
    @BindView(R.id.tx_title)
    TextView mTxTitle;
    @BindView(R.id.bt_right)
    ImageView mBtRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout mLayoutTitleBar;
    @BindView(R.id.img_top_projection)
    ImageView mImgTopProjection;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.divider_line)
    View mDividerLine;

    @BindView(R.id.tx_right)
    TextView mTxRight;

    @BindView(R.id.bt_right_two)
    ImageView mBtRightTwo;

    private View.OnClickListener mOnClickListener;

    public TitleBarView(Context context) {
        this(context, null, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Because this view is passed as the root, the layout is attached as its children and the
        // root itself is returned. The bind call below therefore fills this object's annotated
        // fields, which every setter relies on being non-null.
        View view = mInflater.inflate(R.layout.view_titlebar, this);
        ButterKnife.bind(view);
    }

    public void setTitleString(int titleString) {
        mTxTitle.setText(mContext.getResources().getString(titleString));
    }

    public void setTitleString(String titleString) {
        mTxTitle.setText(titleString);
    }

    /**
     * This overrides the view-level method, so the bar itself never gets the listener. One
     * listener is shared by the left and right image buttons, so it has to tell them apart by the
     * clicked view. Later per-button setters replace it on that button only.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        mBtLeft.setOnClickListener(mOnClickListener);
        mBtRight.setOnClickListener(mOnClickListener);
    }

    public void setRightBtVisiblity(int visiblity) {
        mBtRight.setVisibility(visiblity);
    }

    /**
     * The soft keyboard is hidden once, when this is called, not on each click. The left button
     * then finishes the given activity, replacing any earlier left listener.
     */
    public void setLeftBtActivityFinish(final Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
        mBtLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftBtClickListener(OnClickListener listener) {
        mBtLeft.setOnClickListener(listener);
    }

    public void setRightBtClickListener(OnClickListener listener) {
        mBtRight.setOnClickListener(listener);
    }

    public void setmDividerLineVisibility() {
        mDividerLine.setVisibility(VISIBLE);
    }

    public void setRightImgId(int id) {
        mBtRight.setImageResource(id);
    }

    public void setLeftImagId(int id) {
        mBtLeft.setImageResource(id);
    }

    public void setTitleColor(int color) {
        mTxTitle.setTextColor(color);
    }

    public TextView getmTxTitle() {
        return mTxTitle;
    }
    public void setmImgTopProjectionGone(){
        mImgTopProjection.setVisibility(GONE);
    }

    /**
     * Only the back arrow and the title turn white. The right button and the right text keep their
     * current look.
     */
    public void setWhite() {
        mBtLeft.setImageResource(R.drawable.icon_kj_return_w);
        mTxTitle.setTextColor(mContext.getResources().getColor(R.color.white));
    }
    /**
     * Swaps the right image button for the text label. The int overload below does the same using
     * a string resource id.
     */
    public void setmTxRightString(String titleString) {
        mBtRight.setVisibility(GONE);
        mTxRight.setVisibility(VISIBLE);
        mTxRight.setText(titleString);
    }

    public void setmTxRightString(int titleString) {
        mBtRight.setVisibility(GONE);
        mTxRight.setVisibility(VISIBLE);
        mTxRight.setText(mContext.getString(titleString));
    }

    /**
     * Hides the right image button.
     */
    public void setmBtRightGone() {
        mBtRight.setVisibility(GONE);
    }

    /**
     * Unlike setTitleColor, which takes a colour value, this takes a colour resource id and
     * resolves it through the resources.
     */
    public void setmTxRightTextColor(int color) {
        mTxRight.setTextColor(getResources().getColor(color));
    }

    public void setmtxrightOnClickListener(OnClickListener onClickListener) {
        mTxRight.setOnClickListener(onClickListener);
    }

    public void setmTxRightEnable(boolean ok) {
        mTxRight.setEnabled(ok);
    }


    public ImageView getmBtLeft() {
        return mBtLeft;
    }

    /**
     * Setting an image also makes the second right button visible. Its click handler is set
     * separately below.
     */
    public void setmBtRightTwoImage(int id) {
        mBtRightTwo.setImageResource(id);
        mBtRightTwo.setVisibility(VISIBLE);
    }
    public void setmBtRightTwoOnClick(OnClickListener onClick) {
        mBtRightTwo.setOnClickListener(onClick);
    }
}
