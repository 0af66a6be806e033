/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves, and for
 * the device's position. After start() it reports, later on the main thread, the city that the
 * system property "newslocker.location.city" names (such as 北京市), or no city when it is unset.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) return;
                BDLocation location = new BDLocation(System.getProperty("newslocker.location.city"));
                for (BDLocationListener listener : new ArrayList<>(mListeners))
                    listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
