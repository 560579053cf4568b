/*
 * An ImageView whose measured height is always copied from its measured width, giving square image
 * cells.
 */
package com.syrovex.fastaward.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CommentImageView extends ImageView {
    public CommentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentImageView(Context context) {
        super(context);
    }

    // 重写onMeasure()方法确保图片显示的时候一直是正方形
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. An AT_MOST or EXACTLY width of 300px measures as 300x300,
        // while an UNSPECIFIED width falls back to the suggested minimum.
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
