package com.dalvadex.babychat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalvadex.babychat.util.RoundProgressBar;

/**
 * The update download's progress: the ring, with a line of text in the middle (the progress text,
 * or what to do next once done).
 */
public class TasksCompletedView extends RoundProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** progress runs from 0 to 100. */
    public void setProgress(float progress, String text) {
        this.text = text == null ? "" : text;
        // The text is drawn, not held by a TextView, so it is exposed for accessibility here.
        setContentDescription(this.text);
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
