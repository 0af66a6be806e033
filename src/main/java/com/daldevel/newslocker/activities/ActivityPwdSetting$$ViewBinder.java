/*
 * ButterKnife view binder for the password-setting activity. bind looks up each required view by
 * id in the source and casts it into the matching target field. unbind nulls those same four
 * fields, so the target no longer holds its views once it is unbound.
 */
package com.daldevel.newslocker.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;
import com.daldevel.newslocker.widgets.TextSwitch;

public class ActivityPwdSetting$$ViewBinder<T extends ActivityPwdSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so each of these views must exist in the
    // inflated layout. castView then casts the result to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.no_password, "field 'mNonePwd'");
    target.mNonePwd = finder.<TextSwitch>castView(view, R.id.no_password, "field 'mNonePwd'");
    view = finder.findRequiredView(source, R.id.figure_password, "field 'mFigurePwd'");
    target.mFigurePwd = finder.<TextSwitch>castView(view, R.id.figure_password, "field 'mFigurePwd'");
    view = finder.findRequiredView(source, R.id.pattern_lock, "field 'mPatternPwd'");
    target.mPatternPwd = finder.<TextSwitch>castView(view, R.id.pattern_lock, "field 'mPatternPwd'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mNonePwd = null;
    target.mFigurePwd = null;
    target.mPatternPwd = null;
  }
}
