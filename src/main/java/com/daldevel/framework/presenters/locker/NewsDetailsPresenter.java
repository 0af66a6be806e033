/*
 * Connects a news-details view to a NewsDetailsModel that the presenter builds itself, so each
 * presenter instance owns its own model rather than receiving one.
 */
package com.daldevel.framework.presenters.locker;

import com.daldevel.framework.models.INewsDetailsModel;
import com.daldevel.framework.models.impls.NewsDetailsModel;
import com.daldevel.framework.views.locker.INewsDetailsView;

public class NewsDetailsPresenter implements INewsDetailsPresenter {
    private INewsDetailsView mNewsDetailsView;
    private INewsDetailsModel mNewsDetailsModel;
    public NewsDetailsPresenter(INewsDetailsView view) {
        mNewsDetailsView = view;
        mNewsDetailsModel = new NewsDetailsModel();
    }

    @Override
    public void refreshHistory() {
    }
}
