/*
 * Binds the MoreFragment's annotated fields for ButterKnife. bind looks up each view by id in
 * source, casts it to the field's type and assigns it straight into the target, which needs those
 * fields to be non-private. unbind clears the same twelve fields so the fragment drops its view
 * references.
 */
package com.daldevel.newslocker.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class MoreFragment$$ViewBinder<T extends com.daldevel.newslocker.fragments.MoreFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and uses the quoted
    // field description in its error message.
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.toolbar, "field \'mToolBar\'");
    // castView casts the view to the type of the field being assigned; a layout view of another
    // class fails here instead of at first use.
    target.mToolBar = finder.castView(view, com.daldevel.newslocker.R.id.toolbar, "field \'mToolBar\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.update_wallPager, "field \'mUpdateWallPager\'");
    target.mUpdateWallPager = finder.castView(view, com.daldevel.newslocker.R.id.update_wallPager, "field \'mUpdateWallPager\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.news, "field \'mNews\'");
    target.mNews = finder.castView(view, com.daldevel.newslocker.R.id.news, "field \'mNews\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.camera, "field \'mCamera\'");
    target.mCamera = finder.castView(view, com.daldevel.newslocker.R.id.camera, "field \'mCamera\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.weather, "field \'mWeather\'");
    target.mWeather = finder.castView(view, com.daldevel.newslocker.R.id.weather, "field \'mWeather\'");
    // The layout id local feeds the field mLocation; the id and field names differ here, as with
    // update and mCheckUpdate below.
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.local, "field \'mLocation\'");
    target.mLocation = finder.castView(view, com.daldevel.newslocker.R.id.local, "field \'mLocation\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.share, "field \'mShare\'");
    target.mShare = finder.castView(view, com.daldevel.newslocker.R.id.share, "field \'mShare\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.time_format, "field \'mTimeFormat\'");
    target.mTimeFormat = finder.castView(view, com.daldevel.newslocker.R.id.time_format, "field \'mTimeFormat\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.feed_back, "field \'mFeedBack\'");
    target.mFeedBack = finder.castView(view, com.daldevel.newslocker.R.id.feed_back, "field \'mFeedBack\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.update, "field \'mCheckUpdate\'");
    target.mCheckUpdate = finder.castView(view, com.daldevel.newslocker.R.id.update, "field \'mCheckUpdate\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.point, "field \'mPoint\'");
    target.mPoint = finder.castView(view, com.daldevel.newslocker.R.id.point, "field \'mPoint\'");
    view = finder.findRequiredView(source, com.daldevel.newslocker.R.id.version_name, "field \'mVersionName\'");
    target.mVersionName = finder.castView(view, com.daldevel.newslocker.R.id.version_name, "field \'mVersionName\'");
  }

  /**
   * Sets each bound field to null in the same order as bind.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mUpdateWallPager = null;
    target.mNews = null;
    target.mCamera = null;
    target.mWeather = null;
    target.mLocation = null;
    target.mShare = null;
    target.mTimeFormat = null;
    target.mFeedBack = null;
    target.mCheckUpdate = null;
    target.mPoint = null;
    target.mVersionName = null;
  }
}
