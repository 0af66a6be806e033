/*
 * Fills SelectCityActivity's toolbar, location button, current-city label and the city and
 * province lists from the layout, and empties them on unbind. Each view is required. bind fails
 * with an exception naming the field when an id is absent or the view has the wrong type, and the
 * fields after it are left unset.
 */
package com.daldevel.newslocker.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class SelectCityActivity$$ViewBinder<T extends com.daldevel.newslocker.activities.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.automate_location, "field 'mLocktion'");
    target.mLocktion = finder.castView(view, R.id.automate_location, "field 'mLocktion'");
    view = finder.findRequiredView(source, R.id.current_city, "field 'mCurrentCity'");
    target.mCurrentCity = finder.castView(view, R.id.current_city, "field 'mCurrentCity'");
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.province, "field 'mProvince'");
    target.mProvince = finder.castView(view, R.id.province, "field 'mProvince'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the five fields lets the activity release the views after unbind.
    target.mToolbar = null;
    target.mLocktion = null;
    target.mCurrentCity = null;
    target.mCity = null;
    target.mProvince = null;
  }
}
