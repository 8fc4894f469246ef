/*
 * Binds the views of LoanDetailActivity's layout to its fields and wires three click listeners.
 * ButterKnife calls inject with a Finder and the source to search, and calls reset when the
 * bindings are dropped. inject looks up each id with findRequiredView, casts the view where the
 * field's type is narrower than View, and stores it on the target; reset sets those same fields
 * back to null. Clicks on btnApply, txtRule and layPhone all go to the target's single onClick,
 * which tells them apart by view id.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

/**
 * T is bounded by LoanDetailActivity so this code can write that class's package-private fields
 * directly; ButterKnife.inject(this) in the activity finds this class by its name, the activity's
 * name plus $$ViewInjector.
 */
public class LoanDetailActivity$$ViewInjector<T extends LoanDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and its message includes the
    // description string, so every id here must exist in the inflated layout; the text serves only
    // that message.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.txtTips, "field 'txtTips'");
    target.txtTips = finder.castView(view, R.id.txtTips, "field 'txtTips'");
    view = finder.findRequiredView(source, R.id.layRate, "field 'layRate'");
    // layRate's field is typed View, so the found view is stored without castView; the same holds
    // for layMath, layPayDone, layPay, layDate and txtWaitSure.
    target.layRate = view;
    view = finder.findRequiredView(source, R.id.layMath, "field 'layMath'");
    target.layMath = view;
    view = finder.findRequiredView(source, R.id.layMathText, "field 'layMathText'");
    // castView casts to the field's declared type, here TextView, and reports the field name in
    // the error if the layout holds a view of another type.
    target.layMathText = finder.castView(view, R.id.layMathText, "field 'layMathText'");
    view = finder.findRequiredView(source, R.id.txtCut, "field 'txtCut'");
    target.txtCut = finder.castView(view, R.id.txtCut, "field 'txtCut'");
    view = finder.findRequiredView(source, R.id.layPayDone, "field 'layPayDone'");
    target.layPayDone = view;
    view = finder.findRequiredView(source, R.id.layPay, "field 'layPay'");
    target.layPay = view;
    view = finder.findRequiredView(source, R.id.txtDateCount, "field 'txtDateCount'");
    target.txtDateCount = finder.castView(view, R.id.txtDateCount, "field 'txtDateCount'");
    view = finder.findRequiredView(source, R.id.txtDateTag, "field 'txtDateTag'");
    target.txtDateTag = finder.castView(view, R.id.txtDateTag, "field 'txtDateTag'");
    view = finder.findRequiredView(source, R.id.txtDoneDate, "field 'txtDoneDate'");
    target.txtDoneDate = finder.castView(view, R.id.txtDoneDate, "field 'txtDoneDate'");
    view = finder.findRequiredView(source, R.id.LinearDateTag, "field 'LinearDateTag'");
    target.LinearDateTag = finder.castView(view, R.id.LinearDateTag, "field 'LinearDateTag'");
    view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.txtRateCut, "field 'txtRateCut'");
    target.txtRateCut = finder.castView(view, R.id.txtRateCut, "field 'txtRateCut'");
    view = finder.findRequiredView(source, R.id.txtRate, "field 'txtRate'");
    target.txtRate = finder.castView(view, R.id.txtRate, "field 'txtRate'");
    view = finder.findRequiredView(source, R.id.txtTotalMoney, "field 'txtTotalMoney'");
    target.txtTotalMoney = finder.castView(view, R.id.txtTotalMoney, "field 'txtTotalMoney'");
    view = finder.findRequiredView(source, R.id.txtApplyTime, "field 'txtApplyTime'");
    target.txtApplyTime = finder.castView(view, R.id.txtApplyTime, "field 'txtApplyTime'");
    view = finder.findRequiredView(source, R.id.txtStartTime, "field 'txtStartTime'");
    target.txtStartTime = finder.castView(view, R.id.txtStartTime, "field 'txtStartTime'");
    view = finder.findRequiredView(source, R.id.txtEndTime, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.txtEndTime, "field 'txtEndTime'");
    view = finder.findRequiredView(source, R.id.txtTotalStage, "field 'txtTotalStage'");
    target.txtTotalStage = finder.castView(view, R.id.txtTotalStage, "field 'txtTotalStage'");
    view = finder.findRequiredView(source, R.id.txtCurStage, "field 'txtCurStage'");
    target.txtCurStage = finder.castView(view, R.id.txtCurStage, "field 'txtCurStage'");
    view = finder.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onClick'");
    target.btnApply = finder.castView(view, R.id.btnApply, "field 'btnApply'");
    // The listener goes on the found view itself; DebouncingOnClickListener suppresses rapid
    // repeat clicks before calling doClick, which passes the view on so its id selects the branch
    // in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRule, "field 'txtRule' and method 'onClick'");
    target.txtRule = finder.castView(view, R.id.txtRule, "field 'txtRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layDate, "field 'layDate'");
    target.layDate = view;
    view = finder.findRequiredView(source, R.id.txtWaitSure, "field 'txtWaitSure'");
    target.txtWaitSure = view;
    // layPhone gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layPhone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the 25 fields that inject assigned, in the same order; the click listeners stay attached
   * to the views.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.txtTips = null;
    target.layRate = null;
    target.layMath = null;
    target.layMathText = null;
    target.txtCut = null;
    target.layPayDone = null;
    target.layPay = null;
    target.txtDateCount = null;
    target.txtDateTag = null;
    target.txtDoneDate = null;
    target.LinearDateTag = null;
    target.txtMoney = null;
    target.txtRateCut = null;
    target.txtRate = null;
    target.txtTotalMoney = null;
    target.txtApplyTime = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtTotalStage = null;
    target.txtCurStage = null;
    target.btnApply = null;
    target.txtRule = null;
    target.layDate = null;
    target.txtWaitSure = null;
  }
}
