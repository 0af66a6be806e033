/*
 * Contract for a news-details presenter with a single history refresh operation.
 */
package com.daldevel.framework.presenters.locker;

public interface INewsDetailsPresenter {
    void refreshHistory();
}
