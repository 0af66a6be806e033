/*
 * Contract for loading subscription options and for subscribing or unsubscribing by id.
 */
package com.daldevel.framework.presenters.main;

public interface ISubscriptionPresenter {
    void obtainSub();
    void sub(String id);
    void unSub(String id);
}
