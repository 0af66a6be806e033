/*
 * Connects an activity's three annotated fields to their views. bind finds each required view by
 * id in the source and casts it into the matching field on the target, and unbind sets the same
 * three fields back to null. The quoted field names are the labels the finder puts in its error
 * message when a required view is missing or has the wrong type.
 */
package com.daldevel.newslocker.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class WallPagerListActivity$$ViewBinder<T extends com.daldevel.newslocker.activities.WallPagerListActivity> implements ButterKnife.ViewBinder<T> {
  

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");

    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");

    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override
  public void unbind(T target) {

    // Nulling the fields drops the activity's references to the views once they are no longer
    // needed.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mBack = null;
  }
  
  
}
