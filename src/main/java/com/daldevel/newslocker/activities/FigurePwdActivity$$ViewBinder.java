/*
 * Connects FigurePwdActivity's toolbar, prompt text, twelve keypad cells and four password
 * indicator images to the views in its layout, and releases them on unbind.
 */
package com.daldevel.newslocker.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevel.newslocker.R;

public class FigurePwdActivity$$ViewBinder<T extends FigurePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. findRequiredView fails with an error naming the field if the id is
   * missing from the source, and castView fails if the view's type does not match the field's. A
   * change to the layout or to a field type must therefore be made in both places.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar and title come first; the title is the prompt text that the activity rewrites
    // for repeat entry and on errors.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The nine cells from one to nine come first, then clear, zero and delete, in the order the
    // keypad fields are declared. The order has no effect, since each assignment is independent.
    view = finder.findRequiredView(source, R.id.num_one, "field 'mNumOne'");
    target.mNumOne = finder.castView(view, R.id.num_one, "field 'mNumOne'");
    view = finder.findRequiredView(source, R.id.num_two, "field 'mNumTwo'");
    target.mNumTwo = finder.castView(view, R.id.num_two, "field 'mNumTwo'");
    view = finder.findRequiredView(source, R.id.num_three, "field 'mNumThree'");
    target.mNumThree = finder.castView(view, R.id.num_three, "field 'mNumThree'");
    view = finder.findRequiredView(source, R.id.num_four, "field 'mNumFour'");
    target.mNumFour = finder.castView(view, R.id.num_four, "field 'mNumFour'");
    view = finder.findRequiredView(source, R.id.num_five, "field 'mNumFive'");
    target.mNumFive = finder.castView(view, R.id.num_five, "field 'mNumFive'");
    view = finder.findRequiredView(source, R.id.num_six, "field 'mNumSix'");
    target.mNumSix = finder.castView(view, R.id.num_six, "field 'mNumSix'");
    view = finder.findRequiredView(source, R.id.num_seven, "field 'mNumSeven'");
    target.mNumSeven = finder.castView(view, R.id.num_seven, "field 'mNumSeven'");
    view = finder.findRequiredView(source, R.id.num_eight, "field 'mNumEight'");
    target.mNumEight = finder.castView(view, R.id.num_eight, "field 'mNumEight'");
    view = finder.findRequiredView(source, R.id.num_nine, "field 'mNumNine'");
    target.mNumNine = finder.castView(view, R.id.num_nine, "field 'mNumNine'");
    view = finder.findRequiredView(source, R.id.clear, "field 'mClear'");
    target.mClear = finder.castView(view, R.id.clear, "field 'mClear'");
    view = finder.findRequiredView(source, R.id.num_zero, "field 'mNumZero'");
    target.mNumZero = finder.castView(view, R.id.num_zero, "field 'mNumZero'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    // pwd_one to pwd_four fill the four indicator images, which the activity then collects in this
    // order into its list. The ids therefore map to positions one to four of that list.
    view = finder.findRequiredView(source, R.id.pwd_one, "field 'mImgOne'");
    target.mImgOne = finder.castView(view, R.id.pwd_one, "field 'mImgOne'");
    view = finder.findRequiredView(source, R.id.pwd_two, "field 'mImgTwo'");
    target.mImgTwo = finder.castView(view, R.id.pwd_two, "field 'mImgTwo'");
    view = finder.findRequiredView(source, R.id.pwd_three, "field 'mImgThree'");
    target.mImgThree = finder.castView(view, R.id.pwd_three, "field 'mImgThree'");
    view = finder.findRequiredView(source, R.id.pwd_four, "field 'mImgFour'");
    target.mImgFour = finder.castView(view, R.id.pwd_four, "field 'mImgFour'");
  }

  /**
   * Clears all eighteen references so the activity no longer holds its views after unbinding; any
   * later use of these fields finds null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTitle = null;
    target.mNumOne = null;
    target.mNumTwo = null;
    target.mNumThree = null;
    target.mNumFour = null;
    target.mNumFive = null;
    target.mNumSix = null;
    target.mNumSeven = null;
    target.mNumEight = null;
    target.mNumNine = null;
    target.mClear = null;
    target.mNumZero = null;
    target.mDelete = null;
    target.mImgOne = null;
    target.mImgTwo = null;
    target.mImgThree = null;
    target.mImgFour = null;
  }
}
