/*
 * A horizontal progress bar built from customize_progress_layout. setProgress writes a
 * progress/total label and a percentage, then sets a left segment to the completed share of
 * mWidth. When progress equals total, it also sets the bar's own width to that computed width.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.NumberUtils;

public class CustomProgressBar extends LinearLayout {
    private Context mContext;
    private View mLeftView;
    private TextView mProgressPercent;
    private TextView mProgressText;
    private int mWidth;
    private View mLineView;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
        // mContext is assigned inside initview, so the width can only be computed after that call.
        // It defaults to the screen width minus 160dp in pixels; setWidth replaces it and affects
        // only later setProgress calls.
        mWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 160);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private void initview(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.customize_progress_layout, this);
        mLineView = view.findViewById(R.id.line_width);
        mLeftView = view.findViewById(R.id.line_left);
        mProgressText = (TextView) view.findViewById(R.id.progress_text);
        mProgressPercent = (TextView) view.findViewById(R.id.progress_percent);
    }

    /**
     * 进度
     *
     * @param progress 当前进度
     * @param total    总数
     */
    public void setProgress(int progress, int total) {
        mProgressText.setText(mContext.getString(R.string.progress_divide_total, String.valueOf(progress), String.valueOf(total)));
        String percent = String.valueOf(NumberUtils.getRatioPercent(String.valueOf(total), String.valueOf(progress)));
        mProgressPercent.setText(mContext.getString(R.string.percent_string, percent));

        // With a zero or negative total, only the texts change and no width is touched.
        if (total > 0) {
            float f = Float.valueOf(NumberUtils.trimTrailingZeros(String.valueOf(NumberUtils.divide2(progress, total))));
            // mLeftView must carry LinearLayout.LayoutParams. The width truncates toward zero:
            // with mWidth 600 and a fraction of 0.25 it becomes 150px.
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) mLeftView.getLayoutParams();
            leftLayoutParams.width = (int) (mWidth * f);
            mLeftView.setLayoutParams(leftLayoutParams);

            if (progress == total) {
                // Requires this bar to sit in a LinearLayout so that its own params have that
                // type.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                layoutParams.width = (int) (mWidth * f);
                setLayoutParams(layoutParams);
            }
        }
    }
}
