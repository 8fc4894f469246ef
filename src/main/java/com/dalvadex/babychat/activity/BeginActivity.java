/*
 * Runs the first-run guide: a ViewPager of text pages built in code, which turns by itself every
 * PAGE_TIME and ends at the start button. The button and the timer share one click path. That path
 * clears the guide flag in preferences, opens LoginActivity with this intent's extras and
 * finishes. The Handler created in onCreate holds the timer, and onDestroy clears it so no page
 * turn runs after the screen is gone.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.util.SPUtil;

/**
 * The guide shown on first run. Its last page clears the guide flag and opens LoginActivity with
 * the extras the splash screen forwarded.
 */
public class BeginActivity extends BaseActivity {

    /**
     * Page texts. COLORS is read at the same index, so it needs at least as many entries as this
     * array.
     */
    private static final String[] PAGES = {"宝宝圈：记录宝贝的成长", "家园共育：公告、作业、考勤随时看", "好友与班级群：随时沟通"};
    private static final int[] COLORS = {0xFFBBDEFB, 0xFFC8E6C9, 0xFFFFE0B2};
    /** Each page turns by itself after this long; the last one goes on to login. */
    private static final long PAGE_TIME = 3000;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_begin);
        final View btnStart = findViewById(R.id.btnStart);
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(PAGES[position]);
                page.setTextSize(20);
                page.setTextColor(Color.BLACK);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows only on the last page; with three pages that is position
                // 2.
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag to false before leaving is what keeps the guide from being
                // offered again.
                SPUtil.saveBoolean(getContext(), Config.SP_NAME, Config.SP_USE_GUIDE, false);
                startActivity(new Intent(getContext(), LoginActivity.class).putExtras(getIntent()));
                finish();
            }
        });
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap on the start button may already have finished the activity; stopping here
                // keeps a late tick from opening LoginActivity a second time.
                if (isFinishing()) {
                    return;
                }
                // With 3000 ms per page and three pages, the tick at 3 s shows page 1 and the tick
                // at 6 s shows page 2. At 9 s the last page is current, so the button's click
                // runs. Each tick reposts itself only while a page remains.
                if (pager.getCurrentItem() < PAGES.length - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    handler.postDelayed(this, PAGE_TIME);
                } else {
                    btnStart.performClick();
                }
            }
        }, PAGE_TIME);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable of this handler, including the
        // self-reposting page timer.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
