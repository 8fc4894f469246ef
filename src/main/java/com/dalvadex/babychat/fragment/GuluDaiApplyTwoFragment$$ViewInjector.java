/*
 * Binds the five ImageView fields of GuluDaiApplyTwoFragment to views in the source by resource
 * id, and sets them back to null on reset.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GuluDaiApplyTwoFragment$$ViewInjector<T extends GuluDaiApplyTwoFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses ButterKnife's required-view search, passing a field description for its
     * error message, then casts the view to the field's ImageView type; the single view local is
     * reused for all five slots.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.idcard_one, "field 'idcardOne'");
        target.idcardOne = finder.castView(view, R.id.idcard_one, "field 'idcardOne'");
        view = finder.findRequiredView(source, R.id.idcard_two, "field 'idcardTwo'");
        target.idcardTwo = finder.castView(view, R.id.idcard_two, "field 'idcardTwo'");
        view = finder.findRequiredView(source, R.id.idcard_three, "field 'idcardThree'");
        target.idcardThree = finder.castView(view, R.id.idcard_three, "field 'idcardThree'");
        view = finder.findRequiredView(source, R.id.idcard_four, "field 'idcardFour'");
        target.idcardFour = finder.castView(view, R.id.idcard_four, "field 'idcardFour'");
        view = finder.findRequiredView(source, R.id.idcard_five, "field 'idcardFive'");
        target.idcardFive = finder.castView(view, R.id.idcard_five, "field 'idcardFive'");
    }

    /**
     * Sets all five fields to null; the fragment triggers this through ButterKnife.reset in
     * onDestroyView.
     */
    @Override public void reset(T target) {
        target.idcardOne = null;
        target.idcardTwo = null;
        target.idcardThree = null;
        target.idcardFour = null;
        target.idcardFive = null;
    }
}
