/*
 * Contract for images that produce a Bitmap from an Android Context.
 */
package com.zenlenix.app.view;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage { 
    public Bitmap getBitmap(Context context);
}
