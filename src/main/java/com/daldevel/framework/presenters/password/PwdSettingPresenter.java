/*
 * Reacts to password-way choices from the settings view, and registers itself as the view's
 * listener when constructed.
 */
package com.daldevel.framework.presenters.password;

import android.content.Context;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.views.password.IPwdSettingView;

public class PwdSettingPresenter implements IPwdSettingView.ViewListener {
    private IPwdSettingView mPwdSettingView;
    private SPManager mSpManger;

    public PwdSettingPresenter(IPwdSettingView pwdSettingView, Context context) {
        this.mPwdSettingView = pwdSettingView;
        this.mSpManger = SPManager.getInstance(context);
        mPwdSettingView.setViewListener(this);
    }

    @Override
    public void changeCheck(String tag) {
        // Only the none choice is persisted here; figure and pattern just move the switch and
        // leave the stored way unchanged. PatternLockPresenter sets the pattern way once its setup
        // succeeds. Unknown tags do nothing, and a null tag throws in the string switch.
        switch (tag) {
            case SysStringUtil.PWD_WAY_NONE:
                mSpManger.setPasswordWay(SysStringUtil.PWD_WAY_NONE);
                mPwdSettingView.setSwitch(SysStringUtil.PWD_WAY_NONE);
                break;

            case SysStringUtil.PWD_WAY_FIGURE:
                mPwdSettingView.setSwitch(SysStringUtil.PWD_WAY_FIGURE);
                break;

            case SysStringUtil.PWD_WAY_PATTRRN:
                mPwdSettingView.setSwitch(SysStringUtil.PWD_WAY_PATTRRN);
                break;
        }

    }

}
