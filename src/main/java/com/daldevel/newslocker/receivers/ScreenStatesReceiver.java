/*
 * When the screen turns off, opens the lock activity and marks the lock manager locked. Nothing
 * happens if locking is disabled in settings or PhoneBroadcastReceiver reports a call in progress.
 * Screen-on broadcasts are accepted but take no action.
 */
package com.daldevel.newslocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.activities.ActivityLock;
import com.daldevel.newslocker.core.LockManager;

public class ScreenStatesReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LockManager lm = LockManager.getInstance(context);
        if (intent == null || TextUtils.isEmpty(intent.getAction()) || !SPManager.getInstance(context).isLockEnable()
                || PhoneBroadcastReceiver.isInCall)
            return;
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                break;
            case Intent.ACTION_SCREEN_OFF:
                ActivityLock.start(context);
                lm.lock();
                break;
        }

    }
}
