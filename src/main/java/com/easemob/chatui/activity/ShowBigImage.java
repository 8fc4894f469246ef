/*
 * Builds its whole layout in code: a black FrameLayout holding a ViewPager whose adapter makes one
 * ImageView per page, plus an optional button in the top-right corner. The pages come from one
 * source chosen from the extras. A non-zero "resid" wins and gives a single page. Otherwise the
 * pages come from the "urls" list, then "localimages", then the single "url", each string loaded
 * through PicassoUtil.
 */
package com.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvadex.babychat.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures, paged. Extras: "url" (one picture), "urls" or "localimages" (a list) with
 * "index" (the first one shown), or "resid" (a drawable). With "isShowActionBar" a delete button
 * returns RESULT_OK with "position", the index of the picture shown. A tap closes the screen.
 */
public class ShowBigImage extends Activity {

    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, which is why it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        final int resId = intent.getIntExtra("resid", 0);
        final List<String> images = new ArrayList<String>();
        List<String> list = intent.getStringArrayListExtra("urls");
        // "urls" takes precedence, and "url" is read only when neither list is present.
        if (list == null) {
            list = intent.getStringArrayListExtra("localimages");
        }
        if (list != null) {
            images.addAll(list);
        } else if (intent.getStringExtra("url") != null) {
            images.add(intent.getStringExtra("url"));
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A resid other than 0 gives exactly one page and the string list is ignored; 0
                // means no drawable was passed.
                return resId != 0 ? 1 : images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowBigImage.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (resId != 0) {
                    image.setImageResource(resId);
                } else {
                    PicassoUtil.load(ShowBigImage.this, image, images.get(position));
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page must be added to the container and returned, because isViewFromObject
                // compares the page view with the returned object.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Called after setAdapter so the pager knows the count; ViewPager clamps the index, so
        // "index" 5 with three pictures opens the third.
        mPager.setCurrentItem(intent.getIntExtra("index", 0));
        root.addView(mPager);

        if (intent.getBooleanExtra("isShowActionBar", false)) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the page and closes; removing the picture is up to the caller.
                    // With "resid" the position is always 0.
                    setResult(RESULT_OK, new Intent().putExtra("position", mPager.getCurrentItem()));
                    finish();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
    }
}
