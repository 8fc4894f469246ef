package com.dalvadex.babychat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that acts as a button: clickable, and dimmed while pressed.
 */
public class CyButton extends TextView {

    public CyButton(Context context) {
        this(context, null);
    }

    public CyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
