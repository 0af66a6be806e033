/*
 * Wires WPDetailsActivity to its layout. bind looks up each view by id and stores five of them in
 * the target's fields. It gives seven views a debouncing click listener, and every listener
 * forwards to target.onClicked. unbind clears those five fields again. findRequiredView throws
 * when an id is absent from the source, so every view listed here must exist in the layout.
 */
package com.daldevel.newslocker.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.daldevel.newslocker.R;

public class WPDetailsActivity$$ViewBinder<T extends com.daldevel.newslocker.activities.WPDetailsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description naming the field or method it serves, which ends up in the
    // error raised when the view cannot be found.
    view = finder.findRequiredView(source, R.id.wp_details_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.wp_details_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.wp_details_bar_ll, "field 'mllBtmBar'");
    target.mllBtmBar = finder.castView(view, R.id.wp_details_bar_ll, "field 'mllBtmBar'");
    // The like, delete and back views are both stored in a field and given a listener, so their
    // description names both uses.
    view = finder.findRequiredView(source, R.id.wp_details_like_iv, "field 'mIvLike' and method 'onClicked'");
    target.mIvLike = finder.castView(view, R.id.wp_details_like_iv, "field 'mIvLike'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wp_details_del_iv, "field 'mIvDel' and method 'onClicked'");
    target.mIvDel = finder.castView(view, R.id.wp_details_del_iv, "field 'mIvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
    // Share, download, wallpaper and desk views only get listeners; the activity keeps no field
    // for them.
    view = finder.findRequiredView(source, R.id.wp_details_share_iv, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wp_details_dl_iv, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wp_details_wp_tv, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wp_details_desk_tv, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicked(p0);
      }
    });
  }

  /**
   * Only the five field-backed views are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mllBtmBar = null;
    target.mIvLike = null;
    target.mIvDel = null;
    target.mBack = null;
  }
}
