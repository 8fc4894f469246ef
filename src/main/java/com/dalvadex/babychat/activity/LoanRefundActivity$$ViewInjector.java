/*
 * Binds each view field of a LoanRefundActivity to its layout view by id and connects the two
 * buttons' clicks to the activity's handlers; reset later nulls those same fields. Every lookup is
 * required, so a view missing from the layout makes the whole bind fail instead of leaving a field
 * null.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class LoanRefundActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoanRefundActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs findRequiredView with castView on the same id. The description string only
   * names the field in error messages, so keep it matching the field name when renaming.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtDes, "field 'txtDes'");
    target.txtDes = finder.castView(view, R.id.txtDes, "field 'txtDes'");
    view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.txtMath, "field 'txtMath'");
    target.txtMath = finder.castView(view, R.id.txtMath, "field 'txtMath'");
    view = finder.findRequiredView(source, R.id.layMath, "field 'layMath'");
    target.layMath = finder.castView(view, R.id.layMath, "field 'layMath'");
    view = finder.findRequiredView(source, R.id.txtStage, "field 'txtStage'");
    target.txtStage = finder.castView(view, R.id.txtStage, "field 'txtStage'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'OnClick'");
    target.btnApply = finder.castView(view, R.id.btnApply, "field 'btnApply'");
    // The listener is attached to the found view, which is the same object now held in btnApply.
    // DebouncingOnClickListener forwards the click through doClick, so the activity's OnClick
    // receives the tapped view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnfuzhi, "field 'btnFuzhi' and method 'OnFuzhiClick'");
    target.btnFuzhi = finder.castView(view, R.id.btnfuzhi, "field 'btnFuzhi'");
    // Same pattern as the apply button: the copy button's clicks reach OnFuzhiClick through
    // doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnFuzhiClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loan_refund_prompt, "field 'loanRefundPrompt'");
    target.loanRefundPrompt = finder.castView(view, R.id.loan_refund_prompt, "field 'loanRefundPrompt'");
  }

  /**
   * Must clear exactly the nine fields that inject assigns, so the target no longer holds its
   * views; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.txtDes = null;
    target.txtMoney = null;
    target.txtMath = null;
    target.layMath = null;
    target.txtStage = null;
    target.mRefreshLayout = null;
    target.btnApply = null;
    target.btnFuzhi = null;
    target.loanRefundPrompt = null;
  }
}
