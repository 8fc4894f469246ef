/*
 * Gives its parent class, through radius(), a corner radius of one sixth of the shorter side.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlenix.app.view.RoundAngleImageView;

/**
 * A RoundAngleImageView whose corners grow with its size, for avatars.
 */
public class CornerImageView extends RoundAngleImageView {

    public CornerImageView(Context context) {
        super(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float radius() {
        // A 120 by 90 view gets 90 / 6 = 15; before layout both sizes are 0, so the radius is 0.
        return Math.min(getWidth(), getHeight()) / 6f;
    }
}
