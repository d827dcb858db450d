/*
 * Static hooks an Application calls at startup and on state changes: attachBaseContext records the
 * base context early, appOnCreate sets up context and crypto, and the two state hooks notify
 * LifecycleObservable's observers.
 */
package com.torvinor.framework;

import android.app.Application;
import android.content.Context;

import com.mihoyo.combo.framework.LifecycleObservable;
import com.torvinor.support.base.utils.AppContextUtils;
import com.torvinor.support.base.utils.CryptoUtils;

public class TorviNor {

    public static void attachBaseContext(Context base) {
        AppContextUtils.INSTANCE.setAppContext(base);
    }

    public static void appOnCreate(Application application) {
        Context context = application.getApplicationContext();
        // Overwrites the base context stored in attachBaseContext with the application context,
        // which lives as long as the process.
        AppContextUtils.INSTANCE.setAppContext(context);
        CryptoUtils.init(context);
    }

    public static void onAppForward() {
        LifecycleObservable.INSTANCE.invokeApplicationForeground();
    }

    public static void onAppBackground() {
        LifecycleObservable.INSTANCE.invokeApplicationBackground();
    }
}
