/*
 * Binds the three buttons of CyFragDialog's layout to its fields and routes their clicks to its
 * handler methods. inject looks up each view by id on the given source, casts it into the matching
 * field, and attaches a debouncing click listener that calls the matching method on the target.
 * reset nulls the same three fields so the fragment no longer holds the views after they are
 * released.
 */
package com.dalvadex.babychat.util;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class CyFragDialog$$ViewInjector<T extends CyFragDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.topic_remove_select, "field 'btnDel' and method 'onRemoveImageClick'");
    target.btnDel = finder.castView(view, R.id.topic_remove_select, "field 'btnDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_take_photo, "field 'btnTake' and method 'onTakePhotoClick'");
    target.btnTake = finder.castView(view, R.id.topic_take_photo, "field 'btnTake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTakePhotoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_choose_file, "field 'btnChoose' and method 'onChooseImageClick'");
    target.btnChoose = finder.castView(view, R.id.topic_choose_file, "field 'btnChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseImageClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views that are being
   * discarded.
   */
  @Override public void reset(T target) {
    target.btnDel = null;
    target.btnTake = null;
    target.btnChoose = null;
  }
}
