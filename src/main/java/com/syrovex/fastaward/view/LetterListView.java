/*
 * Draws the 26 letters in equal-height cells down the view and maps each touch's y position to a
 * cell. The chosen field remembers the last reported cell, so dragging within one letter reports
 * it once. Lifting or cancelling the touch clears it.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrovex.fastaward.listener.KeywordListener;

/**
 * Vertical A to Z index bar; touching or sliding over a letter reports it once per change.
 */
public class LetterListView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private KeywordListener listener;
    /**
     * -1 means no letter is held, so the first letter touched always differs from it and is
     * reported.
     */
    private int chosen = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(KeywordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splitting the height into 26 cells keeps the letters spread evenly whatever the view's
        // height.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits three quarters down each cell, which roughly centres the glyph
            // vertically.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a cell index; with a 520 px height, y = 100 gives 100 / 520 * 26 = 5, which
        // is "F". y = 520 gives 26 and is rejected below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing chosen on release means touching the same letter again reports it again.
            chosen = -1;
            return true;
        }
        // The index != chosen test drops repeat moves inside the same cell.
        if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onKeyword(LETTERS[index]);
            }
        }
        return true;
    }
}
