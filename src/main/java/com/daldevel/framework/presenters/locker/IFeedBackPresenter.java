/*
 * Contract for submitting feedback as a way string plus a message.
 */
package com.daldevel.framework.presenters.locker;

public interface IFeedBackPresenter {
    void send(String way, String message);
}
