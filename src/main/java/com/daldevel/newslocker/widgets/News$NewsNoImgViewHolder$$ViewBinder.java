/*
 * Copies the four views of a no-picture news row into its holder's fields and clears them again.
 * bind finds each id in source with findRequiredView, which fails with the quoted field
 * description if that view is missing, then casts it to the field's type through castView. unbind
 * sets every field back to null so the holder stops referring to the row's views.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class News$NewsNoImgViewHolder$$ViewBinder<T extends News.NewsNoImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Sets the same four fields bind filled back to null.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.from = null;
    target.time = null;
    target.background = null;
  }
}
