/*
 * Binds the views of a LoanHomeActivity to its fields and wires its click handlers, using
 * ButterKnife's Finder to look up each view by resource id in the source. inject writes each found
 * view straight into the target's package-visible field. The six clickable views all forward to
 * the target's single onClick(View), which then dispatches on the view id. reset drops the field
 * references again and leaves the listeners already set on the views in place.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class LoanHomeActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoanHomeActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, so a layout lacking any of these ids makes inject fail at
     * once instead of leaving a null field. The quoted text names the field, and the handler where
     * there is one, in that failure message. The local view is reused for every lookup, so each
     * listener must be attached right after its own lookup, before view is reassigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        // castView converts the found View to the field's declared type, so a layout element of
        // the wrong class fails here with the same field description instead of at first use.
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.layBanner, "field 'layBanner'");
        target.layBanner = finder.castView(view, R.id.layBanner, "field 'layBanner'");
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
        target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
        view = finder.findRequiredView(source, R.id.txtPerMoney, "field 'txtPerMoney'");
        target.txtPerMoney = finder.castView(view, R.id.txtPerMoney, "field 'txtPerMoney'");
        view = finder.findRequiredView(source, R.id.txtStage, "field 'txtStage'");
        target.txtStage = finder.castView(view, R.id.txtStage, "field 'txtStage'");
        view = finder.findRequiredView(source, R.id.layRate, "field 'layRate' and method 'onClick'");
        // layRate is declared as a plain View, so the found view is assigned with no cast.
        target.layRate = view;
        // Clicks go through a DebouncingOnClickListener, which drops rapid repeat taps so the
        // target's onClick sees one call per burst. p0 is the clicked view, which lets onClick
        // tell the handlers apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.txtOriRage, "field 'txtOriRage'");
        target.txtOriRage = finder.castView(view, R.id.txtOriRage, "field 'txtOriRage'");
        view = finder.findRequiredView(source, R.id.txtCutRage, "field 'txtCutRage'");
        target.txtCutRage = finder.castView(view, R.id.txtCutRage, "field 'txtCutRage'");
        view = finder.findRequiredView(source, R.id.txtCut, "field 'txtCut'");
        target.txtCut = finder.castView(view, R.id.txtCut, "field 'txtCut'");
        view = finder.findRequiredView(source, R.id.txtCurNo, "field 'txtCurNo'");
        target.txtCurNo = finder.castView(view, R.id.txtCurNo, "field 'txtCurNo'");
        view = finder.findRequiredView(source, R.id.txtTotalNo, "field 'txtTotalNo'");
        target.txtTotalNo = finder.castView(view, R.id.txtTotalNo, "field 'txtTotalNo'");
        view = finder.findRequiredView(source, R.id.btnSub, "field 'btnSub' and method 'onClick'");
        // btnSub gets both its typed field and a listener, and the listener is set on view, which
        // still holds the same button at this point.
        target.btnSub = finder.castView(view, R.id.btnSub, "field 'btnSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // btn12 and btn24 are radio buttons in the group, and their clicks also reach onClick, so
        // the page can redraw for the newly chosen term.
        view = finder.findRequiredView(source, R.id.btn12, "field 'btn12' and method 'onClick'");
        target.btn12 = finder.castView(view, R.id.btn12, "field 'btn12'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.btn24, "field 'btn24' and method 'onClick'");
        target.btn24 = finder.castView(view, R.id.btn24, "field 'btn24'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onClick'");
        target.btnApply = finder.castView(view, R.id.btnApply, "field 'btnApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Sets back to null every field that inject assigns, so the activity no longer holds those
   * views. After this the view fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.layBanner = null;
    target.group = null;
    target.txtMoney = null;
    target.txtPerMoney = null;
    target.txtStage = null;
    target.layRate = null;
    target.txtOriRage = null;
    target.txtCutRage = null;
    target.txtCut = null;
    target.txtCurNo = null;
    target.txtTotalNo = null;
    target.btnSub = null;
    target.btnAdd = null;
    target.btn12 = null;
    target.btn24 = null;
    target.btnApply = null;
  }
}
