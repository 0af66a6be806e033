/*
 * Attaches SelectNotifyAppActivity's three app grids, their three section labels and the toolbar
 * to the layout views with matching ids, and detaches them on unbind. bind looks each id up in
 * source and casts it into the field. A missing view or one of the wrong type fails with an
 * exception that quotes the field name, leaving later fields unset.
 */
package com.daldevel.newslocker.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class SelectNotifyAppActivity$$ViewBinder<T extends com.daldevel.newslocker.activities.SelectNotifyAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_app, "field 'mHotApp'");
    target.mHotApp = finder.castView(view, R.id.hot_app, "field 'mHotApp'");
    view = finder.findRequiredView(source, R.id.other_app, "field 'mOtherApp'");
    target.mOtherApp = finder.castView(view, R.id.other_app, "field 'mOtherApp'");
    view = finder.findRequiredView(source, R.id.select_app, "field 'mSelectApp'");
    target.mSelectApp = finder.castView(view, R.id.select_app, "field 'mSelectApp'");
    view = finder.findRequiredView(source, R.id.select, "field 'mSelect'");
    target.mSelect = finder.castView(view, R.id.select, "field 'mSelect'");
    view = finder.findRequiredView(source, R.id.hot, "field 'mHot'");
    target.mHot = finder.castView(view, R.id.hot, "field 'mHot'");
    view = finder.findRequiredView(source, R.id.other, "field 'mOther'");
    target.mOther = finder.castView(view, R.id.other, "field 'mOther'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToorBar'");
    target.mToorBar = finder.castView(view, R.id.toolbar, "field 'mToorBar'");
  }

  @Override
  public void unbind(T target) {
    // All seven fields are nulled so the activity does not keep the views after unbinding.
    target.mHotApp = null;
    target.mOtherApp = null;
    target.mSelectApp = null;
    target.mSelect = null;
    target.mHot = null;
    target.mOther = null;
    target.mToorBar = null;
  }
}
