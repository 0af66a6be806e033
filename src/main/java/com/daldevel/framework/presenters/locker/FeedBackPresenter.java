/*
 * Sends a feedback submission, a way string plus a message, through the Api singleton and hands
 * the request's outcome back to the feedback view.
 */
package com.daldevel.framework.presenters.locker;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.views.locker.IFeedBackView;

public class FeedBackPresenter implements IFeedBackPresenter {

    private IFeedBackView mFeedBackView;

    public FeedBackPresenter(IFeedBackView feedBackView) {
        mFeedBackView = feedBackView;
    }

    @Override
    public void send(String way, String message) {
        Api.getInstance().postFeedBack(way, message, new Callback<BackInfo>() {
            @Override
            public void onFinish(boolean isSuccess, BackInfo data, String err) {
                // The view gets the data and the success flag on both success and failure, and the
                // error text is dropped, so the view must check isSuccess itself.
                mFeedBackView.sendBack(data,isSuccess);
            }
        });
    }
}
