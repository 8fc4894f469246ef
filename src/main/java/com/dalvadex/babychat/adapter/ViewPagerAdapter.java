package com.dalvadex.babychat.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.LinkedList;
import java.util.List;

/**
 * Pager over a list of pre-built views. In endless mode it reports a huge page count and wraps
 * positions back onto the list.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private int count;
    private boolean isEndless;

    private LinkedList<View> mListViews = new LinkedList<View>();

    public ViewPagerAdapter(List<View> viewList) {
        this(viewList, false);
    }

    public ViewPagerAdapter(List<View> viewList, boolean isEndless) {
        // The views are copied into an internal list, so later changes to the caller's list are
        // not seen.
        this.mListViews.addAll(viewList);
        count = viewList.size();
        // Endless mode needs at least three views, since the pager keeps a page on each side and
        // with two views both sides would need the same view. Fewer views stay a normal pager.
        this.isEndless = count > 2 && isEndless;
    }

    public void setDatas(List<View> mListViews, boolean isEndless) {
        this.mListViews.clear();
        this.mListViews.addAll(mListViews);
        this.count = mListViews.size();
        this.isEndless = count > 2 && isEndless;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        // in endless mode the views are reused, so they are not removed here
        if (!isEndless) {
            int location = isEndless ? position % count : position;
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        // Endless mode reports Integer.MAX_VALUE pages. Page p shows view p % count, e.g. with 3
        // views page 7 shows view 1.
        return isEndless ? Integer.MAX_VALUE : mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int location = isEndless ? position % count : position;
        View view = mListViews.get(location);
        // A view can have only one parent, and in endless mode one view serves several pages. It
        // is therefore detached from its current parent first.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is keyed by its view itself.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {

        // No pager state is saved.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

}
