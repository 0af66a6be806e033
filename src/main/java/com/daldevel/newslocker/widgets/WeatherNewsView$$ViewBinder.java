/*
 * Connects each view field of a WeatherNewsView to the child view with the matching resource id,
 * and lets go of those views again. bind looks up every id under the given source and casts it to
 * the field's type, so the target's layout must contain all thirteen ids. unbind sets the same
 * thirteen fields back to null.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_weather, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.news_weather, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.weather_detail, "field 'mWeatherDetailRecyclerView'");
    target.mWeatherDetailRecyclerView = finder.castView(view, R.id.weather_detail, "field 'mWeatherDetailRecyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.home, "field 'mHome'");
    target.mHome = finder.castView(view, R.id.home, "field 'mHome'");
    // The names do not follow the ids here: R.id.web fills mPhotoNewsDetail and R.id.news_detail
    // fills mImageNews.
    view = finder.findRequiredView(source, R.id.web, "field 'mPhotoNewsDetail'");
    target.mPhotoNewsDetail = finder.castView(view, R.id.web, "field 'mPhotoNewsDetail'");
    view = finder.findRequiredView(source, R.id.news_detail, "field 'mImageNews'");
    target.mImageNews = finder.castView(view, R.id.news_detail, "field 'mImageNews'");
    view = finder.findRequiredView(source, R.id.news_detail_back, "field 'mImageDetailBack'");
    target.mImageDetailBack = finder.castView(view, R.id.news_detail_back, "field 'mImageDetailBack'");
    view = finder.findRequiredView(source, R.id.content, "field 'mDetailNewsContent'");
    target.mDetailNewsContent = finder.castView(view, R.id.content, "field 'mDetailNewsContent'");
    view = finder.findRequiredView(source, R.id.sign, "field 'mDetailNewsSign'");
    target.mDetailNewsSign = finder.castView(view, R.id.sign, "field 'mDetailNewsSign'");
    view = finder.findRequiredView(source, R.id.title, "field 'mDetailNewsTitle'");
    target.mDetailNewsTitle = finder.castView(view, R.id.title, "field 'mDetailNewsTitle'");
    view = finder.findRequiredView(source, R.id.setting, "field 'mSetting'");
    target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mWeatherDetailRecyclerView = null;
    target.mBack = null;
    target.mLocation = null;
    target.mHome = null;
    target.mPhotoNewsDetail = null;
    target.mImageNews = null;
    target.mImageDetailBack = null;
    target.mDetailNewsContent = null;
    target.mDetailNewsSign = null;
    target.mDetailNewsTitle = null;
    target.mSetting = null;
    target.mTop = null;
  }
}
