/*
 * Shows a screen for choosing how the lock is opened: no password, a figure password or a pattern.
 * Three TextSwitch rows carry the tags NONE, FIGURE and PATTERN on their hidden switch widgets. A
 * row click hands its tag to the ViewListener supplied through setViewListener and then closes the
 * screen. setSwitch and initSwitch take the same tags back, either checking one switch or opening
 * the matching password activity.
 */
package com.daldevel.newslocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.framework.presenters.password.PwdSettingPresenter;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.views.password.IPwdSettingView;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.widgets.TextSwitch;

public class PwdSettingActivity extends AppCompatActivity implements IPwdSettingView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.no_password)
    TextSwitch mNonePwd;
    @Bind(R.id.figure_password)
    TextSwitch mFigurePwd;
    @Bind(R.id.pattern_lock)
    TextSwitch mPatternPwd;
    private SPManager mSpManger;

    private PwdSettingPresenter mPresenter;

    private ViewListener mListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must come before initView,
        // which dereferences every bound field.
        setContentView(R.layout.activity_pwd_setting);

        mSpManger = SPManager.getInstance(this);
        mPresenter = new PwdSettingPresenter(this, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mToolbar.setTitle(getString(R.string.password_setting));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setTitleTextColor(getResources().getColor(R.color.main_light));

        // Only the switch widget is hidden. Clicks are taken by the whole row through the
        // listeners below, and the checked state is still set in code.
        mNonePwd.switchCompat.setVisibility(View.GONE);
        mFigurePwd.switchCompat.setVisibility(View.GONE);
        mPatternPwd.switchCompat.setVisibility(View.GONE);

        mNonePwd.setOnClickListener(new CheckChange(mNonePwd));
        mFigurePwd.setOnClickListener(new CheckChange(mFigurePwd));
        mPatternPwd.setOnClickListener(new CheckChange(mPatternPwd));

        // These tags are the strings matched in setSwitch and initSwitch, so a change here must be
        // made there too.
        mNonePwd.switchCompat.setTag("NONE");
        mFigurePwd.switchCompat.setTag("FIGURE");
        mPatternPwd.switchCompat.setTag("PATTERN");
    }


    private class SwitchTouch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent ev) {

            return true;
        }
    }

    /**
     * Ties one row to its listener. The tag is read from the row's switch at click time, so it is
     * whatever initView set with setTag.
     */
    private class CheckChange implements View.OnClickListener{
        TextSwitch mTextSwitch;
        public CheckChange(TextSwitch textSwitch){
            mTextSwitch = textSwitch;
        }

        @Override
        public void onClick(View view) {

            String tag = (String) mTextSwitch.switchCompat.getTag();
            // finish() runs right after changeCheck returns, whichever tag was chosen.
            mListener.changeCheck(tag);
            finish();

        }
    }

    @Override
    public void setSwitch(String tag) {
        // A String switch throws NullPointerException on a null tag. NONE and any unknown tag
        // check only the none switch. FIGURE and PATTERN leave the switches as they are and start
        // the matching activity with detection set to false.
        switch (tag){
            case "NONE":
                mNonePwd.switchCompat.setChecked(true);
                mFigurePwd.switchCompat.setChecked(false);
                mPatternPwd.switchCompat.setChecked(false);

                break;
            case "FIGURE":
                Intent intent = new Intent(PwdSettingActivity.this, FigurePwdActivity.class);
                intent.putExtra("detection", false);
                startActivity(intent);
                break;
            case "PATTERN":
                Intent patternIntent = new Intent(PwdSettingActivity.this, PatternLockActivity.class);
                patternIntent.putExtra("detection", false);
                startActivity(patternIntent);
                break;
            default:
                mNonePwd.switchCompat.setChecked(true);
                mFigurePwd.switchCompat.setChecked(false);
                mPatternPwd.switchCompat.setChecked(false);
                break;
        }

    }

    @Override
    public void setViewListener(ViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unlike setSwitch, this only reflects a stored choice, and exactly one switch is checked. For
     * example, FIGURE checks the figure switch and clears the other two, and an unrecognised tag
     * falls back to NONE.
     */
    public void initSwitch(String tag){

        switch (tag){
            case "NONE":
                mNonePwd.switchCompat.setChecked(true);
                mFigurePwd.switchCompat.setChecked(false);
                mPatternPwd.switchCompat.setChecked(false);
                break;
            case "FIGURE":
                mNonePwd.switchCompat.setChecked(false);
                mFigurePwd.switchCompat.setChecked(true);
                mPatternPwd.switchCompat.setChecked(false);
                break;
            case "PATTERN":
                mNonePwd.switchCompat.setChecked(false);
                mFigurePwd.switchCompat.setChecked(false);
                mPatternPwd.switchCompat.setChecked(true);
                break;
            default:
                mNonePwd.switchCompat.setChecked(true);
                mFigurePwd.switchCompat.setChecked(false);
                mPatternPwd.switchCompat.setChecked(false);
                break;
        }
    }
}
