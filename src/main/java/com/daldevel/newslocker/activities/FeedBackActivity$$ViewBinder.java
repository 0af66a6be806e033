/*
 * Wires FeedBackActivity's toolbar, its two text fields and its send button from the inflated
 * layout into the activity's package-visible fields, and nulls them again on unbind.
 */
package com.daldevel.newslocker.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout missing any of them fails at bind time
   * with an error that names the field. castView then converts the view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.contact_way, "field 'mContactWay'");
    target.mContactWay = finder.castView(view, R.id.contact_way, "field 'mContactWay'");
    view = finder.findRequiredView(source, R.id.send, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mContent = null;
    target.mContactWay = null;
    target.mSend = null;
  }
}
