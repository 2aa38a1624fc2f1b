package com.pritatec.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class InjectUtil {
    /**
     * Stores value under key in the default SharedPreferences, written before this returns. A value
     * already stored under key is replaced only when replace is true.
     */
    public static void injectPrefsString(Context context, String key, String value, boolean replace) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (replace || !prefs.contains(key)) {
            prefs.edit().putString(key, value).commit();
        }
    }
}
