/*
 * Binds the five views of a one-picture news row (title, from, time, image and the background
 * layout) to its holder, and releases them. bind looks up each id in source in turn, and the first
 * one missing stops it with a failure naming that field. castView gives each view the type of its
 * field, so the ids must point at views of those types. unbind sets every field to null.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class News$NewsOneImgViewHolder$$ViewBinder<T extends News.NewsOneImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Undoes bind, so the holder keeps no reference to the row after it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.from = null;
    target.time = null;
    target.image = null;
    target.background = null;
  }
}
