/*
 * Connects LoanStatusActivity's view fields to the views of its layout, and routes clicks on the
 * phone text to the activity's OnClick method. inject fetches each view by id from source through
 * the Finder, casts it to the field's declared type and stores it on the target. reset clears
 * those same fields. inject can only succeed once the layout holding all these ids is in place,
 * which is why the activity calls ButterKnife.inject right after setContentView.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

/**
 * Typed to T, so one injector serves LoanStatusActivity or any subclass of it, writing straight
 * into its package-visible fields.
 */
public class LoanStatusActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoanStatusActivity> implements ButterKnife.Injector<T> {

  /**
   * A single reused view variable carries each lookup into its cast. The order of lookups does not
   * matter, since every binding is independent of the others.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted description names the field in that error. A layout edit that drops an id therefore
    // shows up at inject time rather than as a later NullPointerException.
    view = (View) finder.findRequiredView(source, R.id.guludai_apply_button, "field 'guludaiApplyButton'");
    // castView checks the view against the field type, so swapping a TextView for another widget
    // in the layout fails here with the same field description.
    target.guludaiApplyButton = (Button) finder.castView(view, R.id.guludai_apply_button, "field 'guludaiApplyButton'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_tip_input, "field 'guludaiAuditstatusTipInput'");
    target.guludaiAuditstatusTipInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_tip_input, "field 'guludaiAuditstatusTipInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_name_input, "field 'guludaiAuditstatusNameInput'");
    target.guludaiAuditstatusNameInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_name_input, "field 'guludaiAuditstatusNameInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_idcard_input, "field 'guludaiAuditstatusIdcardInput'");
    target.guludaiAuditstatusIdcardInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_idcard_input, "field 'guludaiAuditstatusIdcardInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_money_input, "field 'guludaiAuditstatusMoneyInput'");
    target.guludaiAuditstatusMoneyInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_money_input, "field 'guludaiAuditstatusMoneyInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_staging_input, "field 'guludaiAuditstatusStagingInput'");
    target.guludaiAuditstatusStagingInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_staging_input, "field 'guludaiAuditstatusStagingInput'");
    view = (View) finder.findRequiredView(source, R.id.auditstatus_image, "field 'auditstatusImage'");
    target.auditstatusImage = (ImageView) finder.castView(view, R.id.auditstatus_image, "field 'auditstatusImage'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_monthlyrepayment_input, "field 'guludaiAuditstatusMonthlyrepaymentInput'");
    target.guludaiAuditstatusMonthlyrepaymentInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_monthlyrepayment_input, "field 'guludaiAuditstatusMonthlyrepaymentInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_repaymentformula_input, "field 'guludaiAuditstatusRepaymentformulaInput'");
    target.guludaiAuditstatusRepaymentformulaInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_repaymentformula_input, "field 'guludaiAuditstatusRepaymentformulaInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_collectionmode_input, "field 'guludaiAuditstatusCollectionmodeInput'");
    target.guludaiAuditstatusCollectionmodeInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_collectionmode_input, "field 'guludaiAuditstatusCollectionmodeInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_collectionaccount_input, "field 'guludaiAuditstatusCollectionaccountInput'");
    target.guludaiAuditstatusCollectionaccountInput = (TextView) finder.castView(view, R.id.guludai_auditstatus_collectionaccount_input, "field 'guludaiAuditstatusCollectionaccountInput'");
    view = (View) finder.findRequiredView(source, R.id.guludai_auditstatus_processingtime_list, "field 'guludaiAuditstatusProcessingtimeList'");
    target.guludaiAuditstatusProcessingtimeList = (ListView) finder.castView(view, R.id.guludai_auditstatus_processingtime_list, "field 'guludaiAuditstatusProcessingtimeList'");
    view = (View) finder.findRequiredView(source, R.id.guludai_apple_one_auditstatus_txt, "field 'guludaiAppleOneAuditstatusTxt'");
    target.guludaiAppleOneAuditstatusTxt = (TextView) finder.castView(view, R.id.guludai_apple_one_auditstatus_txt, "field 'guludaiAppleOneAuditstatusTxt'");
    // The description mentions both the field and the click method because this one view backs
    // both bindings.
    view = (View) finder.findRequiredView(source, R.id.guludai_apple_auditstatus_phone, "field 'txtPhone' and method 'OnClick'");
    target.txtPhone = (TextView) finder.castView(view, R.id.guludai_apple_auditstatus_phone, "field 'txtPhone'");
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a quick
    // double tap invokes OnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on unchanged, and OnClick then compares its id before
          // acting.
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears every field set by inject so the target no longer holds the views. The click listener
   * on the phone view is not removed here.
   */
  @Override public void reset(T target) {
    target.guludaiApplyButton = null;
    target.guludaiAuditstatusTipInput = null;
    target.guludaiAuditstatusNameInput = null;
    target.guludaiAuditstatusIdcardInput = null;
    target.guludaiAuditstatusMoneyInput = null;
    target.guludaiAuditstatusStagingInput = null;
    target.auditstatusImage = null;
    target.guludaiAuditstatusMonthlyrepaymentInput = null;
    target.guludaiAuditstatusRepaymentformulaInput = null;
    target.guludaiAuditstatusCollectionmodeInput = null;
    target.guludaiAuditstatusCollectionaccountInput = null;
    target.guludaiAuditstatusProcessingtimeList = null;
    target.guludaiAppleOneAuditstatusTxt = null;
    target.txtPhone = null;
  }
}
