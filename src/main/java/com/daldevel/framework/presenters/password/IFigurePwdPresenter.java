package com.daldevel.framework.presenters.password;

public interface IFigurePwdPresenter {
    void onClick(String x, int pwdLength, boolean isSetting);

    void delete();

    void clear();
}
