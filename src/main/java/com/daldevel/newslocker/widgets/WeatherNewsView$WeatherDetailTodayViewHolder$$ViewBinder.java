/*
 * Binds six views of a WeatherDetailTodayViewHolder and clears them on unbind: a temperature, a
 * date text and a condition icon for today's night, then the same three for today's day. Every id
 * is required, and each view is cast to the type its field declares. The layout must therefore
 * hold views of those types, or bind throws with the quoted field text.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$WeatherDetailTodayViewHolder$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView.WeatherDetailTodayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.today_night_tmp, "field 'mTodayNightTmp'");
    target.mTodayNightTmp = finder.castView(view, R.id.today_night_tmp, "field 'mTodayNightTmp'");
    // The date ids are named date_now_night and date_now_day, while the fields are mTodayDateNight
    // and mTodayDate.
    view = finder.findRequiredView(source, R.id.date_now_night, "field 'mTodayDateNight'");
    target.mTodayDateNight = finder.castView(view, R.id.date_now_night, "field 'mTodayDateNight'");
    view = finder.findRequiredView(source, R.id.today_night_cond, "field 'mTodayNightCond'");
    target.mTodayNightCond = finder.castView(view, R.id.today_night_cond, "field 'mTodayNightCond'");
    view = finder.findRequiredView(source, R.id.today_tmp, "field 'mTodayTmp'");
    target.mTodayTmp = finder.castView(view, R.id.today_tmp, "field 'mTodayTmp'");
    view = finder.findRequiredView(source, R.id.date_now_day, "field 'mTodayDate'");
    target.mTodayDate = finder.castView(view, R.id.date_now_day, "field 'mTodayDate'");
    view = finder.findRequiredView(source, R.id.today_cond, "field 'mTodayCond'");
    target.mTodayCond = finder.castView(view, R.id.today_cond, "field 'mTodayCond'");
  }

  @Override
  public void unbind(T target) {
    target.mTodayNightTmp = null;
    target.mTodayDateNight = null;
    target.mTodayNightCond = null;
    target.mTodayTmp = null;
    target.mTodayDate = null;
    target.mTodayCond = null;
  }
}
