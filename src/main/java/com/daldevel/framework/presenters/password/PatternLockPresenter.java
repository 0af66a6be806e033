/*
 * Checks drawn patterns against values kept in SPManager. checkPwd runs the two-step setup, and
 * detectionPwd compares a pattern with the saved one.
 */
package com.daldevel.framework.presenters.password;

import android.content.Context;
import android.text.TextUtils;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;

public class PatternLockPresenter implements IPatternLockPresenter {
    private SPManager mSpManger;
    private Context context;

    public PatternLockPresenter(Context context) {
        this.context = context;
        mSpManger = SPManager.getInstance(context);
    }

    /**
     * Returns 0 for fewer than 4 points and 3 after storing a first pattern as the temporary
     * value. It returns 1 when a later pattern differs, and 2 when it matches, which saves it and
     * selects the pattern way. After 1 the temporary value stays, so retries compare against the
     * first pattern.
     */
    @Override
    public int checkPwd(String pwd, int length) {
        String currentPwd = mSpManger.getPatternLockTemporaryPWD();
        if (length < 4) {
            return 0;
        } else {
            if (TextUtils.isEmpty(currentPwd)) {
                mSpManger.setPatternLockTemporaryPWD(pwd);
                return 3;
            } else {
                if (!pwd.equals(mSpManger.getPatternLockTemporaryPWD())) {
                    return 1;
                } else {
                    mSpManger.setPatternLockPWD(pwd);
                    mSpManger.setPasswordWay(SysStringUtil.PWD_WAY_PATTRRN);
                    return 2;
                }
            }
        }
    }

    @Override
    public boolean detectionPwd(String pwd) {
        return pwd.equals(mSpManger.getPatternLockPWD());
    }
}
