/*
 * Binds the thirty-five views of a WeatherDetailWeatherViewHolder, which lays out seven forecast
 * columns, and sets every one of them back to null on unbind. bind fills three groups in turn:
 * seven date labels, then fourteen temperature labels, then fourteen condition icons. The
 * temperatures and icons run day then night within each column. The holder's constructor copies
 * these fields into five lists of the enclosing view only after binding returns, so every field
 * must be set here before that copy happens.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WeatherNewsView$WeatherDetailWeatherViewHolder$$ViewBinder<T extends com.daldevel.newslocker.widgets.WeatherNewsView.WeatherDetailWeatherViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The seven date labels use the number-word ids one to seven. Column one holds the first
    // forecast day, which the enclosing adapter fills from list index 0.
    view = finder.findRequiredView(source, R.id.one, "field 'mDayOne'");
    target.mDayOne = finder.castView(view, R.id.one, "field 'mDayOne'");
    view = finder.findRequiredView(source, R.id.two, "field 'mDayTwo'");
    target.mDayTwo = finder.castView(view, R.id.two, "field 'mDayTwo'");
    view = finder.findRequiredView(source, R.id.three, "field 'mDayThree'");
    target.mDayThree = finder.castView(view, R.id.three, "field 'mDayThree'");
    view = finder.findRequiredView(source, R.id.four, "field 'mDayFour'");
    target.mDayFour = finder.castView(view, R.id.four, "field 'mDayFour'");
    view = finder.findRequiredView(source, R.id.five, "field 'mDayFive'");
    target.mDayFive = finder.castView(view, R.id.five, "field 'mDayFive'");
    view = finder.findRequiredView(source, R.id.six, "field 'mDaySix'");
    target.mDaySix = finder.castView(view, R.id.six, "field 'mDaySix'");
    view = finder.findRequiredView(source, R.id.seven, "field 'mDaySeven'");
    target.mDaySeven = finder.castView(view, R.id.seven, "field 'mDaySeven'");
    // Temperatures come as a day and night pair per column, with ids of the form number_tmp_day
    // and number_tmp_night. The enclosing adapter writes the day's maximum into the day field and
    // its minimum into the night field.
    view = finder.findRequiredView(source, R.id.one_tmp_day, "field 'mDayOneTmp'");
    target.mDayOneTmp = finder.castView(view, R.id.one_tmp_day, "field 'mDayOneTmp'");
    view = finder.findRequiredView(source, R.id.one_tmp_night, "field 'mDayOneNightTmp'");
    target.mDayOneNightTmp = finder.castView(view, R.id.one_tmp_night, "field 'mDayOneNightTmp'");
    view = finder.findRequiredView(source, R.id.two_tmp_day, "field 'mDayTwoTmp'");
    target.mDayTwoTmp = finder.castView(view, R.id.two_tmp_day, "field 'mDayTwoTmp'");
    view = finder.findRequiredView(source, R.id.two_tmp_night, "field 'mDayTwoNightTmp'");
    target.mDayTwoNightTmp = finder.castView(view, R.id.two_tmp_night, "field 'mDayTwoNightTmp'");
    view = finder.findRequiredView(source, R.id.three_tmp_day, "field 'mDayThreeTmp'");
    target.mDayThreeTmp = finder.castView(view, R.id.three_tmp_day, "field 'mDayThreeTmp'");
    view = finder.findRequiredView(source, R.id.three_tmp_night, "field 'mDayThreeNightTmp'");
    target.mDayThreeNightTmp = finder.castView(view, R.id.three_tmp_night, "field 'mDayThreeNightTmp'");
    // Columns four to seven repeat the same pairing, and each field keeps its column's number
    // word: mDayFourTmp and mDayFourNightTmp both belong to column four.
    view = finder.findRequiredView(source, R.id.four_tmp_day, "field 'mDayFourTmp'");
    target.mDayFourTmp = finder.castView(view, R.id.four_tmp_day, "field 'mDayFourTmp'");
    view = finder.findRequiredView(source, R.id.four_tmp_night, "field 'mDayFourNightTmp'");
    target.mDayFourNightTmp = finder.castView(view, R.id.four_tmp_night, "field 'mDayFourNightTmp'");
    view = finder.findRequiredView(source, R.id.five_tmp_day, "field 'mDayFiveTmp'");
    target.mDayFiveTmp = finder.castView(view, R.id.five_tmp_day, "field 'mDayFiveTmp'");
    view = finder.findRequiredView(source, R.id.five_tmp_night, "field 'mDayFiveNightTmp'");
    target.mDayFiveNightTmp = finder.castView(view, R.id.five_tmp_night, "field 'mDayFiveNightTmp'");
    view = finder.findRequiredView(source, R.id.six_tmp_day, "field 'mDaySixTmp'");
    target.mDaySixTmp = finder.castView(view, R.id.six_tmp_day, "field 'mDaySixTmp'");
    view = finder.findRequiredView(source, R.id.six_tmp_night, "field 'mDaySixNightTmp'");
    target.mDaySixNightTmp = finder.castView(view, R.id.six_tmp_night, "field 'mDaySixNightTmp'");
    view = finder.findRequiredView(source, R.id.seven_tmp_day, "field 'mDaySevenTmp'");
    target.mDaySevenTmp = finder.castView(view, R.id.seven_tmp_day, "field 'mDaySevenTmp'");
    // Column seven's night temperature closes the temperature group. The count is 7 dates plus 7 ×
    // 2 temperatures plus 7 × 2 icons, which gives 35 fields.
    view = finder.findRequiredView(source, R.id.seven_tmp_night, "field 'mDaySevenNightTmp'");
    target.mDaySevenNightTmp = finder.castView(view, R.id.seven_tmp_night, "field 'mDaySevenNightTmp'");
    // Condition icons follow the same day-then-night pairing, using number_cond_day and
    // number_cond_night ids. The enclosing adapter sets them from each forecast day's day and
    // night condition codes.
    view = finder.findRequiredView(source, R.id.one_cond_day, "field 'mDayOneCond'");
    target.mDayOneCond = finder.castView(view, R.id.one_cond_day, "field 'mDayOneCond'");
    view = finder.findRequiredView(source, R.id.one_cond_night, "field 'mDayOneNightCond'");
    target.mDayOneNightCond = finder.castView(view, R.id.one_cond_night, "field 'mDayOneNightCond'");
    view = finder.findRequiredView(source, R.id.two_cond_day, "field 'mDayTwoCond'");
    target.mDayTwoCond = finder.castView(view, R.id.two_cond_day, "field 'mDayTwoCond'");
    view = finder.findRequiredView(source, R.id.two_cond_night, "field 'mDayTwoNightCond'");
    target.mDayTwoNightCond = finder.castView(view, R.id.two_cond_night, "field 'mDayTwoNightCond'");
    view = finder.findRequiredView(source, R.id.three_cond_day, "field 'mDayThreeCond'");
    target.mDayThreeCond = finder.castView(view, R.id.three_cond_day, "field 'mDayThreeCond'");
    view = finder.findRequiredView(source, R.id.three_cond_night, "field 'mDayThreeNightCond'");
    target.mDayThreeNightCond = finder.castView(view, R.id.three_cond_night, "field 'mDayThreeNightCond'");
    view = finder.findRequiredView(source, R.id.four_cond_day, "field 'mDayFourCond'");
    target.mDayFourCond = finder.castView(view, R.id.four_cond_day, "field 'mDayFourCond'");
    view = finder.findRequiredView(source, R.id.four_cond_night, "field 'mDayFourNightCond'");
    target.mDayFourNightCond = finder.castView(view, R.id.four_cond_night, "field 'mDayFourNightCond'");
    view = finder.findRequiredView(source, R.id.five_cond_day, "field 'mDayFiveCond'");
    target.mDayFiveCond = finder.castView(view, R.id.five_cond_day, "field 'mDayFiveCond'");
    view = finder.findRequiredView(source, R.id.five_cond_night, "field 'mDayFiveNightCond'");
    target.mDayFiveNightCond = finder.castView(view, R.id.five_cond_night, "field 'mDayFiveNightCond'");
    view = finder.findRequiredView(source, R.id.six_cond_day, "field 'mDaySixCond'");
    target.mDaySixCond = finder.castView(view, R.id.six_cond_day, "field 'mDaySixCond'");
    view = finder.findRequiredView(source, R.id.six_cond_night, "field 'mDaySixNightCond'");
    target.mDaySixNightCond = finder.castView(view, R.id.six_cond_night, "field 'mDaySixNightCond'");
    view = finder.findRequiredView(source, R.id.seven_cond_day, "field 'mDaySevenCond'");
    target.mDaySevenCond = finder.castView(view, R.id.seven_cond_day, "field 'mDaySevenCond'");
    // This last lookup, column seven's night icon, completes the set. Only once it returns are all
    // thirty-five fields non-null and ready for the holder's list copy.
    view = finder.findRequiredView(source, R.id.seven_cond_night, "field 'mDaySevenNightCond'");
    target.mDaySevenNightCond = finder.castView(view, R.id.seven_cond_night, "field 'mDaySevenNightCond'");
  }

  @Override
  public void unbind(T target) {
    target.mDayOne = null;
    target.mDayTwo = null;
    target.mDayThree = null;
    target.mDayFour = null;
    target.mDayFive = null;
    target.mDaySix = null;
    target.mDaySeven = null;
    // Temperature fields are cleared in column order, day before night, matching how bind assigned
    // them.
    target.mDayOneTmp = null;
    target.mDayOneNightTmp = null;
    target.mDayTwoTmp = null;
    target.mDayTwoNightTmp = null;
    target.mDayThreeTmp = null;
    target.mDayThreeNightTmp = null;
    target.mDayFourTmp = null;
    target.mDayFourNightTmp = null;
    target.mDayFiveTmp = null;
    target.mDayFiveNightTmp = null;
    target.mDaySixTmp = null;
    target.mDaySixNightTmp = null;
    target.mDaySevenTmp = null;
    target.mDaySevenNightTmp = null;
    // Condition icons are cleared last, again day before night for each column from one to seven.
    target.mDayOneCond = null;
    target.mDayOneNightCond = null;
    target.mDayTwoCond = null;
    target.mDayTwoNightCond = null;
    target.mDayThreeCond = null;
    target.mDayThreeNightCond = null;
    target.mDayFourCond = null;
    target.mDayFourNightCond = null;
    target.mDayFiveCond = null;
    target.mDayFiveNightCond = null;
    target.mDaySixCond = null;
    target.mDaySixNightCond = null;
    target.mDaySevenCond = null;
    target.mDaySevenNightCond = null;
  }
}
