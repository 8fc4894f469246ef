/*
 * Draws an ImageView's picture inside a rounded-rectangle clip whose corner radius is fixed in dp
 * and turned into pixels once, at construction. onDraw rebuilds the clip for the view's current
 * size on every draw, and setImageUrl hands loading to Picasso with this view as the target.
 */
package com.zenlenix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * An ImageView drawn with rounded corners, able to load its picture from a URL.
 */
public class RoundAngleImageView extends ImageView {

    private static final float RADIUS_DP = 6;

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels with the screen density: at density 2.0 the 6 dp radius becomes 12
        // px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setImageUrl(String url) {
        Picasso.with(getContext()).load(url).into(this);
    }

    /** The corner radius used when drawing. */
    protected float radius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused fields, reset on each draw so a resize between frames gets
        // a fresh outline without allocating in onDraw.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius(), radius(), Path.Direction.CW);
        // save and restore bracket the clip, so it applies only to the image drawn by super.onDraw
        // and not to later drawing on this canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
