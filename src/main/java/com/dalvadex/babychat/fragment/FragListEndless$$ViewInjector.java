/*
 * Binds the three views that FragListEndless marks with InjectView. ButterKnife.inject calls
 * inject to find each id in the source view and store it in the matching field, and reset clears
 * those fields again.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

/**
 * Fragment组件初始化
 *
 * @param <T>
 */
public class FragListEndless$$ViewInjector<T extends FragListEndless> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // inflated layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.babytips_list, "field 'tipslistview'");
        target.tipslistview = finder.castView(view, R.id.babytips_list, "field 'tipslistview'");
        view = finder.findRequiredView(source, R.id.layHead, "field 'layHead'");
        target.layHead = finder.castView(view, R.id.layHead, "field 'layHead'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.tipslistview = null;
        target.layHead = null;
        target.mRefreshLayout = null;
    }
}
