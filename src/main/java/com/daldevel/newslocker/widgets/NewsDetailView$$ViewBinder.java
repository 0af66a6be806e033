/*
 * Connects a NewsDetailView's fields and its click handler to views inside a source view. bind
 * looks up each id through the ButterKnife Finder, casts the view and stores it in the target's
 * package-visible fields, and wraps each clickable view in a DebouncingOnClickListener that
 * forwards to target.onClick. unbind nulls the same fields so the target no longer holds the
 * views. bind has to run after the layout is inflated into the source, because findRequiredView
 * throws for any id it cannot find.
 */
package com.daldevel.newslocker.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldevel.newslocker.R;

public class NewsDetailView$$ViewBinder<T extends NewsDetailView> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions passed to findRequiredView and castView are used only in the exception
   * message, so it names the field or method that is missing its view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_details_content_tv, "field 'mTVHtml'");
    target.mTVHtml = finder.castView(view, R.id.news_details_content_tv, "field 'mTVHtml'");
    view = finder.findRequiredView(source, R.id.news_details_title_tv, "field 'mTVNewsTitle'");
    target.mTVNewsTitle = finder.castView(view, R.id.news_details_title_tv, "field 'mTVNewsTitle'");
    view = finder.findRequiredView(source, R.id.news_details_sub_title_tv, "field 'mTVNewsSubTitle'");
    target.mTVNewsSubTitle = finder.castView(view, R.id.news_details_sub_title_tv, "field 'mTVNewsSubTitle'");
    view = finder.findRequiredView(source, R.id.news_details_content_sv, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.news_details_content_sv, "field 'mScrollView'");
    // This id is both a stored field and a click target, so its lookup description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.news_details_none_ll, "field 'mLLNone' and method 'onClick'");
    target.mLLNone = finder.castView(view, R.id.news_details_none_ll, "field 'mLLNone'");
    // The debouncing listener drops repeat clicks that arrive before the main thread resets it, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only; nothing is stored, so the found view gets its
    // listener without a cast.
    view = finder.findRequiredView(source, R.id.news_details_back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_details_share_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_details_share_wx_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_details_share_pyq_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_details_share_qq_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_details_share_wb_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_details_main_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // arrayOf keeps the ids in the order listed, so index i of mIVReImages, mTVReTitles,
    // mTVReFroms and mReRoot all belong to the same recommendation slot;
    // NewsDetailView.bindRecommend depends on this alignment.
    target.mIVReImages = ButterKnife.Finder.arrayOf(
      finder.<ImageView>findRequiredView(source, R.id.news_details_recommend1_iv, "field 'mIVReImages'"), 
      finder.<ImageView>findRequiredView(source, R.id.news_details_recommend2_iv, "field 'mIVReImages'"), 
      finder.<ImageView>findRequiredView(source, R.id.news_details_recommend3_iv, "field 'mIVReImages'"));
    target.mTVReTitles = ButterKnife.Finder.arrayOf(
      finder.<TextView>findRequiredView(source, R.id.news_details_recommend1_title_tv, "field 'mTVReTitles'"), 
      finder.<TextView>findRequiredView(source, R.id.news_details_recommend2_title_tv, "field 'mTVReTitles'"), 
      finder.<TextView>findRequiredView(source, R.id.news_details_recommend3_title_tv, "field 'mTVReTitles'"));
    target.mTVReFroms = ButterKnife.Finder.arrayOf(
      finder.<TextView>findRequiredView(source, R.id.news_details_recommend1_from_tv, "field 'mTVReFroms'"), 
      finder.<TextView>findRequiredView(source, R.id.news_details_recommend2_from_tv, "field 'mTVReFroms'"), 
      finder.<TextView>findRequiredView(source, R.id.news_details_recommend3_from_tv, "field 'mTVReFroms'"));
    target.mReRoot = ButterKnife.Finder.arrayOf(
      finder.<View>findRequiredView(source, R.id.news_details_recommend1_rl, "field 'mReRoot'"), 
      finder.<View>findRequiredView(source, R.id.news_details_recommend2_rl, "field 'mReRoot'"), 
      finder.<View>findRequiredView(source, R.id.news_details_recommend3_rl, "field 'mReRoot'"));
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTVHtml = null;
    target.mTVNewsTitle = null;
    target.mTVNewsSubTitle = null;
    target.mScrollView = null;
    target.mLLNone = null;
    target.mIVReImages = null;
    target.mTVReTitles = null;
    target.mTVReFroms = null;
    target.mReRoot = null;
  }
}
