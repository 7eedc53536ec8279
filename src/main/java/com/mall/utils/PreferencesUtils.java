/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * PREFERENCE_NAME, looking the file up from the given Context on each call.
 */
package com.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "smzj";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key has never been stored.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves asynchronously, so the write may not be on disk when this returns, although
        // reads in the same process see it at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
