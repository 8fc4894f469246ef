/*
 * Binds the swipe_refresh view into GoodsBaseFragment's mRefreshLayout when ButterKnife.inject
 * runs, and reset clears it. findRequiredView fails with an error naming the field if the id is
 * absent.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

/**
 * 商品界面组件初始化
 *
 * @param <T>
 */
public class GoodsBaseFragment$$ViewInjector<T extends GoodsBaseFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
    }
}
