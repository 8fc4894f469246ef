/*
 * Binds seven views of the loan-submit layout into fields of the target activity, and clears those
 * fields again. inject finds each id in source through the ButterKnife finder and casts the view
 * to the field's declared type. reset sets the same seven fields back to null. The
 * ButterKnife.inject call supplies the finder and has to run after the layout is set, or none of
 * the ids can be found.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class LoanSubmitActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoanSubmitActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the quoted field when the id is missing, so a
    // layout without any one of these ids stops the screen at inject time instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.loan_submit_tag, "field 'loanSubmitTag'");
    target.loanSubmitTag = finder.castView(view, R.id.loan_submit_tag, "field 'loanSubmitTag'");
    view = finder.findRequiredView(source, R.id.loan_submit_image, "field 'loanSubmitImage'");
    target.loanSubmitImage = finder.castView(view, R.id.loan_submit_image, "field 'loanSubmitImage'");
    view = finder.findRequiredView(source, R.id.loan_submit_image_view, "field 'loanSubmitImageView'");
    target.loanSubmitImageView = finder.castView(view, R.id.loan_submit_image_view, "field 'loanSubmitImageView'");
    view = finder.findRequiredView(source, R.id.loan_submit_content, "field 'loanSubmitContent'");
    target.loanSubmitContent = finder.castView(view, R.id.loan_submit_content, "field 'loanSubmitContent'");
    view = finder.findRequiredView(source, R.id.loan_submit_btn, "field 'loanSubmitBtn'");
    target.loanSubmitBtn = finder.castView(view, R.id.loan_submit_btn, "field 'loanSubmitBtn'");
    view = finder.findRequiredView(source, R.id.loan_submit_tel, "field 'loanSubmitTel'");
    target.loanSubmitTel = finder.castView(view, R.id.loan_submit_tel, "field 'loanSubmitTel'");
    view = finder.findRequiredView(source, R.id.loan_submit_image_xiao, "field 'loanSubmitImageXiao'");
    target.loanSubmitImageXiao = finder.castView(view, R.id.loan_submit_image_xiao, "field 'loanSubmitImageXiao'");
  }

  /**
   * Matches inject field for field; a field added to inject needs its own null assignment here
   * too.
   */
  @Override public void reset(T target) {
    target.loanSubmitTag = null;
    target.loanSubmitImage = null;
    target.loanSubmitImageView = null;
    target.loanSubmitContent = null;
    target.loanSubmitBtn = null;
    target.loanSubmitTel = null;
    target.loanSubmitImageXiao = null;
  }
}
