/*
 * Binds the five views of a WeatherDetailHeaderViewHolder and nulls them on unbind: the condition
 * text and icon, the header temperature, and the two air-quality lines. Each lookup is required,
 * so an item layout without one of these ids makes bind throw with the quoted field text.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$WeatherDetailHeaderViewHolder$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView.WeatherDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cond, "field 'mTvCond'");
    target.mTvCond = finder.castView(view, R.id.tv_cond, "field 'mTvCond'");
    view = finder.findRequiredView(source, R.id.iv_cond, "field 'mIvCond'");
    target.mIvCond = finder.castView(view, R.id.iv_cond, "field 'mIvCond'");
    view = finder.findRequiredView(source, R.id.tmp_header, "field 'mTmpHeader'");
    target.mTmpHeader = finder.castView(view, R.id.tmp_header, "field 'mTmpHeader'");
    view = finder.findRequiredView(source, R.id.pm, "field 'mPm'");
    target.mPm = finder.castView(view, R.id.pm, "field 'mPm'");
    // The id here is R.id.api while the field is mAqi. The header layout must carry that exact id
    // for binding to succeed.
    view = finder.findRequiredView(source, R.id.api, "field 'mAqi'");
    target.mAqi = finder.castView(view, R.id.api, "field 'mAqi'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCond = null;
    target.mIvCond = null;
    target.mTmpHeader = null;
    target.mPm = null;
    target.mAqi = null;
  }
}
