/*
 * Lets the user set a new pattern or check an existing one, with the mode chosen by the
 * "detection" intent extra. Each finished pattern from PatternLockLayout arrives in onFinish. In
 * set mode the presenter returns a result code that picks the title text, and a confirmed pattern
 * is saved before the screen closes. In check mode a match opens PwdSettingActivity, while a
 * mismatch marks the points as wrong. The temporary pattern in SPManager is cleared whenever the
 * screen is destroyed.
 */
package com.daldevel.newslocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.framework.presenters.password.PatternLockPresenter;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.views.password.IPatternLockView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.widgets.pattern.PatternLockLayout;

public class PatternLockActivity extends AppCompatActivity implements PatternLockLayout.OnPatternStateListener, IPatternLockView
{
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.pattern_lock)
    PatternLockLayout mPatternLock;
    private SPManager mSpManger;
    /**
     * True means check an existing pattern rather than set a new one; it is read once in initView.
     */
    boolean isDetection;
    private PatternLockPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        ButterKnife.bind(this);
        mSpManger = SPManager.getInstance(this);
        mPresenter = new PatternLockPresenter(this);
        initView();
    }

    private void initView() {
        mPatternLock.setOnPatternStateListener(this);
        mToolBar.setTitle(getString(R.string.password_setting));
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolBar.setTitleTextColor(getResources().getColor(R.color.main_light));
        mSpManger.getPatternLockPWD();

        // A missing extra means false, so the screen defaults to setting a new pattern.
        isDetection = getIntent().getBooleanExtra("detection", false);
    }

    /**
     * Nothing happens when the pattern view resets.
     */
    @Override
    public void onReset()
    {
    }

    /**
     * Called with the drawn pattern as a string and its number of points.
     */
    @Override
    public void onFinish(String password, int sizeOfPoints)
    {
        if(!isDetection)
        {
            // 0: too few points, 1: mismatch, 2: confirmed, 3: draw again
            int type = mPresenter.checkPwd(password, sizeOfPoints);
            switch (type) {
                case 0:
                    mTitle.setText(R.string.pattern_more_four_point);
                    mPatternLock.setAllSelectedPointsError();
                    break;
                case 1:
                    mTitle.setText(R.string.pattern_error);
                    mPatternLock.setAllSelectedPointsError();
                    break;
                case 2:
                    mTitle.setText(R.string.pattern_success);
                    mSpManger.getPatternLockPWD();
                    // The new pattern is stored only after the presenter reports a confirmed draw.
                    mSpManger.setPatternLockPWD(password);
                    finish();
                    break;
                case 3:
                    mTitle.setText(R.string.pattern_again);
                    break;
            }
        }
        else
        {
            if(mPresenter.detectionPwd(password))
            {
                // This screen closes before PwdSettingActivity opens, so going back from that
                // screen does not return here.
                finish();
                Intent intent = new Intent(this,PwdSettingActivity.class);
                startActivity(intent);
            }
            else
            {
                // A wrong pattern in verify mode shows the error in the title and on the points.
                mTitle.setText(R.string.pattern_error);
                mPatternLock.setAllSelectedPointsError();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on every destroy, whether the pattern was saved, failed or the user backed out.
        mSpManger.setPatternLockTemporaryPWD("");
    }

}
