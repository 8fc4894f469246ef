/*
 * Binds the check box and the telephone text view of GuluDaiApplyFourFragment from a view
 * hierarchy, routes taps on the telephone view to the fragment's OnClick, and clears both fields
 * on reset.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class GuluDaiApplyFourFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.GuluDaiApplyFourFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at inject time if the id is absent; the quoted text only names
        // the member in that error.
        view = finder.findRequiredView(source, R.id.guludai_apply_four_check, "field 'guludaiApplyFourCheck'");
        target.guludaiApplyFourCheck = finder.castView(view, R.id.guludai_apply_four_check, "field 'guludaiApplyFourCheck'");
        view = finder.findRequiredView(source, R.id.txtTel, "field 'txtTel' and method 'OnClick'");
        target.txtTel = finder.castView(view, R.id.txtTel, "field 'txtTel'");
        // Debouncing drops a repeat tap that arrives before the previous one has been dispatched.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        target.guludaiApplyFourCheck = null;
        target.txtTel = null;
    }
}
