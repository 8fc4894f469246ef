/*
 * Binds TopicViewHolder's view fields to children of a source view and wires their clicks when
 * ButterKnife.inject runs on the holder. inject looks up each id with findRequiredView, which
 * throws when the id is missing, and casts the view to the field's type. For avatar, digg, comment
 * and share it also installs a DebouncingOnClickListener that forwards to onAvatarClick or
 * onActionClick. reset nulls the same fields but leaves the click listeners on the views.
 */
package com.dalvadex.babychat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * T is the holder or a subclass; the holder's fields are package-private, so this class in the
 * same package can assign them directly.
 */
public class TopicViewHolder$$ViewInjector<T extends com.dalvadex.babychat.view.TopicViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field and method; it is used in the error message when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avater' and method 'onAvatarClick'");
    target.avater = finder.castView(view, R.id.avatar, "field 'avater'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable it posts to
    // the main thread has run, so a fast double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.images, "field 'images'");
    target.images = finder.castView(view, R.id.images, "field 'images'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.timestamp, "field 'timestamp'");
    // digg, comment and share all route to the same onActionClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.digg, "field 'digg' and method 'onActionClick'");
    target.digg = finder.castView(view, R.id.digg, "field 'digg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onActionClick(p0);
        }
      });
    // The comment id is stored in btnComment, not in a field named comment.
    view = finder.findRequiredView(source, R.id.comment, "field 'btnComment' and method 'onActionClick'");
    target.btnComment = finder.castView(view, R.id.comment, "field 'btnComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onActionClick(p0);
        }
      });
    // commentBlock, diggBlock and fgf are declared as plain View fields, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.comment_block, "field 'commentBlock'");
    target.commentBlock = view;
    view = finder.findRequiredView(source, R.id.digged_block, "field 'diggBlock'");
    target.diggBlock = view;
    view = finder.findRequiredView(source, R.id.digged_list, "field 'digglist'");
    target.digglist = finder.castView(view, R.id.digged_list, "field 'digglist'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentlist'");
    target.commentlist = finder.castView(view, R.id.comment_list, "field 'commentlist'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onActionClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fgf, "field 'fgf'");
    target.fgf = view;
  }

  /**
   * Drops the holder's references to the views; listeners set in inject stay attached and still
   * reference target.
   */
  @Override public void reset(T target) {
    target.avater = null;
    target.type = null;
    target.nickname = null;
    target.content = null;
    target.images = null;
    target.timestamp = null;
    target.digg = null;
    target.btnComment = null;
    target.commentBlock = null;
    target.diggBlock = null;
    target.digglist = null;
    target.commentlist = null;
    target.share = null;
    target.fgf = null;
  }
}
