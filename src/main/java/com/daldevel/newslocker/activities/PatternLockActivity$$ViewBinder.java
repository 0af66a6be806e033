/*
 * Finds the title, pattern view and toolbar of PatternLockActivity by id and stores them in its
 * fields. Each id must be in the layout, and unbind clears all three fields.
 */
package com.daldevel.newslocker.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class PatternLockActivity$$ViewBinder<T extends PatternLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.pattern_lock, "field 'mPatternLock'");
    target.mPatternLock = finder.castView(view, R.id.pattern_lock, "field 'mPatternLock'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mPatternLock = null;
    target.mToolBar = null;
  }
}
