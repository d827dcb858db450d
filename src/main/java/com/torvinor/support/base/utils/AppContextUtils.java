/*
 * A singleton holding one Context; each setAppContext call overwrites the last, and null is stored
 * as given.
 */
package com.torvinor.support.base.utils;

import android.content.Context;

public class AppContextUtils {

    public static final AppContextUtils INSTANCE = new AppContextUtils();

    private Context appContext;

    public void setAppContext(Context context) {
        appContext = context;
    }
}
