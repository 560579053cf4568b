/*
 * Draws a looping loading spinner of one or two concentric stroked arcs. Four infinite
 * ValueAnimators, a start angle and a sweep for each arc, advance on their own clock. onDraw only
 * samples their current values, draws the arcs, and calls invalidate while any animator runs,
 * which keeps frames coming. The first draw creates and starts the animators, dismiss cancels
 * them, and startAnimating restarts them. Radii, border widths, colors and the single-arc flag
 * come from XML attributes in pixels, and init copies them into the paints once.
 */
package com.syrovex.fastaward.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.syrovex.fastaward.R;

public class CustomCircleLoadingView extends View {

    private float mOuterCircleStartAngle = 0;
    private float mOuterCircleSweepAngle = 0;
    private float mInnerCircleStartAngle = 0;
    private float mInnerCircleSweepAngle = 0;
    /**
     * When true, init builds no inner paint, so only the outer arc is drawn; the inner animators
     * are still created and run.
     */
    private boolean mSingleCircle = false;

    /**
     * These fallback sizes are used as raw pixels, not dp.
     */
    private static final int DEFAULT_OUTER_RADIUS = 54;
    private static final int DEFAULT_INNER_RADIUS = 30;
    private static final int DEFAULT_OUTER_BORDER_WIDTH = 10;
    private static final int DEFAULT_INNER_BORDER_WIDTH = 10;

    private static final int DEFAULT_OUTER_COLOR = Color.parseColor("#FF4613");
    private static final int DEFAULT_INNER_COLOR = Color.parseColor("#FC7A29");

    private int mOuterCircleRadius = DEFAULT_OUTER_RADIUS;
    private int mInnerCircleRadius = DEFAULT_INNER_RADIUS;

    private int mOuterCircleBorderWidth = DEFAULT_OUTER_BORDER_WIDTH;
    private int mInnerCircleBorderWidth = DEFAULT_INNER_BORDER_WIDTH;

    /**
     * These color defaults survive only in the code-only constructor; the attribute constructor
     * falls back to black and red instead.
     */
    private int mOuterCircleColor = DEFAULT_OUTER_COLOR;
    private int mInnerCircleColor = DEFAULT_INNER_COLOR;


    private Paint mOuterPaint;
    private Paint mInnerPaint;

    private ValueAnimator mOuterCircleStartValue;
    private ValueAnimator mOuterCircleSweepValue;
    private ValueAnimator mInnerCircleStartValue;
    private ValueAnimator mInnerCircleSweepValue;

    public CustomCircleLoadingView(Context context) {
        super(context);
        init();
    }

    public CustomCircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleLoadingView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomCircleLoadingView, defStyle, 0);
        mSingleCircle = attributeArray.getBoolean(
                R.styleable.CustomCircleLoadingView_single, false);
        mOuterCircleRadius = attributeArray
                .getDimensionPixelSize(
                        R.styleable.CustomCircleLoadingView_radius,
                        DEFAULT_OUTER_RADIUS);
        mInnerCircleRadius = attributeArray
                .getDimensionPixelSize(
                        R.styleable.CustomCircleLoadingView_innerRadius,
                        DEFAULT_INNER_RADIUS);
        mOuterCircleBorderWidth = attributeArray
                .getDimensionPixelSize(
                        R.styleable.CustomCircleLoadingView_borderWidth,
                        DEFAULT_OUTER_BORDER_WIDTH);
        mInnerCircleBorderWidth = attributeArray
                .getDimensionPixelSize(
                        R.styleable.CustomCircleLoadingView_innerBorderWidth,
                        DEFAULT_INNER_BORDER_WIDTH);
        mOuterCircleColor = attributeArray
                .getColor(
                        R.styleable.CustomCircleLoadingView_color,
                        Color.BLACK);
        mInnerCircleColor = attributeArray
                .getColor(
                        R.styleable.CustomCircleLoadingView_innerColor,
                        Color.RED);
        attributeArray.recycle();
        // init must follow the attribute reads because the paints copy widths and colors when
        // created and never reread the fields.
        init();
    }

    /**
     * Cancelling leaves each animator at its current value, so the next draw shows frozen arcs and
     * requests no further frame.
     */
    public void dismiss() {
        if (mOuterCircleStartValue != null) {
            mOuterCircleStartValue.cancel();
        }
        if (mOuterCircleSweepValue != null) {
            mOuterCircleSweepValue.cancel();
        }
        if (mInnerCircleStartValue != null) {
            mInnerCircleStartValue.cancel();
        }
        if (mInnerCircleSweepValue != null) {
            mInnerCircleSweepValue.cancel();
        }
    }

    private void init() {
        mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setStrokeWidth(mOuterCircleBorderWidth);
        mOuterPaint.setColor(mOuterCircleColor);
        if (!mSingleCircle) {
            mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mInnerPaint.setStyle(Paint.Style.STROKE);
            mInnerPaint.setStrokeWidth(mInnerCircleBorderWidth);
            mInnerPaint.setColor(mInnerCircleColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        // Shrinks the radii to fit the smaller side and keeps the inner arc no larger than the
        // outer. Example: an 80x120 view with radius 54 has 80 < 108 and 80 <= 120, so the outer
        // radius becomes 40 and the inner 30 is kept. The fields are overwritten, so the reduced
        // radius carries into later draws.
        if (width < mOuterCircleRadius * 2 && width <= height) {
            mOuterCircleRadius = width / 2;
            if (mInnerCircleRadius > mOuterCircleRadius) {
                mInnerCircleRadius = mOuterCircleRadius;
            }
        } else if (height < mOuterCircleRadius * 2 && height < width) {
            mOuterCircleRadius = height / 2;
            if (mInnerCircleRadius > mOuterCircleRadius) {
                mInnerCircleRadius = mOuterCircleRadius;
            }
        }

        // Both ovals are centered on the view center using integer halves, so the arcs stay
        // concentric.
        RectF outerOval = new RectF();
        outerOval.set(width / 2 - mOuterCircleRadius, height / 2
                        - mOuterCircleRadius, width / 2 + mOuterCircleRadius, height / 2
                        + mOuterCircleRadius);

        RectF innerOval = new RectF();
        innerOval.set(width / 2 - mInnerCircleRadius, height / 2
                        - mInnerCircleRadius, width / 2 + mInnerCircleRadius, height / 2
                        + mInnerCircleRadius);

        // The four animators are always created together, so checking one is enough to know
        // whether all exist.
        if (mOuterCircleStartValue == null) {
            startAnimating();
        }

        mOuterCircleSweepAngle = (Float) mOuterCircleSweepValue
                .getAnimatedValue();
        mOuterCircleStartAngle = (Float) mOuterCircleStartValue
                .getAnimatedValue();
        mInnerCircleSweepAngle = (Float) mInnerCircleSweepValue
                .getAnimatedValue();
        mInnerCircleStartAngle = (Float) mInnerCircleStartValue
                .getAnimatedValue();

        canvas.drawArc(outerOval, mOuterCircleStartAngle,
                mOuterCircleSweepAngle, false, mOuterPaint);
        // the inner paint only exists when two circles are drawn
        if (mInnerPaint != null) {
            canvas.drawArc(innerOval, mInnerCircleStartAngle,
                    mInnerCircleSweepAngle, false, mInnerPaint);
        }

        // Sampling alone advances nothing. This invalidate schedules the next frame, and once
        // every animator has stopped, the view stops redrawing.
        if (mOuterCircleSweepValue.isRunning()
                || mOuterCircleStartValue.isRunning()
                || mInnerCircleSweepValue.isRunning()
                || mInnerCircleStartValue.isRunning()) {
            invalidate();
        }

    }

    public boolean isAnimating() {
        // Nothing animates before the first startAnimating creates the animators.
        return mOuterCircleSweepValue != null && (mOuterCircleSweepValue.isRunning()
                || mOuterCircleStartValue.isRunning()
                || mInnerCircleSweepValue.isRunning()
                || mInnerCircleStartValue.isRunning());
    }

    /**
     * Calls start() on existing animators instead of rebuilding them. It requests no draw itself,
     * so after dismiss the spinner moves again only once something redraws the view and onDraw
     * resumes invalidating.
     */
    public void startAnimating() {
        if (mOuterCircleStartValue == null) {
            // Start angles cover 720 degrees per cycle. Canvas angle 0 points right and grows
            // clockwise, so -90 to 630 begins and ends at the top, and the infinite repeat joins
            // without a jump.
            mOuterCircleStartValue = makeStartValueAnimator(-90, 360 + 270);
        } else {
            mOuterCircleStartValue.start();
        }

        if (mOuterCircleSweepValue == null) {
            // The sweep keyframes are evenly spaced across the cycle, growing from 0 to 240
            // degrees and back to 0. The accelerate-decelerate interpolator is symmetric, so the
            // 240 peak comes at the 1000ms midpoint.
            mOuterCircleSweepValue = makeEndValueAnimator(0, 90, 180 - 30,
                    180, 180 + 30, 180 + 60, 180 + 30, 180, 180 - 30, 90, 0);
        } else {
            mOuterCircleSweepValue.start();
        }

        if (mInnerCircleStartValue == null) {
            // The inner arc covers 90 to 810, also two turns, starting and ending at the bottom,
            // opposite the outer arc.
            mInnerCircleStartValue = makeStartValueAnimator(90, 360 + 450);
        } else {
            mInnerCircleStartValue.start();
        }
        if (mInnerCircleSweepValue == null) {
            mInnerCircleSweepValue = makeEndValueAnimator(0, 90, 180 - 30,
                    180, 180 + 30, 180 + 60, 180 + 30, 180, 180 - 30, 90, 0);
        } else {
            mInnerCircleSweepValue.start();
        }
    }

    /**
     * Returns an animator that is already started, with a 2000ms cycle that repeats until
     * cancelled.
     */
    private ValueAnimator makeStartValueAnimator(float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration((long) 2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        return valueAnimator;
    }

    private ValueAnimator makeEndValueAnimator(float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration((long) 2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        return valueAnimator;
    }

}
