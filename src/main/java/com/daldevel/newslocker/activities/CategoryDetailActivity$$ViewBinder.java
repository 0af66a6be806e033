/*
 * ButterKnife view binder for the category detail activity. bind finds the toolbar, the
 * RecyclerView and the SwipeRefreshLayout by id in the source and casts each one into its target
 * field. unbind clears those three references again.
 */
package com.daldevel.newslocker.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class CategoryDetailActivity$$ViewBinder<T extends CategoryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView throw, and the string names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mTooBar'");
    target.mTooBar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mTooBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means the activity no longer holds these views after it is unbound.
    target.mTooBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
