/*
 * Builds the info page of the lock screen as a WeatherNewsView and wires its buttons to the shared
 * pager. Back returns to the main page, settings jumps to the password page and starts
 * MainActivity with type "lock", and focus changes are passed to the pager. setViewPager must be
 * called before these callbacks fire, because they use mViewPager; LockAdapter calls it before
 * initView.
 */
package com.daldevel.newslocker.adapters.holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.widgets.LockerViewpager;
import com.daldevel.newslocker.widgets.WeatherNewsView;

/**
 * Holder for information in lock screen.
 */
public class LockInfoHolder extends AbsHolder {
    private LockerViewpager mViewPager;
    WeatherNewsView view;

    public LockInfoHolder(Context context) {
        super(context);
    }

    public void setViewPager(LockerViewpager pager) {
        mViewPager = pager;
    }

    @Override
    public View initView() {
        view = new WeatherNewsView(context);

        view.setOnBackListener(new WeatherNewsView.OnClickListener() {
            //初始化view 的按钮等事件
            @Override
            public void backListener() {
                mViewPager.setCurrentItem(1);
            }

            @Override
            public void settingListener() {
                // Moves the pager to page 0, the password page, before opening the settings
                // screen.
                mViewPager.setCurrentItem(0);
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", "lock");
                context.startActivity(intent);

            }

            @Override
            public void setFocus(boolean flag) {
                mViewPager.setFocus(flag);
            }

        });
        return view;
    }

    @Override
    public void refresh() {
        // view is null until initView runs, so refresh and release called earlier do nothing.
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void release() {
        if (view != null) {
            view.release();
        }
    }
}
