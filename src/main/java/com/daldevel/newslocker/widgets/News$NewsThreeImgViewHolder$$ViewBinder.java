/*
 * Binds the seven views of a three-picture news row to its holder: the three texts, image_one to
 * image_three and the background layout. bind follows one pattern for each field: findRequiredView
 * finds the id in source or fails with the quoted field name, then castView assigns it with the
 * field's type. The three image views fill imageOne, imageTwo and imageThree in that order, and
 * the adapter shows the first three pictures of a story in them.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class News$NewsThreeImgViewHolder$$ViewBinder<T extends News.NewsThreeImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.image_one, "field 'imageOne'");
    target.imageOne = finder.castView(view, R.id.image_one, "field 'imageOne'");
    view = finder.findRequiredView(source, R.id.image_two, "field 'imageTwo'");
    target.imageTwo = finder.castView(view, R.id.image_two, "field 'imageTwo'");
    view = finder.findRequiredView(source, R.id.image_three, "field 'imageThree'");
    target.imageThree = finder.castView(view, R.id.image_three, "field 'imageThree'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Clears all seven fields, matching one for one the fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.from = null;
    target.time = null;
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
    target.background = null;
  }
}
