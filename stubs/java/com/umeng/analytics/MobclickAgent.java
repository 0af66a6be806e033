/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics), which can't be had here: the two
 * calls MainActivity makes. It records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
