package com.daldevel.framework.views.locker;

import com.daldevel.framework.models.entities.BackInfo;

public interface IFeedBackView {
    /**
     * Receives the feedback reply together with the request's success flag.
     */
    public void sendBack(BackInfo backInfo, boolean isSuccess);
}
