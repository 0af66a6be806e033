/*
 * Declares an empty presenter type for password settings, with no members.
 */
package com.daldevel.framework.presenters.password;

public interface IPwdSettingPresenter {

}
