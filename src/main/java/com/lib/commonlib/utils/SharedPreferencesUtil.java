/*
 * Reads and writes strings in one private preferences file that every caller shares, so all keys
 * live in one namespace.
 */
package com.lib.commonlib.utils;

import android.content.Context;

/**
 * SharedPreferences读写
 */
public class SharedPreferencesUtil {

    private static final String NAME = "commonlib";

    /**
     * Returns defValue when the key was never written.
     */
    public static String getStringValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
