/*
 * Binds six views of a WeatherDetailTomorrowViewHolder and clears them on unbind: a temperature, a
 * date text and a condition icon for tomorrow's night, then the same three for tomorrow's day.
 * Each lookup is required and checked against the field's type, so a missing or mistyped view
 * makes bind throw with the quoted field name.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$WeatherDetailTomorrowViewHolder$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView.WeatherDetailTomorrowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tomorrow_night_tmp, "field 'mTomorrowNightTmp'");
    target.mTomorrowNightTmp = finder.castView(view, R.id.tomorrow_night_tmp, "field 'mTomorrowNightTmp'");
    // The date ids are date_tomorrow_night and date_tomorrow_day, and they map to
    // mTomorrowDateNight and mTomorrowDate.
    view = finder.findRequiredView(source, R.id.date_tomorrow_night, "field 'mTomorrowDateNight'");
    target.mTomorrowDateNight = finder.castView(view, R.id.date_tomorrow_night, "field 'mTomorrowDateNight'");
    view = finder.findRequiredView(source, R.id.tomorrow_night_cond, "field 'mTomorrowNightCond'");
    target.mTomorrowNightCond = finder.castView(view, R.id.tomorrow_night_cond, "field 'mTomorrowNightCond'");
    view = finder.findRequiredView(source, R.id.tomorrow_tmp, "field 'mTomorrowTmp'");
    target.mTomorrowTmp = finder.castView(view, R.id.tomorrow_tmp, "field 'mTomorrowTmp'");
    view = finder.findRequiredView(source, R.id.date_tomorrow_day, "field 'mTomorrowDate'");
    target.mTomorrowDate = finder.castView(view, R.id.date_tomorrow_day, "field 'mTomorrowDate'");
    view = finder.findRequiredView(source, R.id.tomorrow_cond, "field 'mTomorrowCond'");
    target.mTomorrowCond = finder.castView(view, R.id.tomorrow_cond, "field 'mTomorrowCond'");
  }

  @Override
  public void unbind(T target) {
    target.mTomorrowNightTmp = null;
    target.mTomorrowDateNight = null;
    target.mTomorrowNightCond = null;
    target.mTomorrowTmp = null;
    target.mTomorrowDate = null;
    target.mTomorrowCond = null;
  }
}
