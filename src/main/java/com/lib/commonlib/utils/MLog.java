/*
 * Writes info, debug and error messages to the Android log, all under one fixed tag.
 */
package com.lib.commonlib.utils;

import android.util.Log;

/**
 * 日志
 */
public class MLog {

    private static final String TAG = "CommonLib";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
