/*
 * Contract for checking a pattern during setup and matching it when unlocking.
 */
package com.daldevel.framework.presenters.password;

public interface IPatternLockPresenter {
    int checkPwd(String pwd, int length);

    boolean detectionPwd(String pwd);
}
