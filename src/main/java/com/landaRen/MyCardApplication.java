/*
 * Registers the app with TorviNor and the combo modules at startup. In the main process, it then
 * counts started versus stopped activities to report foreground and background changes to
 * TorviNor. attachBaseContext gives the base context to TorviNor before the superclass attaches
 * it. onCreate initializes TorviNor, then each module from ModulesManager, then the superclass,
 * then DeviceUniqueIdentifier. The lifecycle callbacks share the actCount field, and nothing else
 * changes it.
 */
package com.landaRen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvinor.framework.TorviNor;
import com.torvinor.framework.utils.ComboLog;
import com.mihoyo.combo.ModulesManager;
import com.mihoyo.combo.devicefingerprint.DeviceUniqueIdentifier;
import com.mihoyo.combo.interf.IComboModuleInterfaceRoot;

import java.util.Iterator;

import tw.com.beltetia.sdk.libs.PSDKApplication;

/**
 * Same start/stop counting as ComboApplication, but it reports through TorviNor and keeps no
 * current-activity field or director.
 */
public class MyCardApplication extends PSDKApplication {

    @Override
    protected void attachBaseContext(Context base) {

        ComboLog.i("attachBaseContext");
        TorviNor.attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        ComboLog.i("application onCreate");

        TorviNor.appOnCreate(this);
        Iterator<IComboModuleInterfaceRoot> iterator = ModulesManager.INSTANCE.comboModules().iterator();
        while (iterator.hasNext()) {
            IComboModuleInterfaceRoot module = iterator.next();
            module.init(this);
        }
        super.onCreate();
        DeviceUniqueIdentifier.INSTANCE.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            ComboLog.d("processName:" + processName);
            // On API 28 and later, a secondary process gets its own WebView data directory,
            // suffixed with its process name, because processes cannot share one. Any exception
            // from the call is dropped and startup continues.
            if (!getApplicationContext().getPackageName().equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {

                }
            }
        }

        ComboLog.d("onCreate " + getApplicationContext());
        // Lifecycle tracking only runs in the main process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Below API 28 this check is skipped, so the callbacks are registered in every
            // process.
            if (!TextUtils.equals(getProcessName(), getApplicationContext().getPackageName())) {
                return;
            }
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
            @Override
            public void onActivityStarted(Activity activity) {

                ComboLog.d("onActivityStarted:" + activity);
                // actCount goes from 0 to 1 only on the first start after every activity has
                // stopped, so onAppForward fires once per return. For example, A started (1,
                // forward), B started (2), A stopped (1), B stopped (0, background).
                actCount++;
                if (actCount == 1) {
                    TorviNor.onAppForward();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {

                ComboLog.d("onActivityStopped:" + activity);
                actCount--;
                if (actCount == 0) {
                    TorviNor.onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    /**
     * Net count of started activities that have not yet stopped. It starts at 0 and only the
     * registered callbacks change it.
     */
    private int actCount = 0;
}
