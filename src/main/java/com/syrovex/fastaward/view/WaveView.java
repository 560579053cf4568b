/*
 * Paints a round gauge: the view's circle is clipped, and a filled water shape is drawn up to a
 * level. The setters only store a value and invalidate, so onDraw rebuilds both paths from the
 * current fields each frame. Then an inset ring is drawn on top, outside the clip.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circle filled with water up to a level ratio (0 to 1); with the wave shown the surface is a
 * sine wave whose shift and amplitude WaveViewHelper animates.
 */
public class WaveView extends View {

    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path water = new Path();
    private float waterLevelRatio;
    private float waveShiftRatio;
    /**
     * A fraction of the view height; at 0.05 and a 200 px height the wave rises and falls 10 px
     * around the level.
     */
    private float amplitudeRatio = 0.05f;
    private boolean showWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(Color.parseColor("#FF4613"));
        borderPaint.setColor(Color.parseColor("#FFD0C2"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The circle uses the smaller side, so in a non-square view it is centred and the extra
        // area is clipped away.
        float radius = Math.min(w, h) / 2f;
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        // Ratio 0 puts the surface at the bottom (y = h) and ratio 1 at the top; ratio 0.25 with h
        // = 200 gives y = 150.
        float level = h * (1 - waterLevelRatio);
        water.reset();
        // The shape starts at the bottom-left corner, runs along the surface and returns via the
        // bottom-right corner, so closing it fills everything below the surface.
        water.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width, and waveShiftRatio moves the phase by that
            // fraction of the width (0.5 shifts it half a width). With showWave false the surface
            // is flat.
            double wave = showWave ? Math.sin(2 * Math.PI * (x / (double) w + waveShiftRatio)) * amplitudeRatio * h : 0;
            water.lineTo(x, (float) (level + wave));
        }
        // Sampling every 4 px can stop short of w, so this line also finishes the surface at the
        // right edge.
        water.lineTo(w, h);
        water.close();
        canvas.drawPath(water, waterPaint);
        canvas.restore();
        // Drawn after restore so the clip does not cut it, with the radius inset by half the
        // stroke so the whole ring stays inside the view.
        canvas.drawCircle(w / 2f, h / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
