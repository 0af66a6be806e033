package com.daldevel.framework.views.locker;

import com.daldevel.framework.models.entities.BackInfo;

public interface IFeedBackView {
    /**
     * Receives the feedback item together with a network availability flag.
     */
    public void sendBack(BackInfo backInfo, boolean availableNet);
}
