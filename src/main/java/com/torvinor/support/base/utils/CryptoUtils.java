/*
 * Keeps the application context of whatever Context init receives, in one static field.
 */
package com.torvinor.support.base.utils;

import android.content.Context;

public class CryptoUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
