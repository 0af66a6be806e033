package com.daldevel.framework.models;

/**
 * Keeps a temporary password apart from the one getPassword returns.
 */
public interface IFigurePwdModel {
    void setTempPassword(String pwd);
    String getTempPassword();
    String getPassword();
    void setPassword(String pwd);
    void savePwd(String pwd);
}
