/*
 * Fills the title, image and content fields of a NewsViewHolder from its item view, and clears
 * them on unbind. A missing id or a wrong view type makes bind throw with the quoted field name.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$NewsViewHolder$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.image = null;
    target.content = null;
  }
}
