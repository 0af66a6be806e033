/*
 * Presenter contract for numeric password entry: add input, delete one character, clear.
 */
package com.daldevel.framework.presenters.password;

public interface IFigurePwdPresenter {
    void onClick(String input, int pwdLength, boolean isDetection);

    void delete();

    void clear();
}
