package com.daldevel.framework.presenters.password;

import android.content.Context;

import com.daldevel.framework.utils.SPManager;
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
        switch (tag) {
            case "NONE":
                mSpManger.setPasswordWay("NONE");
                mPwdSettingView.setSwitch("NONE");
                break;

            case "FIGURE":
                mPwdSettingView.setSwitch("FIGURE");
                break;

            case "PATTERN":
                mPwdSettingView.setSwitch("PATTERN");
                break;
        }

    }

}
