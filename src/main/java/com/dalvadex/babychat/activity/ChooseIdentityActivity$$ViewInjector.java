/*
 * Binds the three identity choices, parent, director and teacher, to the target's onIdentityClick,
 * each through a debouncing click listener.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class ChooseIdentityActivity$$ViewInjector<T extends ChooseIdentityActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the view is missing, naming the method in its message, so
        // every id must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.choose_group_parent, "method 'onIdentityClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onIdentityClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.choose_group_director, "method 'onIdentityClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onIdentityClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.choose_group_teacher, "method 'onIdentityClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onIdentityClick(p0);
            }
        });
    }

    /**
     * Does nothing, because no fields are injected and there are no references to clear.
     */
    public void reset(T target) {
    }
}
