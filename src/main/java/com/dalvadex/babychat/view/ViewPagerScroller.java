/*
 * Puts itself in place of a ViewPager's scroller, so the pager's page changes run for a duration
 * that this class fixes.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller that pages a ViewPager in a fixed duration (the banner's slower paging).
 */
public class ViewPagerScroller extends Scroller {
    private final int mDuration;

    public ViewPagerScroller(Context context, int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Every scroll, smooth setCurrentItem calls included, runs for mDuration whatever duration
        // ViewPager worked out.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public static void initViewPagerScroll(ViewPager viewPager, int duration) {
        try {
            // Depends on ViewPager's private field being named mScroller; if the lookup or the set
            // fails, the exception is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new ViewPagerScroller(viewPager.getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
