/*
 * Password-setting screen. It inflates its layout, binds the toolbar and three TextSwitch widgets
 * through ButterKnife, then gives the toolbar a title, a back icon and a navigation click that
 * closes the activity.
 */
package com.daldevel.newslocker.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.newslocker.R;
import com.daldevel.newslocker.widgets.TextSwitch;

public class ActivityPwdSetting extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.no_password)
    TextSwitch mNonePwd;
    @Bind(R.id.figure_password)
    TextSwitch mFigurePwd;
    @Bind(R.id.pattern_lock)
    TextSwitch mPatternPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_setting);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. initView dereferences the bound toolbar, so it must run after binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.password_setting);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityPwdSetting.this.finish();
            }
        });
    }


}
