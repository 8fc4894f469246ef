package com.dalvadex.babychat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the caller's fragment list, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private int primaryPosition;
    private Object primary;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The shown page hears setUserVisibleHint(true) once finishUpdate has attached it, since the
     * pages read their activity then.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryPosition = position;
        primary = object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (primary != null) {
            super.setPrimaryItem(container, primaryPosition, primary);
        }
    }
}
