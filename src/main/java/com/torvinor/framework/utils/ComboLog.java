/*
 * Writes info and debug messages to Android's log, all under the single ComboLog tag that tests
 * filter by.
 */
package com.torvinor.framework.utils;

import android.util.Log;

public class ComboLog {

    private static final String TAG = "ComboLog";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
