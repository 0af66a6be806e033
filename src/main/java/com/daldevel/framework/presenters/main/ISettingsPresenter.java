/*
 * Contract for settings: named toggles, screen time read and written as strings, and the password
 * way.
 */
package com.daldevel.framework.presenters.main;

public interface ISettingsPresenter {
    void changeCheck(String item, boolean checked);
    void screenDialogClick(String item1, String item2, String item3, String item4);
    void getTime();
    void setTime(String time);
    String getPwdWay();
}
