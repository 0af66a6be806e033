/*
 * Connects PwdSettingActivity's four view fields to their layout views and clears them again. bind
 * looks up each id in source and casts the result into the matching field. unbind sets the same
 * four fields to null so the activity stops holding the views.
 */
package com.daldevel.newslocker.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class PwdSettingActivity$$ViewBinder<T extends com.daldevel.newslocker.activities.PwdSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each description string names its field, so a missing view or one of the wrong type fails
    // with a message that points at that field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.no_password, "field 'mNonePwd'");
    target.mNonePwd = finder.castView(view, R.id.no_password, "field 'mNonePwd'");
    view = finder.findRequiredView(source, R.id.figure_password, "field 'mFigurePwd'");
    target.mFigurePwd = finder.castView(view, R.id.figure_password, "field 'mFigurePwd'");
    view = finder.findRequiredView(source, R.id.pattern_lock, "field 'mPatternPwd'");
    target.mPatternPwd = finder.castView(view, R.id.pattern_lock, "field 'mPatternPwd'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mNonePwd = null;
    target.mFigurePwd = null;
    target.mPatternPwd = null;
  }
}
