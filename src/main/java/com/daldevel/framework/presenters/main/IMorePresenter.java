/*
 * Contract for the more screen: storing a named toggle and fetching version info.
 */
package com.daldevel.framework.presenters.main;

public interface IMorePresenter {
    void setChangeCheck(String item, boolean checked);
    void downVersion();
}
