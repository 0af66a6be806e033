/*
 * Keeps a password and a temporary password in memory, and both start empty. The setters never
 * persist anything. Only savePwd writes a pattern to SPManager, and it also switches the stored
 * password way to the figure method.
 */
package com.daldevel.framework.models.impls;

import android.content.Context;

import com.daldevel.framework.models.IFigurePwdModel;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;

public class FigurePwdModelImpl implements IFigurePwdModel {
    /**
     * Used only to look up the shared SPManager in the constructor.
     */
    private Context mContext;
    private SPManager mSpManger;
    private String mInputPwd = "";
    private String mInputTempPwd = "";

    public FigurePwdModelImpl(Context context) {
        this.mContext = context;
        mSpManger = SPManager.getInstance(mContext);
    }

    @Override
    public String getPassword() {
        return mInputPwd;
    }

    @Override
    public void setPassword(String pwd) {
        mInputPwd = pwd;
    }

    @Override
    public String getTempPassword() {
        return mInputTempPwd;
    }

    @Override
    public void setTempPassword(String pwd) {
        mInputTempPwd = pwd;
    }

    @Override
    public void savePwd(String pwd) {
        mSpManger.setLockFigurePWD(pwd);
        mSpManger.setPasswordWay(SysStringUtil.PWD_WAY_FIGURE);
    }
}
