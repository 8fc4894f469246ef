/*
 * Binds the pager into the fragment: inject finds the view with id viewPager in source, fails with
 * a message naming mViewPager if it is absent, casts it to CyViewPager and stores it, and reset
 * nulls the field.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.view.CyViewPager;

public class GoodsFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.GoodsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (CyViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
