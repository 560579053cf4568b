/*
 * Overlays the camera preview: it dims everything outside a centred square and draws a line that a
 * repeating animator moves from the square's top to its bottom. onDraw recomputes the square from
 * the current size each frame. The animator only writes lineRatio and invalidates, and it is
 * cancelled when the view leaves the window.
 */
package com.syrovex.fastaward.zxing.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the preview around a centred square frame and moves a scan line down it.
 */
public final class ScanView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private float lineRatio;
    /**
     * Created lazily on the first start and then reused, so repeated starts do not stack update
     * listeners.
     */
    private ValueAnimator animator;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.parseColor("#FF4613"));
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startScanAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            // One sweep takes 2000 ms and repeats until cancelled; each update stores the 0 to 1
            // progress and asks for a redraw.
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lineRatio = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the infinite animation from invalidating a view that is no
        // longer shown.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Two thirds of the smaller side; a 900 x 1200 view gives size 600, left 150 and top 300.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        // Four rectangles cover the band above, the two sides and the band below, leaving only the
        // square undimmed.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        // Progress 0 puts the line on the square's top edge and 1 on its bottom edge.
        float lineY = frame.top + size * lineRatio;
        canvas.drawLine(frame.left, lineY, frame.right, lineY, framePaint);
    }
}
