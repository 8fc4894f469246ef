package com.dalvadex.babychat.fragment;

import butterknife.ButterKnife;

/**
 * HeaderHolder binds no views of its own; the role header holders' injectors extend this one and
 * call super first.
 */
@SuppressWarnings("all")
public class HomeFragment$HeaderHolder$$ViewInjector<T extends com.dalvadex.babychat.fragment.HomeFragment.HeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void reset(T target) {
  }
}
