/*
 * Looks up each view that MainActivity binds by id and stores it in the activity's fields. Click
 * listeners on the three setup rows, the finish button and the four tab buttons forward to
 * onInitOptionClicked, onBtnClicked or onRBClicked. One local variable is reused, so each field is
 * cast and its listener attached before the next lookup replaces it. Some rows and tabs get only a
 * listener and no field, so unbind clears seven fields and leaves those views alone.
 */
package com.daldevel.newslocker.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldevel.newslocker.R;

/**
 * The type bound on MainActivity lets this class write the activity's package-private fields and
 * call its handlers directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the description string if the id is missing from
   * the source, so every id here must be in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_init_root_rl, "field 'mInitRoot'");
    target.mInitRoot = finder.castView(view, R.id.main_init_root_rl, "field 'mInitRoot'");
    // The description names both the field and the method because this view is stored and also
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.main_init_permission_rl, "field 'mInitPermission' and method 'onInitOptionClicked'");
    target.mInitPermission = finder.castView(view, R.id.main_init_permission_rl, "field 'mInitPermission'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout for the handler's first parameter;
        // the names and indexes only feed the error message if the cast fails.
        target.onInitOptionClicked(finder.<RelativeLayout>castParam(p0, "doClick", 0, "onInitOptionClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.main_init_notify_extra_iv, "field 'ivNotify'");
    target.ivNotify = finder.castView(view, R.id.main_init_notify_extra_iv, "field 'ivNotify'");
    view = finder.findRequiredView(source, R.id.main_init_lock_extra_iv, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.main_init_lock_extra_iv, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.main_init_permission_extra_iv, "field 'ivPermission'");
    target.ivPermission = finder.castView(view, R.id.main_init_permission_extra_iv, "field 'ivPermission'");
    view = finder.findRequiredView(source, R.id.main_init_btn, "field 'btnFinish' and method 'onBtnClicked'");
    target.btnFinish = finder.castView(view, R.id.main_init_btn, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_setting, "field 'mSetting' and method 'onRBClicked'");
    target.mSetting = finder.castView(view, R.id.main_tab_setting, "field 'mSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRBClicked", 0));
      }
    });
    // The notify and lock rows have no field, only a listener, so unbind does not need to clear
    // them.
    view = finder.findRequiredView(source, R.id.main_init_notify_rl, "method 'onInitOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInitOptionClicked(finder.<RelativeLayout>castParam(p0, "doClick", 0, "onInitOptionClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.main_init_lock_rl, "method 'onInitOptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInitOptionClicked(finder.<RelativeLayout>castParam(p0, "doClick", 0, "onInitOptionClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_wallpaper, "method 'onRBClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRBClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_message, "method 'onRBClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRBClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_more, "method 'onRBClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRBClicked", 0));
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mInitRoot = null;
    target.mInitPermission = null;
    target.ivNotify = null;
    target.ivLock = null;
    target.ivPermission = null;
    target.btnFinish = null;
    target.mSetting = null;
  }
}
