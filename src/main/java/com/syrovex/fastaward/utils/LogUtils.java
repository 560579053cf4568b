/*
 * Every debug helper routes to log(tag, msg), which writes a line only when AppConfig.DEBUG is
 * set. logError and logException go straight to Log.e. All helpers use the tag FastAward except
 * log(tag, msg) and logWithTag.
 */
package com.syrovex.fastaward.utils;

import android.util.Log;

import com.syrovex.fastaward.AppConfig;

/**
 * Logging that is on only in debug builds (AppConfig.DEBUG); errors are always logged.
 */
public class LogUtils {

    private static final String TAG = "FastAward";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (AppConfig.DEBUG) {
            // String.valueOf turns a null message into "null" so it can still be printed.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable t) {
        // Passing the throwable writes its stack trace after the message.
        Log.e(TAG, String.valueOf(t), t);
    }
}
