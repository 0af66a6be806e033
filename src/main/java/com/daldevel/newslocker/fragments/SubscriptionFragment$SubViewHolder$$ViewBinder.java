/*
 * Fills a list row holder's image, title, count and its two subscribe and unsubscribe text views
 * by looking each one up by id under the row view and casting it to the field's type. A missing
 * view stops binding with an error naming the field. unbind nulls all five fields.
 */
package com.daldevel.newslocker.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class SubscriptionFragment$SubViewHolder$$ViewBinder<T extends SubscriptionFragment.SubViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only label the error for a missing view; the id alone decides which view is
   * found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'img'");
    target.img = finder.castView(view, R.id.image, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.sub, "field 'sub'");
    target.sub = finder.castView(view, R.id.sub, "field 'sub'");
    view = finder.findRequiredView(source, R.id.unsub, "field 'unSub'");
    target.unSub = finder.castView(view, R.id.unsub, "field 'unSub'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.title = null;
    target.num = null;
    target.sub = null;
    target.unSub = null;
  }
}
