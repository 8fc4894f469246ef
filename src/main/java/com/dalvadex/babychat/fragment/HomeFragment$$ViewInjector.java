/*
 * Binds HomeFragment's two layout views to its fields. inject finds each required view by id in
 * the source, casts it to the field's type and assigns it. reset clears both fields again.
 */
package com.dalvadex.babychat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

@SuppressWarnings("all")
public class HomeFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.HomeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is placed into the error ButterKnife raises when the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
