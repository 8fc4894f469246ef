/*
 * Binds TeacherHolder's header views and click handling: inject looks up each view by id in
 * source, stores three of them in the holder's fields, and attaches a debouncing click listener to
 * six views. All six listeners forward to the holder's single onClick, which then branches on the
 * view id. reset nulls only the three fields; the listeners stay on the views.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class TeacherHolder$$ViewInjector<T extends TeacherHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description rather than returning null when the id is
    // absent, so every listed id must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.imgClass, "field 'imgClass'");
    target.imgClass = (ImageView) finder.castView(view, R.id.imgClass, "field 'imgClass'");
    view = (View) finder.findRequiredView(source, R.id.txtClassName, "field 'txtClassName'");
    target.txtClassName = (TextView) finder.castView(view, R.id.txtClassName, "field 'txtClassName'");
    // imgChange is both stored and clicked, so the same view gets a field and a listener.
    view = (View) finder.findRequiredView(source, R.id.imgChange, "field 'imgChange' and method 'onClick'");
    target.imgChange = (ImageView) finder.castView(view, R.id.imgChange, "field 'imgChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only clicked, never stored, so reset has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.main_t_bzzy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.main_t_yngg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.checkout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layClass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.main_p_sp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.imgClass = null;
    target.txtClassName = null;
    target.imgChange = null;
  }
}
