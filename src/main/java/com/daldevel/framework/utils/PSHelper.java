/*
 * requestPermissions has an empty body, so calling it returns at once and has no effect.
 */
package com.daldevel.framework.utils;

import android.content.Context;

public final class PSHelper {
    public static void requestPermissions(Context context) {
    }

}
