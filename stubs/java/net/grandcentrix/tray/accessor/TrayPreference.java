/*
 * Stand-in for the Tray library (net.grandcentrix.tray), which no registry serves: only the
 * members the app calls. Each module keeps its values in a SharedPreferences file of its own,
 * "tray_<module>", written at once, so they stay across restarts.
 */
package net.grandcentrix.tray.accessor;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class TrayPreference {
    private static final String VERSION = "tray__version";
    private final SharedPreferences mStore;

    protected TrayPreference(Context context, String module, int version) {
        mStore = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        int stored = mStore.getInt(VERSION, 0);
        if (stored == 0) {
            onCreate(version);
        } else if (stored < version) {
            onUpgrade(stored, version);
        }
        if (stored != version) mStore.edit().putInt(VERSION, version).commit();
    }

    protected abstract void onCreate(int initialVersion);

    protected abstract void onUpgrade(int oldVersion, int newVersion);

    public boolean getBoolean(String key, boolean defaultValue) {
        return mStore.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mStore.getString(key, defaultValue);
    }

    public void put(String key, boolean value) {
        mStore.edit().putBoolean(key, value).commit();
    }

    public void put(String key, String value) {
        mStore.edit().putString(key, value).commit();
    }
}
