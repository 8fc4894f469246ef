/*
 * Binds the views of GoodsColumnActivity into its fields and wires its column and sort containers
 * to its onClick, using the ButterKnife finder. Each lookup uses the quoted field or method name
 * as the description when the id is missing or has the wrong type. inject must run after the
 * layout has been set, and reset later clears the bound fields.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.view.HeaderGridView;

public class GoodsColumnActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.GoodsColumnActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required first and then cast to its field's type, so a wrong
        // view class makes castView fail with the same description.
        view = finder.findRequiredView(source, R.id.swipe_refresh_list, "field 'mSwipeList'");
        target.mSwipeList = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_list, "field 'mSwipeList'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_list_grid, "field 'mSwipeGrid'");
        target.mSwipeGrid = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_list_grid, "field 'mSwipeGrid'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = (HeaderGridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.btnColumn, "field 'btnColumn'");
        target.btnColumn = (TextView) finder.castView(view, R.id.btnColumn, "field 'btnColumn'");
        view = finder.findRequiredView(source, R.id.btnSort, "field 'btnSort'");
        target.btnSort = (TextView) finder.castView(view, R.id.btnSort, "field 'btnSort'");
        view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.lineBottom = (ImageView) finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
        // The two containers are not kept in fields; they only get a debouncing listener, so rapid
        // repeated taps are merged before target.onClick receives the tapped view.
        view = finder.findRequiredView(source, R.id.layColumn, "method 'onClick'");
        ((View) view).setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.laySort, "method 'onClick'");
        ((View) view).setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
    }

    /**
     * Only the seven fields set in inject are nulled; the click listeners set on the two
     * containers are not removed here.
     */
    @Override public void reset(T target) {
        target.mSwipeList = null;
        target.mSwipeGrid = null;
        target.listView = null;
        target.gridView = null;
        target.btnColumn = null;
        target.btnSort = null;
        target.lineBottom = null;
    }
}
