/*
 * Wraps Picasso image loading into ImageViews and adds placeholders, fallbacks and fixed resizing.
 * Every method first calls init, which installs, only once per process, a Picasso singleton whose
 * OkHttp downloader caches into the app's image directory.
 */
package com.dalvadex.babychat.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.easemob.util.PathUtil;
import com.dalvadex.babychat.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PicassoUtil {

    public static boolean isSet = false;

    /**
     * into() shows the image, while fetch() issues a separate request whose completion reports to
     * the callback.
     */
    public static void load(Context c ,ImageView iv, String path, Callback picassoCallback) {
      	init(c);
        RequestCreator bitmap = Picasso.with(c).load(path);
        bitmap.into(iv);
        bitmap.fetch(picassoCallback);
    }
    public static void load(Context c ,ImageView iv, Uri path, Callback picassoCallback) {
      	init(c);
        RequestCreator bitmap = Picasso.with(c).load(path);
        bitmap.into(iv);
        bitmap.fetch(picassoCallback);
    }
    public static void load(Context c ,ImageView iv, String path, int resize,int defaultDrawable) {
      	init(c);
        if (TextUtils.isEmpty(path)) {
            Picasso.with(c).load(defaultDrawable).into(iv);
        } else {
        	// resize is used for both sides, then center-cropped into that square.
        	Picasso.with(c).load(path).placeholder(R.drawable.img_loading).resize(resize, resize).centerCrop().error(defaultDrawable).into(iv);
        }
    }

    public static void load(Context c, ImageView iv, String path) {
      	init(c);
        load(c, iv, path, R.drawable.no_photo);
    }

    public static void load(Context c, ImageView iv, String path, int defaultDrawable) {
      	init(c);
        if (TextUtils.isEmpty(path)) {
            Picasso.with(c).load(defaultDrawable).into(iv);
        } else {
        	Picasso.with(c).load(path).placeholder(R.drawable.img_loading).error(defaultDrawable).into(iv);
        }
    }

    /**
     * A null uri shows defaultDrawable, but a failed load shows no_photo, not defaultDrawable.
     */
    public static void load(Context c, ImageView iv, Uri uri, int defaultDrawable) {
      	init(c);
        if (uri == null) {
            Picasso.with(c).load(defaultDrawable).into(iv);
        } else {
        	Picasso.with(c).load(uri).placeholder(R.drawable.img_loading).resize(250, 250).centerCrop().noFade().error(R.drawable.no_photo).into(iv);
        }
    }
    
    /**
     * Unlike the other loaders, a null uri shows the loading drawable, and no resize is applied.
     */
    public static void loadWithoutSize(Context c, ImageView iv, Uri uri) {
    	init(c);
    	if (uri == null) {
    		Picasso.with(c).load(R.drawable.img_loading).into(iv);
    	} else {
    		Picasso.with(c).load(uri).placeholder(R.drawable.img_loading).noFade().error(R.drawable.no_photo).into(iv);
    	}
    }
    
    public static void load(Context c, ImageView iv, File file, int defaultDrawable) {
      	init(c);
        if (file == null) {
            Picasso.with(c).load(defaultDrawable).into(iv);
        } else {
        	// Fits the image inside 250x250 instead of cropping it like the Uri loader does.
        	Picasso.with(c).load(file).placeholder(R.drawable.img_loading).resize(250, 250).centerInside().noFade().error(R.drawable.no_photo).into(iv);
        }
    }

    public static void load(Context c, ImageView iv, int resId) {
      	init(c);
        Picasso.with(c).load(resId).into(iv);
    }
    /**
     * The flag is set before building, so later calls skip setup. The singleton has to be
     * installed before any Picasso.with call creates a default one, which is why each loader calls
     * init first.
     */
    public static void init(Context context) {
    		if (!isSet) {
    			isSet = true;
        String imageCacheDir = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/";
        Picasso picasso = new Picasso.Builder(context).downloader(
                new OkHttpDownloader(new File(imageCacheDir))).build();
        Picasso.setSingletonInstance(picasso);
    		}
    }
}
