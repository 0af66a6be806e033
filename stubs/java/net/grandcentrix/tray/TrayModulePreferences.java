/*
 * Stand-in for the Tray library (net.grandcentrix.tray): a named, versioned module of
 * preferences. See accessor.TrayPreference.
 */
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.accessor.TrayPreference;

public abstract class TrayModulePreferences extends TrayPreference {
    public TrayModulePreferences(Context context, String module, int version) {
        super(context, module, version);
    }
}
