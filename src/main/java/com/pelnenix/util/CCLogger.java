/*
 * Writes to Android's log with the method name before the message: tag Feed, method load, message
 * x logs "load: x" under Feed.
 */
package com.pelnenix.util;

import android.util.Log;

/**
 * The app's log, tagged by class and method.
 */
public class CCLogger {

    public static void error(String tag, String method, String message) {
        Log.e(tag, method + ": " + message);
    }

    public static void error(String tag, String method, String message, Throwable throwable) {
        Log.e(tag, method + ": " + message, throwable);
    }

    public static void warn(String tag, String method, String message) {
        Log.w(tag, method + ": " + message);
    }
}
