/*
 * Static wrappers over android.util.Log. logDebug and debug both write at debug level, logInfo
 * writes at info level and error at error level.
 */
package com.drateria.parLoans.utils;

import android.util.Log;

public class AppLog {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
