/*
 * Splits its height into one equal cell per entry and draws each entry centred in its cell. A
 * touch maps its y position to a cell the same way and keeps it in choose, which is drawn
 * highlighted. Lifting or cancelling clears the highlight.
 */
package com.dalvadex.babychat.view.letterview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index strip beside a sorted list: a first entry (the contact list's groups, "群", unless
 * setFirstHead changes it) and A to Z. Touching or sliding over an entry reports it once per change.
 */
public class MyLetterListView extends View {

    /**
     * Index 0 is the head entry and 1 to 26 are the letters; the length sets the cell count for
     * both drawing and touch mapping.
     */
    private final String[] letters = new String[27];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        letters[0] = "群";
        for (int i = 1; i < letters.length; i++) {
            letters[i] = String.valueOf((char) ('A' + i - 1));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFirstHead(String head) {
        letters[0] = head;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x2E, 0x9B, 0xE8) : Color.DKGRAY);
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a 540 px strip, y = 100 gives 100 / 540 × 27 = 5.0, index 5, "E"; the cast
        // truncates toward zero, so a y just above the top still maps to 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only on a change of cell, so sliding within one letter fires once;
                // indexes past the bottom are ignored.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                // Returning true for ACTION_DOWN keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
