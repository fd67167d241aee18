/*
 * Logs at info and error level under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.velverio.zqzj.util;

import android.util.Log;

/**
 * 日志
 */
public class XLogUtil {

    private static final String TAG = "XLogUtil";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
