package com.easemob.chatui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dalvadex.babychat.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    private static final int HOME_ICON_SIZE = 144;

    /**
     * A file path for the picture at uri; a content uri is copied into the cache folder first.
     * Returns null when the content can't be read.
     */
    public static String getPicFile(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(), "pic_" + Integer.toHexString(uri.toString().hashCode()));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the picture scaled down by powers of two to at most maxNumOfPixels pixels.
     */
    public static Bitmap decodeFile(String path, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while ((long) options.outWidth * options.outHeight / ((long) sampleSize * sampleSize) > maxNumOfPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap as JPEG bytes, or null for no bitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * The path of a PNG of the app icon (written once), the picture that goes with a share.
     */
    public static String getHomeIconPath(Context context) {
        File file = new File(context.getCacheDir(), "home_icon.png");
        if (!file.exists()) {
            Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap = Bitmap.createBitmap(HOME_ICON_SIZE, HOME_ICON_SIZE, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, HOME_ICON_SIZE, HOME_ICON_SIZE);
            icon.draw(new Canvas(bitmap));
            try {
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
