/*
 * Finds the swipe-refresh layout and the wallpaper list by resource ID inside the given source and
 * stores them in the matching fields of a WPNewestFragment; unbind sets both fields back to null
 * so the target stops holding the views.
 */
package com.daldevel.newslocker.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WPNewestFragment$$ViewBinder<T extends com.daldevel.newslocker.fragments.WPNewestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the ID is absent, and castView
    // then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.wallpaper, "field 'mWallPagerRecyclerView'");
    target.mWallPagerRecyclerView = finder.castView(view, R.id.wallpaper, "field 'mWallPagerRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mWallPagerRecyclerView = null;
  }
}
