/*
 * Binds the check screen's views to BaseCheckFragment's fields and routes two buttons' clicks to
 * it. inject looks up each view by id in source, casts it, and stores it on target. btnCommit and
 * checkAll also get a DebouncingOnClickListener, which forwards each accepted click to
 * target.OnClick. reset clears the same nine fields so the fragment holds no views after they are
 * released.
 */
package com.dalvadex.babychat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class BaseCheckFragment$$ViewInjector<T extends BaseCheckFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so a layout without any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.laySure, "field 'laySure'");
    target.laySure = (LinearLayout) finder.castView(view, R.id.laySure, "field 'laySure'");
    view = finder.findRequiredView(source, R.id.txtTip, "field 'txtTip'");
    target.txtTip = (TextView) finder.castView(view, R.id.txtTip, "field 'txtTip'");
    // The description names both the field and the OnClick method because this view feeds both of
    // them.
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'OnClick'");
    target.btnCommit = (Button) finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so a fast double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layCheck, "field 'layCheck'");
    target.layCheck = (RelativeLayout) finder.castView(view, R.id.layCheck, "field 'layCheck'");
    // checkAll gets the same forwarding as btnCommit, and OnClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'OnClick'");
    target.checkAll = (CheckBox) finder.castView(view, R.id.checkAll, "field 'checkAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSelectNo, "field 'txtSelectNo'");
    target.txtSelectNo = (TextView) finder.castView(view, R.id.txtSelectNo, "field 'txtSelectNo'");
    view = finder.findRequiredView(source, R.id.txtUnSelectNo, "field 'txtUnSelectNo'");
    target.txtUnSelectNo = (TextView) finder.castView(view, R.id.txtUnSelectNo, "field 'txtUnSelectNo'");
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mGridView = null;
    target.laySure = null;
    target.txtTip = null;
    target.btnCommit = null;
    target.layCheck = null;
    target.checkAll = null;
    target.txtSelectNo = null;
    target.txtUnSelectNo = null;
  }
}
