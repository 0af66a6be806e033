/*
 * Password-setting view that takes a listener, which is told when the type changes, and shows the
 * switch for a given type string.
 */
package com.daldevel.framework.views.password;

public interface IPwdSettingView {

    public void setViewListener(IPwdSettingView.ViewListener listener);

    public void setSwitch(String pwdType);

    public interface ViewListener {
        public void changeCheck(String pwdType);
    }
}
