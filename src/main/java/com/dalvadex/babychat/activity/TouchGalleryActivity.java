/*
 * Shows a swipeable image gallery built from extras on the launching Intent: either a URL list
 * "images" opened at "index", or one "image" shown with its own "title". For a list, the title bar
 * shows the page position and updates on each page change. Tapping the pager hides or shows the
 * title bar. With no usable image, it shows a toast and closes.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class TouchGalleryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_touch_gallery);
        TitleBarUtils.showBackButton(this, true);
        final List<String> images = getIntent().getStringArrayListExtra("images");
        String image = getIntent().getStringExtra("image");
        String title = getIntent().getStringExtra("title");
        // && binds before ||, so this passes when the list is non-empty or a single image URL is
        // given.
        if (images != null && !images.isEmpty() || !TextUtils.isEmpty(image)) {
            // Defaults to the first page when "index" is absent.
            int index = getIntent().getIntExtra("index", 0);
            UrlPagerAdapter adapter;
            // With no single image, the list is known to be non-empty here; index 2 of 5 images
            // gives the title "(3/5)".
            if (TextUtils.isEmpty(image)) {
                title = "(" + (index + 1) + "/" + images.size() + ")";
                adapter = new UrlPagerAdapter(this, images);
            } else {
                List<String> list = new ArrayList<>();
                list.add(image);
                adapter = new UrlPagerAdapter(this, list);
            }
            TitleBarUtils.setTitleText(this, title);
            GalleryViewPager viewPager = (GalleryViewPager) findViewById(R.id.view_pager);
            if (images != null) {
                // Keeps at most 3 pages loaded on each side; a 2-image list keeps 2.
                viewPager.setOffscreenPageLimit(images.size() > 2 ? 3 : images.size());
            }
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(index);
            viewPager.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    View title = findViewById(R.id.common_title_bar);
                    if (title.getVisibility() == View.VISIBLE) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                    }
                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                public void onPageSelected(int position) {
                    // Skipped when only a single image was passed, so the passed title stays.
                    if (images != null) {
                        TitleBarUtils.setTitleText(TouchGalleryActivity.this,
                                "(" + (position + 1) + "/" + images.size() + ")");
                    }
                }

                public void onPageScrollStateChanged(int state) {}
            });
        } else {
            MessageUtils.showToast(this, "无图片数据");
            finish();
        }
    }
}
