/*
 * Binds the views of the CreateOrderActivity layout into that activity's fields and routes their
 * clicks to its onClick method. For each id, inject asks the ButterKnife Finder for the view
 * inside source and stores it in the matching field, casting with castView where the field is
 * narrower than View. For clickable ids it also attaches a DebouncingOnClickListener that forwards
 * to target.onClick. reset clears the same fields afterwards, so the two methods must stay in step
 * whenever a bound field is added or removed.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

/**
 * The bound type is generic, so any subclass of CreateOrderActivity can be bound by this injector.
 * The fields it writes have no access modifier in the activity, which is why this class sits in
 * the same package.
 */
public class CreateOrderActivity$$ViewInjector<T extends CreateOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error built from the description string when an id is missing.
   * Every id below must therefore exist in the layout set before injection. The single view local
   * is reused for each lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layZfb, "field 'layZfb' and method 'onClick'");
    target.layZfb = view;
    // Every listener forwards to the same onClick, which tells the views apart by id. The
    // debouncing base class drops a click that follows too closely on an earlier one, so a quick
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layYl, "field 'layYl' and method 'onClick'");
    target.layYl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkZfb, "field 'checkZfb'");
    // castView converts the found view to the field's declared type, here a CheckBox. It reports
    // the field description if the view is of another type.
    target.checkZfb = finder.castView(view, R.id.checkZfb, "field 'checkZfb'");
    view = finder.findRequiredView(source, R.id.checkYl, "field 'checkYl'");
    target.checkYl = finder.castView(view, R.id.checkYl, "field 'checkYl'");
    view = finder.findRequiredView(source, R.id.tacker_layout, "field 'tacker_layout'");
    // Fields declared as plain View take the found view directly, with no cast.
    target.tacker_layout = view;
    view = finder.findRequiredView(source, R.id.tacker_name, "field 'tacker_name'");
    target.tacker_name = finder.castView(view, R.id.tacker_name, "field 'tacker_name'");
    view = finder.findRequiredView(source, R.id.tacker_phone, "field 'tacker_phone'");
    target.tacker_phone = finder.castView(view, R.id.tacker_phone, "field 'tacker_phone'");
    // The field name and the id differ here: tacker_addr is filled from order_center_addr.
    view = finder.findRequiredView(source, R.id.order_center_addr, "field 'tacker_addr'");
    target.tacker_addr = finder.castView(view, R.id.order_center_addr, "field 'tacker_addr'");
    view = finder.findRequiredView(source, R.id.txtTakerTip, "field 'txtTakerTip'");
    target.txtTakerTip = finder.castView(view, R.id.txtTakerTip, "field 'txtTakerTip'");
    view = finder.findRequiredView(source, R.id.layGbean, "field 'layGbean'");
    target.layGbean = view;
    view = finder.findRequiredView(source, R.id.edtGean, "field 'edtGean'");
    target.edtGean = finder.castView(view, R.id.edtGean, "field 'edtGean'");
    view = finder.findRequiredView(source, R.id.txtGeanValue, "field 'txtGeanValue'");
    target.txtGeanValue = finder.castView(view, R.id.txtGeanValue, "field 'txtGeanValue'");
    view = finder.findRequiredView(source, R.id.txtGoodsName, "field 'txtGoodsName'");
    target.txtGoodsName = finder.castView(view, R.id.txtGoodsName, "field 'txtGoodsName'");
    view = finder.findRequiredView(source, R.id.txtGprice, "field 'txtGprice'");
    target.txtGprice = finder.castView(view, R.id.txtGprice, "field 'txtGprice'");
    view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.layCount, "field 'layCount'");
    target.layCount = view;
    view = finder.findRequiredView(source, R.id.layExpFee, "field 'layExpFee'");
    target.layExpFee = view;
    view = finder.findRequiredView(source, R.id.txtExpFee, "field 'txtExpFee'");
    target.txtExpFee = finder.castView(view, R.id.txtExpFee, "field 'txtExpFee'");
    view = finder.findRequiredView(source, R.id.txtSubTotal, "field 'txtSubTotal'");
    target.txtSubTotal = finder.castView(view, R.id.txtSubTotal, "field 'txtSubTotal'");
    view = finder.findRequiredView(source, R.id.txtTotal, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txtTotal, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.edtExtra, "field 'edtExtra'");
    target.edtExtra = finder.castView(view, R.id.edtExtra, "field 'edtExtra'");
    view = finder.findRequiredView(source, R.id.layAdd, "field 'layAdd' and method 'onClick'");
    // layAdd and layTaker are both stored and clickable, because the activity switches their
    // visibility depending on whether a receiver is set.
    target.layAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layTaker, "field 'layTaker' and method 'onClick'");
    target.layTaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids from here on only get a listener; their views are not kept in any field.
    view = finder.findRequiredView(source, R.id.layGbeanRule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jianjian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiajia, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that inject stored. The click-only views have no field to clear, and the
   * listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.layZfb = null;
    target.layYl = null;
    target.checkZfb = null;
    target.checkYl = null;
    target.tacker_layout = null;
    target.tacker_name = null;
    target.tacker_phone = null;
    target.tacker_addr = null;
    target.txtTakerTip = null;
    target.layGbean = null;
    target.edtGean = null;
    target.txtGeanValue = null;
    target.txtGoodsName = null;
    target.txtGprice = null;
    target.txtCount = null;
    target.layCount = null;
    target.layExpFee = null;
    target.txtExpFee = null;
    target.txtSubTotal = null;
    target.txtTotal = null;
    target.edtExtra = null;
    target.layAdd = null;
    target.layTaker = null;
  }
}
