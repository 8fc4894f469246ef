/*
 * Binds the views of GoodsDetailNearFrag's inflated layout to its fields and sends clicks to its
 * OnClick method, in the form ButterKnife uses for its generated injectors. ButterKnife.inject
 * calls inject once the layout exists. Every lookup is required, so a missing id or a view of the
 * wrong type fails there, and the quoted description appears in the error. reset undoes the field
 * assignments.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class GoodsDetailNearFrag$$ViewInjector<T extends GoodsDetailNearFrag> implements ButterKnife.Injector<T> {

  /**
   * Each id is looked up in source and cast to the field's declared type. The one local view is
   * reused for every lookup, so each listener must be attached right after its own lookup and
   * before view is reassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'OnClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled. It then passes the view to target.OnClick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txtGoodsName, "field 'txtGoodsName'");
    target.txtGoodsName = finder.castView(view, R.id.txtGoodsName, "field 'txtGoodsName'");
    view = finder.findRequiredView(source, R.id.txtGprice, "field 'txtGprice'");
    target.txtGprice = finder.castView(view, R.id.txtGprice, "field 'txtGprice'");
    view = finder.findRequiredView(source, R.id.txtPrice, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txtPrice, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txtGoodsDes, "field 'txtGoodsDes'");
    target.txtGoodsDes = finder.castView(view, R.id.txtGoodsDes, "field 'txtGoodsDes'");
    view = finder.findRequiredView(source, R.id.txtStoreName, "field 'txtStoreName'");
    target.txtStoreName = finder.castView(view, R.id.txtStoreName, "field 'txtStoreName'");
    view = finder.findRequiredView(source, R.id.txtPhone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txtPhone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txtAddr, "field 'txtAddr'");
    target.txtAddr = finder.castView(view, R.id.txtAddr, "field 'txtAddr'");
    view = finder.findRequiredView(source, R.id.txtStoreDes, "field 'txtStoreDes'");
    target.txtStoreDes = finder.castView(view, R.id.txtStoreDes, "field 'txtStoreDes'");
    view = finder.findRequiredView(source, R.id.btnToOrder, "field 'btnToOrder' and method 'OnClick'");
    target.btnToOrder = finder.castView(view, R.id.btnToOrder, "field 'btnToOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // layPhone gets only a click listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layPhone, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Nulls the fields that inject set, so the fragment no longer holds its views. The listeners
   * attached to those views stay on them.
   */
  @Override public void reset(T target) {
    target.swipeLayout = null;
    target.img = null;
    target.txtGoodsName = null;
    target.txtGprice = null;
    target.txtPrice = null;
    target.txtGoodsDes = null;
    target.txtStoreName = null;
    target.txtPhone = null;
    target.txtAddr = null;
    target.txtStoreDes = null;
    target.btnToOrder = null;
  }
}
