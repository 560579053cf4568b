/*
 * Reserves space below each list row except the last and draws the divider drawable there as a
 * full-width line. The drawable comes from setDivider, and until it is set, no space is reserved
 * and nothing is drawn.
 */
package com.syrovex.fastaward.view.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable as a horizontal line under every row but the last.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private Drawable divider;

    public HorizontalItemDecoration(Context context) {
        this.context = context;
    }

    public void setDivider(int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position, itemCount - 1, gets no bottom offset, so no line hangs below
        // the final row.
        if (divider != null && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the attached child count, so the last child on screen gets no line;
        // each line starts at its child's bottom edge, inside the space getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
