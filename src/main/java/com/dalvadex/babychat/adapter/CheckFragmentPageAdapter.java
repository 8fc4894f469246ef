package com.dalvadex.babychat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments, one page each, in array order.
 */
public class CheckFragmentPageAdapter extends FragmentPagerAdapter {

    private final Fragment[] frags;

    public CheckFragmentPageAdapter(FragmentManager fm, Fragment[] frags) {
        super(fm);
        this.frags = frags;
    }

    @Override
    public Fragment getItem(int position) {
        return frags[position];
    }

    @Override
    public int getCount() {
        return frags.length;
    }
}
