package com.daldevel.newslocker.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Keeps a blank, translucent activity in front while the lock screen is up. The lock screen
 * itself is LockManager's window; this class can't be the activity, since Context has an instance
 * destroy().
 */
public final class ActivityLock {
    private static Screen sScreen;

    private ActivityLock() { }

    public static void start(Context context) {
        Intent intent = new Intent(context, Screen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes the activity on unlock; does nothing when none is running.
     */
    public static void destroy() {
        if (sScreen != null) {
            sScreen.finish();
            sScreen = null;
        }
    }

    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            sScreen = this;
        }

        @Override
        public void onBackPressed() {
            // Only unlocking leaves the lock screen.
        }

        @Override
        protected void onDestroy() {
            if (sScreen == this) sScreen = null;
            super.onDestroy();
        }
    }
}
