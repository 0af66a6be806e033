/*
 * Locks the screen once the foreground app changes. Each start spawns a thread that checks the top
 * package once a second. The first non-empty name becomes the baseline, and the first later name
 * that differs triggers a lock, ends polling and stops the service.
 */
package com.daldevel.newslocker.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.daldevel.framework.cores.main.PM;
import com.daldevel.framework.utils.LogUtil;
import com.daldevel.newslocker.core.LockManager;

public class ToolService extends Service {
    /**
     * Shared by every polling thread of this instance, and set only once.
     */
    private String firstTopPkg;
    /**
     * Once false, every polling thread exits at its next loop check, and nothing here sets it back
     * to true.
     */
    private boolean polling = true;

    public static void start(Context context) {
        context.startService(new Intent(context, ToolService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (polling) {
                    // The sleep comes first, so the first check happens one second after start.
                    SystemClock.sleep(1000);
                    String name = PM.getInstance().getTopPkgName();
                    // Empty names are ignored, so they neither set the baseline nor count as a
                    // change.
                    if (!TextUtils.isEmpty(name)) {
                        LogUtil.d("Current top task name of package is " + name);
                        if (TextUtils.isEmpty(firstTopPkg)) {
                            LogUtil.d("Set the name first by " + name);
                            firstTopPkg = name;
                        } else {
                            if (!firstTopPkg.equals(name)) {
                                LogUtil.d("Now we may need to lock the screen");
                                polling = false;
                                LockManager.getInstance(ToolService.this).lock();
                                stopSelf();
                            }
                        }
                    }
                }
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
