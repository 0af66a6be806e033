/*
 * Fills the fragment's toolbar and list fields with the views found under the source by id, cast
 * to each field's type. A missing view stops binding with an error naming the field, and unbind
 * sets both fields back to null.
 */
package com.daldevel.newslocker.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class SubscriptionFragment$$ViewBinder<T extends SubscriptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mSubRecyclerView'");
    target.mSubRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mSubRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mSubRecyclerView = null;
  }
}
