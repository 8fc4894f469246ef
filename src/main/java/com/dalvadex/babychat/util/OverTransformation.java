/*
 * Picasso transformation that draws a drawable resource onto a mutable copy of the source image,
 * then draws the source over it, offset by half the size difference.
 */
package com.dalvadex.babychat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalvadex.babychat.R;
import com.squareup.picasso.Transformation;

/**
 * @描述：画框效果
 * @用法：在picasso 中传入OverTransformation
 */
public class OverTransformation implements Transformation {

    private Context mContext;

    public OverTransformation(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmapImage = source;
        // The overlay is decoded from resources on every call.
        Bitmap bmOverlay = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.banner_check_bg).copy(Bitmap.Config.ARGB_8888, true);

        int rectorWidth = bitmapImage.getWidth();
        int rectorHeight = bitmapImage.getHeight();

        Bitmap bmINewSelected = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmINewSelected);

        Paint paint = new Paint();

        int overW = bmOverlay.getWidth();
        int overH = bmOverlay.getHeight();

        canvas.drawBitmap(bmOverlay, 0, 0, null);

        // With an overlay 200 wide and a source 150 wide, left is 25; abs keeps the offset
        // positive when the source is larger.
        int left = Math.abs(overW - rectorWidth) / 2;
        int top = Math.abs(overH - rectorHeight) / 2;

        canvas.drawBitmap(bitmapImage, left, top, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // Picasso requires the input to be recycled when a different bitmap is returned.
        if (bmINewSelected != source)
            source.recycle();

        return bmINewSelected;
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this, so all instances share one key.
        return "over";
    }

}
