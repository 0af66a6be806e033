/*
 * Maps settings toggles to SPManager flags. The screen-time choice is stored as one '/'-joined
 * string, which getTime splits back into parts for the view.
 */
package com.daldevel.framework.presenters.main;

import android.content.Context;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.views.main.ISettingsView;

public class SettingsPresenter implements ISettingsPresenter {

    private ISettingsView mSettingsView;
    private SPManager mSpManger;
    private final int setPwd = 0;

    public SettingsPresenter(ISettingsView settingsView, Context context) {
        mSettingsView = settingsView;
        mSpManger = SPManager.getInstance(context);
    }

    @Override
    public String  getPwdWay() {
        return mSpManger.getPasswordWay();
    }

    @Override
    public void changeCheck(String item, boolean checked) {
        switch (item) {
            case SysStringUtil.OPEN_LOCKER:
                // Turning the locker off calls openDialog first. In both the on and off cases the
                // new flag value is written once openDialog returns.
                if (!checked) {
                    mSettingsView.openDialog();
                }
                mSpManger.setLockerEnable(checked);
                break;
            case SysStringUtil.EMERGENCY_LOCK:
                mSpManger.setOutburstLockerEnable(checked);
                break;
            case SysStringUtil.PRIVACY:
                mSpManger.setHideMsgEnable(checked);
                break;
            case SysStringUtil.LIGHT_NOTIFY:
                mSpManger.setLightEnable(checked);
                break;
            case SysStringUtil.NOTIFY:
                mSpManger.setNotifyEnable(checked);
                break;
            default:
                break;
        }
    }

    @Override
    public void screenDialogClick(String item1, String item2, String item3, String item4) {
        // Example: items 5, 10, 15 and 30 are stored as "5/10/15/30". An item that itself contains
        // '/' makes getTime return more than four parts.
        String times = item1 + "/" + item2 + "/" + item3 + "/" + item4;
        mSpManger.setScreenTime(times);
    }

    @Override
    public void getTime() {
        String time = mSpManger.getScreenTime();
        // String.split drops trailing empty strings, so "5/10//" yields two parts, not four.
        String[] times = time.split("/");
        mSettingsView.setScreenTime(times);
    }

    @Override
    public void setTime(String time) {
        // time must already be in the '/'-joined form that getTime splits.
        mSpManger.setScreenTime(time);
    }
}
