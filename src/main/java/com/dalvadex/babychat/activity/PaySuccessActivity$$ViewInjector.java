/*
 * Binds the payment-success screen's views to the fields of a PaySuccessActivity and routes its
 * two buttons to the activity's click handler. inject() finds each view by id through the Finder,
 * casts it to the field's type and stores it. Both findRequiredView and castView get a description
 * of the target field, which they use in their error message. reset() clears the fields that
 * inject() set, but leaves the click listeners attached to the buttons.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class PaySuccessActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.PaySuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, so every id bound here must
    // exist in the activity's layout.
    view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
    // castView casts to the field's declared type; if the layout's widget class changes, the field
    // type must change with it or this cast fails.
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txtName, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.txtSinglePrice, "field 'txtSinglePrice'");
    target.txtSinglePrice = (TextView) finder.castView(view, R.id.txtSinglePrice, "field 'txtSinglePrice'");
    view = (View) finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.txtCount = (TextView) finder.castView(view, R.id.txtCount, "field 'txtCount'");
    view = (View) finder.findRequiredView(source, R.id.txtGbean, "field 'txtGbean'");
    target.txtGbean = (TextView) finder.castView(view, R.id.txtGbean, "field 'txtGbean'");
    view = (View) finder.findRequiredView(source, R.id.layGbean, "field 'layGbean'");
    target.layGbean = (FrameLayout) finder.castView(view, R.id.layGbean, "field 'layGbean'");
    view = (View) finder.findRequiredView(source, R.id.txtExpFee, "field 'txtExpFee'");
    target.txtExpFee = (TextView) finder.castView(view, R.id.txtExpFee, "field 'txtExpFee'");
    view = (View) finder.findRequiredView(source, R.id.txtTotalPrice, "field 'txtTotalPrice'");
    target.txtTotalPrice = (TextView) finder.castView(view, R.id.txtTotalPrice, "field 'txtTotalPrice'");
    view = (View) finder.findRequiredView(source, R.id.txtTruePay, "field 'txtTruePay'");
    target.txtTruePay = (TextView) finder.castView(view, R.id.txtTruePay, "field 'txtTruePay'");
    view = (View) finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
    target.txtNo = (TextView) finder.castView(view, R.id.txtNo, "field 'txtNo'");
    view = (View) finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = (TextView) finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = (View) finder.findRequiredView(source, R.id.txtExtra, "field 'txtExtra'");
    target.txtExtra = (TextView) finder.castView(view, R.id.txtExtra, "field 'txtExtra'");
    view = (View) finder.findRequiredView(source, R.id.layExtra, "field 'layExtra'");
    target.layExtra = (FrameLayout) finder.castView(view, R.id.layExtra, "field 'layExtra'");
    // The buttons are not kept in fields; they only get a listener, so the description names the
    // method rather than a field.
    view = (View) finder.findRequiredView(source, R.id.btnToOrder, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons call the same target.onClick, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.btnToBuy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every view field that inject() assigned, so the target keeps no references to views
   * after it is reset.
   */
  @Override public void reset(T target) {
    target.img = null;
    target.txtName = null;
    target.txtSinglePrice = null;
    target.txtCount = null;
    target.txtGbean = null;
    target.layGbean = null;
    target.txtExpFee = null;
    target.txtTotalPrice = null;
    target.txtTruePay = null;
    target.txtNo = null;
    target.txtTime = null;
    target.txtExtra = null;
    target.layExtra = null;
  }
}
