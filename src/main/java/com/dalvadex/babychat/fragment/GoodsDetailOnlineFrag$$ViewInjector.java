/*
 * Binds GoodsDetailOnlineFrag's views to its fields and wires its click handling, in the form
 * ButterKnife uses for its generated injectors. inject looks up each id as required and casts it,
 * failing with the quoted description when a view is missing or of the wrong type. Every click
 * listener forwards to target.OnClick, which branches on the view id. reset nulls the fields
 * again.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class GoodsDetailOnlineFrag$$ViewInjector<T extends GoodsDetailOnlineFrag> implements ButterKnife.Injector<T> {

  /**
   * One local view is reused for every lookup, so each listener has to be set right after its own
   * lookup and before view is reassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'OnClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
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
    // layImg is bound as a field only, with no listener. Clicks on the gallery images are attached
    // by the fragment when it adds child views to it.
    view = finder.findRequiredView(source, R.id.layImg, "field 'layImg'");
    target.layImg = finder.castView(view, R.id.layImg, "field 'layImg'");
    view = finder.findRequiredView(source, R.id.btnToOrder, "field 'btnToOrder' and method 'OnClick'");
    target.btnToOrder = finder.castView(view, R.id.btnToOrder, "field 'btnToOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The shipping-fee text view has a field but no listener.
    view = finder.findRequiredView(source, R.id.txtExpFee, "field 'txtExpFee'");
    target.txtExpFee = finder.castView(view, R.id.txtExpFee, "field 'txtExpFee'");
    view = finder.findRequiredView(source, R.id.layPhone, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // layPhone and btnToStore get listeners but no fields, so reset leaves them alone.
    view = finder.findRequiredView(source, R.id.btnToStore, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Clears only the fields that inject assigned. The listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.swipeLayout = null;
    target.img = null;
    target.txtGoodsName = null;
    target.txtGprice = null;
    target.txtPrice = null;
    target.txtGoodsDes = null;
    target.layImg = null;
    target.btnToOrder = null;
    target.txtExpFee = null;
  }
}
