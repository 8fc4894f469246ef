/*
 * Binds ParentHolder to its inflated header. Three views are stored in the target's fields, and
 * eight views get debouncing click listeners that all call the target's onClick. A view that is
 * both a field and a click target is looked up once and serves both roles. reset nulls the three
 * fields.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class ParentHolder$$ViewInjector<T extends ParentHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout lacking any id makes inject throw, with the quoted
   * description naming the missing binding.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This single lookup serves both the mBabyAvatar field and its click handler.
    view = finder.findRequiredView(source, R.id.home_avatar_baby_record, "field 'mBabyAvatar' and method 'onClick'");
    // castView converts to the field's ImageView type, so a different view type under this id
    // fails the injection.
    target.mBabyAvatar = finder.castView(view, R.id.home_avatar_baby_record, "field 'mBabyAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // txtBabyName only displays text and gets no listener.
    view = finder.findRequiredView(source, R.id.txtBabyName, "field 'txtBabyName'");
    target.txtBabyName = finder.castView(view, R.id.txtBabyName, "field 'txtBabyName'");
    view = finder.findRequiredView(source, R.id.imgChange, "field 'imgChange' and method 'onClick'");
    target.imgChange = finder.castView(view, R.id.imgChange, "field 'imgChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_gg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_sp, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_kcb, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_zy, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The record block shares the avatar's branch in onClick, so both open the baby profile.
    view = finder.findRequiredView(source, R.id.home_baby_record_block, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_kq, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After reset, updateHeader would dereference null fields, so inject has to run again first.
   */
  @Override public void reset(T target) {
    target.mBabyAvatar = null;
    target.txtBabyName = null;
    target.imgChange = null;
  }
}
