/*
 * Builds the lock screen's password page with two input modes, a digit pad and a pattern grid, and
 * shows whichever the stored password way selects. initView wires both modes: a pad login or a
 * pattern equal to the stored pattern calls LockManager.unlock. Cancelling the pad moves the pager
 * to page 1, and a wrong pattern marks its points as errors and shakes the title. refresh hides
 * the whole page when the way is none, and release resets the pad's image with 0.
 */
package com.daldevel.newslocker.adapters.holders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.core.LockManager;
import com.daldevel.newslocker.widgets.PwdView;
import com.daldevel.newslocker.widgets.pattern.PatternLockLayout;

public class LockPWDHolder extends AbsHolder {

    private PwdView mPwdView;
    private PatternLockLayout mPatternLockLayout;
    private ViewPager mViewPager;
    private TextView mTitle;
    private View mRoot;

    public LockPWDHolder(Context context) {
        super(context);
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public View initView() {
        mRoot = LayoutInflater.from(context).inflate(R.layout.view_lock_pwd, null);
        mPwdView = (PwdView) mRoot.findViewById(R.id.lock_pwd_digital);
        mPatternLockLayout = (PatternLockLayout) mRoot.findViewById(R.id.lock_pwd_pattern);
        mTitle = (TextView) mRoot.findViewById(R.id.title);
        //数字密码登录监听
        mPwdView.setOnDetectionLoginListener(new PwdView.OnDetectionLoginListener() {
            @Override
            public void onDetectionLogin() {
                // PwdView decides when the digits are correct; this listener only performs the
                // unlock.
                LockManager.getInstance(context).unlock();
            }
        });
        mPwdView.setOnCancelListener(new PwdView.OnCancelListener() {
            @Override
            public void onCancel() {
                // Needs setViewPager to have been called first, because the pager is only read
                // when cancel fires.
                mViewPager.setCurrentItem(1);
            }
        });
        //图形密码登录监听
        mPatternLockLayout.setOnPatternStateListener(new PatternLockLayout.OnPatternStateListener() {
            @Override
            public void onFinish(String password, int sizeOfPoints) {
                String curPwd = SPManager.getInstance(context).getPatternLockPWD();
                // The pattern is compared as a string with the stored one, and a null stored value
                // never matches, since equals(null) is false.
                if (password.equals(curPwd)) {
                    LockManager.getInstance(context).unlock();
                } else {
                    mTitle.setText(R.string.pwd_error);
                    mPatternLockLayout.setAllSelectedPointsError();
                    /* 抖动效果 */

                    mTitle.startAnimation(AnimationUtils.loadAnimation(context,
                            R.anim.password_translate));
                }
            }

            @Override
            public void onReset() {

            }
        });
        return mRoot;
    }

    @Override
    public void refresh() {

        String way = SPManager.getInstance(context).getPasswordWay();
        if (way.equals(SysStringUtil.PWD_WAY_NONE)) {
            mRoot.setVisibility(View.GONE);
        } else {
            mRoot.setVisibility(View.VISIBLE);
            // Any way other than none or figure shows the pattern grid, and its colour is
            // reapplied by setColor on every refresh.
            if (way.equals(SysStringUtil.PWD_WAY_FIGURE)) {
                mPwdView.setVisibility(View.VISIBLE);
                mPatternLockLayout.setVisibility(View.GONE);
            } else {
                mPwdView.setVisibility(View.GONE);
                mPatternLockLayout.setVisibility(View.VISIBLE);
                mPatternLockLayout.setColor();
            }
        }

    }

    @Override
    public void release() {
        mPwdView.setPasswordImg(0);
    }
}
