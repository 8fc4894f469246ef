/*
 * Ignores the parent's measure specs and always measures to the fixed width, taking the height
 * from the current drawable.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.util.PicassoUtil;

/**
 * An image of a fixed width whose height follows the picture's aspect ratio.
 */
public class ScaleImageView extends ImageView {

    private final int width;

    public ScaleImageView(Context context, int width) {
        super(context);
        this.width = width;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setUrl(String url) {
        PicassoUtil.load(getContext(), this, url, R.drawable.no_photo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int height = width;
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // A 300 px width and a 400 by 600 picture give 300 × 600 / 400 = 450; with no drawable
            // or an unknown size, the view is square.
            height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        }
        setMeasuredDimension(width, height);
    }
}
