/*
 * Password-entry callbacks: mark or unmark a box by position, clear the input, set the title, and
 * report an error or success.
 */
package com.daldevel.framework.views.password;

public interface IFigurePwdView {
    public void setPwdBoxSelect(int pointer);

    public void setPwdBoxUnSelect(int pointer);

    public void clearInputBox();

    public void setTitle();

    public void error();

    public void success();
}
