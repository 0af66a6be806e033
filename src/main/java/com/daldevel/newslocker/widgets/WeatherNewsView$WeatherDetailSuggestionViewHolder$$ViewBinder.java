/*
 * Binds the twelve text fields of a WeatherDetailSuggestionViewHolder, a brief title and a
 * description for each of six advice topics, and sets all twelve back to null on unbind. The ids
 * pair a brf_ prefix and a desc_ prefix with a short topic suffix. Any missing id or non-TextView
 * makes bind throw with the quoted field name.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$WeatherDetailSuggestionViewHolder$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView.WeatherDetailSuggestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brf_clothes, "field 'clothesTitle'");
    target.clothesTitle = finder.castView(view, R.id.brf_clothes, "field 'clothesTitle'");
    view = finder.findRequiredView(source, R.id.desc_clothes, "field 'clothesDesc'");
    target.clothesDesc = finder.castView(view, R.id.desc_clothes, "field 'clothesDesc'");
    view = finder.findRequiredView(source, R.id.brf_uv, "field 'ultravioletTitle'");
    target.ultravioletTitle = finder.castView(view, R.id.brf_uv, "field 'ultravioletTitle'");
    view = finder.findRequiredView(source, R.id.desc_uv, "field 'ultravioletDesc'");
    target.ultravioletDesc = finder.castView(view, R.id.desc_uv, "field 'ultravioletDesc'");
    view = finder.findRequiredView(source, R.id.brf_cw, "field 'washCarTitle'");
    target.washCarTitle = finder.castView(view, R.id.brf_cw, "field 'washCarTitle'");
    view = finder.findRequiredView(source, R.id.desc_cw, "field 'washCarDesc'");
    target.washCarDesc = finder.castView(view, R.id.desc_cw, "field 'washCarDesc'");
    view = finder.findRequiredView(source, R.id.brf_trav, "field 'travelTitle'");
    target.travelTitle = finder.castView(view, R.id.brf_trav, "field 'travelTitle'");
    view = finder.findRequiredView(source, R.id.desc_trav, "field 'travelDesc'");
    target.travelDesc = finder.castView(view, R.id.desc_trav, "field 'travelDesc'");
    // The suffixes differ from the field names: flu fills the cold fields, cw fills washCar and
    // trav fills travel.
    view = finder.findRequiredView(source, R.id.brf_flu, "field 'coldTitle'");
    target.coldTitle = finder.castView(view, R.id.brf_flu, "field 'coldTitle'");
    view = finder.findRequiredView(source, R.id.desc_flu, "field 'coldDesc'");
    target.coldDesc = finder.castView(view, R.id.desc_flu, "field 'coldDesc'");
    view = finder.findRequiredView(source, R.id.brf_sport, "field 'sportTitle'");
    target.sportTitle = finder.castView(view, R.id.brf_sport, "field 'sportTitle'");
    view = finder.findRequiredView(source, R.id.desc_sport, "field 'sportDesc'");
    target.sportDesc = finder.castView(view, R.id.desc_sport, "field 'sportDesc'");
  }

  @Override
  public void unbind(T target) {
    target.clothesTitle = null;
    target.clothesDesc = null;
    target.ultravioletTitle = null;
    target.ultravioletDesc = null;
    target.washCarTitle = null;
    target.washCarDesc = null;
    target.travelTitle = null;
    target.travelDesc = null;
    target.coldTitle = null;
    target.coldDesc = null;
    target.sportTitle = null;
    target.sportDesc = null;
  }
}
