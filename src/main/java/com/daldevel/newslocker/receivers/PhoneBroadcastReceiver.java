/*
 * Unlocks while the phone rings and restores the lock once the call returns to idle, but only if
 * the lock manager was locked when ringing began. Each accepted broadcast registers this
 * receiver's call-state listener with the telephony service. The listener's first-ring and
 * first-idle flags alternate, so only the first RINGING of a call and the first IDLE after it take
 * action. The static isInCall flag is read by the screen-off receiver so that it skips locking
 * during a call.
 */
package com.daldevel.newslocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.core.LockManager;

public class PhoneBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only RINGING sets this to true and only IDLE clears it, so an OFFHOOK state alone never
     * marks a call.
     */
    static boolean isInCall = false;//是否来电或者去电

    private boolean isFirstRing = true;
    private boolean isFirstIdle = true;
    private Context context;
    private boolean isLocked;
    private LockManager mLockManager;

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    isInCall = true;

                    // Later RINGING callbacks in the same call do nothing. isLocked keeps the
                    // state from before this unlock so that IDLE can restore it.
                    if (isFirstRing) {
                        isLocked = mLockManager.isLocked();
                        Log.e("CALL_STATE_RINGING", isLocked + "");
                        mLockManager.unlock();
                        isFirstRing = false;
                        isFirstIdle = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE://来电去电后
                    // Because this flag starts true, an IDLE that arrives before any ring also
                    // passes. isLocked is still false at that point, so nothing locks.
                    if (isFirstIdle) {
                        Log.e("CALL_STATE_IDLE", isLocked + "");
                        if (isLocked)
                            mLockManager.lock();
                        isFirstIdle = false;
                        isFirstRing = true;
                    }
                    isInCall = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        SPManager sp = SPManager.getInstance(context);

        // Broadcasts with no action, outgoing-call broadcasts, and any broadcast while locking is
        // disabled all return before the listener is registered.
        if (intent == null || TextUtils.isEmpty(intent.getAction()) || !sp.isLockEnable() || intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
            return;
        this.context = context;
        mLockManager = LockManager.getInstance(context);
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registers the same listener instance of this receiver object each time.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
