/*
 * Keeps a map, keyed by notification id, of posted notifications that have ticker text and come
 * from a fixed set of messaging and phone packages. On each change it pushes the whole map to
 * every registered listener. Listeners sit in a static list, so other code can register without
 * binding to the service. Posts are ignored while the notify setting is off, but removals are
 * always applied and announced.
 */
package com.daldevel.newslocker.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.daldevel.framework.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {

    /**
     * Static, so registrations outlive service instances and stay until removeListener is called.
     */
    private static final List<NotificationListener> LISTENERS = new ArrayList<>();

    public static void addListener(NotificationListener listener) {
        // Added once, as one removeListener must take it off.
        if (!LISTENERS.contains(listener))
            LISTENERS.add(listener);
    }

    public static void removeListener(NotificationListener listener) {
        LISTENERS.remove(listener);
    }

    private SPManager mSPManager;
    /**
     * A later post with the same id, from any package, replaces the stored entry.
     */
    private SparseArray<StatusBarNotification> sbns = new SparseArray<>();

    @Override
    public void onCreate() {
        mSPManager = SPManager.getInstance(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.e("onNotificationPosted", "onNotificationPosted");
        if (sbn == null || !mSPManager.isNotifyEnable() || !isPkgValid(sbn.getPackageName()))
            return;
        Notification n = sbn.getNotification();
        if (n != null && !TextUtils.isEmpty(n.tickerText)) {
            sbns.put(sbn.getId(), sbn);
            // Each listener receives the live array rather than a snapshot.
            for (NotificationListener l : LISTENERS) {
                l.onNotify(sbns);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Every removal triggers a notify, even for notifications that were never stored, because
        // deleting a missing key has no effect.
        if (sbn != null) {
            sbns.delete(sbn.getId());
            for (NotificationListener l : LISTENERS) {
                l.onNotify(sbns);
            }
        }
    }

    /**
     * Only these five exact package names pass. Any other package, or a null or empty name, is
     * rejected.
     */
    private boolean isPkgValid(String pkg) {
        return !TextUtils.isEmpty(pkg) && ("com.android.mms".equals(pkg) || "com.android.sms".equals(pkg) ||
                "com.tencent.mobileqq".equals(pkg) || "com.tencent.mm".equals(pkg) || "com.android.phone".equals(pkg));
    }

    public interface NotificationListener {

        void onNotify(SparseArray<StatusBarNotification> sbns);

    }

}
