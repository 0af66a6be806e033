package com.daldevel.newslocker.core;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.main.PM;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.receivers.ScreenStatesReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts what the screens and the lock screen share, once per process, and listens for the
 * screen turning off, which reaches only receivers registered at run time.
 */
public class LockerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The lock screen is inflated with this context, and its AppCompat views need the theme.
        setTheme(R.style.AppTheme);
        Api.getInstance().init(this);
        Data.getInstance().init(this);
        PM.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new ScreenStatesReceiver(), filter);
    }
}
