/*
 * Holds the application context and tracks the foreground activity, next to a separately set game
 * render activity, so static helpers can find or finish the current activity. It also counts
 * started versus stopped activities to fire LifecycleObservable foreground and background events.
 * onCreate stores the application context in sContext and passes it to AppContextUtils,
 * CryptoUtils and Initializer before the superclass runs. It then registers callbacks that keep
 * sCurrentForegroundActivity and actCount current. Every method, each callback included, first
 * asks its RuntimeDirector whether its index is redirected. If so, it hands the call to
 * invocationDispatch instead of running its own body.
 */
package com.torvinor.openapi;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ano.gshell.AnoApplication;
import com.torvinor.framework.Initializer;
import com.torvinor.framework.utils.ComboLog;
import com.torvinor.support.base.utils.AppContextUtils;
import com.torvinor.support.base.utils.CryptoUtils;
import com.mihoyo.combo.framework.LifecycleObservable;
import com.mihoyo.hotfix.runtime.helper.ArrayHelper;
import com.mihoyo.hotfix.runtime.patch.RuntimeDirector;

public class ComboApplication extends AnoApplication {
    // Hotfix hook: when set, it may take over any of the methods below.
    public static RuntimeDirector m__m;
    public static Activity sCurrentForegroundActivity;
    public static Activity sGameRenderActivity;
    public static Context sContext;

    /**
     * Returns null until onCreate has stored the application context.
     */
    public static Context getContext() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(0)) {
            return (Context) director.invocationDispatch(0, null, ArrayHelper.EMPTY);
        }

        return sContext;
    }

    /**
     * A resumed activity that has not yet stopped wins. Otherwise the game render activity is
     * returned, and it may itself be null.
     */
    public static Activity getCurrentActivity() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(1)) {
            return (Activity) director.invocationDispatch(1, null, ArrayHelper.EMPTY);
        }

        if (sCurrentForegroundActivity == null) {
            return sGameRenderActivity;
        }
        return sCurrentForegroundActivity;
    }

    public static void finishCurrentSDKActivity() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, null, ArrayHelper.EMPTY);
            return;
        }

        // Nothing happens when no activity is in the foreground, when it is already finishing, or
        // when it is the game render activity, so the game's own screen is never finished here.
        Activity current = sCurrentForegroundActivity;
        if (current != null && !current.isFinishing() && current != sGameRenderActivity) {
            current.finish();
        }

    }

    /**
     * The lifecycle callbacks clear sCurrentForegroundActivity but never touch this field, so it
     * keeps whatever was last passed here, null included.
     */
    public static void setGameActivity(Activity activity) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(3)) {
            director.invocationDispatch(3, null, activity);
            return;
        }

        sGameRenderActivity = activity;
    }

    @Override
    public void attachBaseContext(Context base) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(4)) {
            director.invocationDispatch(4, this, base);
            return;
        }

        super.attachBaseContext(base);
    }

    /**
     * Net count of started minus stopped activities. Only the callbacks registered in onCreate
     * change it.
     */
    public int actCount = 0;

    @Override
    public void onCreate() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(5)) {
            director.invocationDispatch(5, this, ArrayHelper.EMPTY);
            return;
        }

        ComboLog.i("application onCreate");
        // Storing the context first lets getContext() return it to anything that runs during the
        // initialization calls below.
        sContext = getApplicationContext();
        AppContextUtils.INSTANCE.setAppContext(sContext);
        CryptoUtils.init(sContext);
        Initializer.INSTANCE.start(this);

        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            ComboLog.d("processName:" + processName);
            // On API 28 and later, a secondary process gets a WebView data directory suffixed with
            // its process name. Any exception from the call is discarded.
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
            // Below API 28 this check is skipped, so tracking runs in every process.
            if (!TextUtils.equals(getProcessName(), getApplicationContext().getPackageName())) {
                return;
            }
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // This hook is separate from the outer m__m. Its indices 0 to 6 number the seven
            // callbacks in the order they are declared.
            public static RuntimeDirector m__m;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, activity, savedInstanceState);
                }
            }
            @Override
            public void onActivityStarted(Activity activity) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(1)) {
                    director.invocationDispatch(1, this, activity);
                    return;
                }
                ComboLog.d("onActivityStarted:" + activity);
                actCount++;
                // Only the change from 0 to 1 counts as entering the foreground. For example, A
                // started (1, foreground), B started (2), A stopped (1), B stopped (0,
                // background).
                if (actCount == 1) {
                    LifecycleObservable.INSTANCE.invokeApplicationForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(2)) {
                    director.invocationDispatch(2, this, activity);
                    return;
                }
                // The field follows the most recently resumed activity, and pausing alone does not
                // clear it.
                sCurrentForegroundActivity = activity;

            }

            @Override
            public void onActivityPaused(Activity activity) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(3)) {
                    director.invocationDispatch(3, this, activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(4)) {
                    director.invocationDispatch(4, this, activity);
                    return;
                }
                ComboLog.d("onActivityStopped:" + activity);
                actCount--;
                if (actCount == 0) {
                    LifecycleObservable.INSTANCE.invokeApplicationBackground();
                }
                // Clearing the field only when the stopped activity is the tracked one keeps a
                // newer activity in place. For example, A resumes, B resumes (field is B), A
                // stops, and the field stays B.
                if (activity == sCurrentForegroundActivity) {
                    sCurrentForegroundActivity = null;
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(5)) {
                    director.invocationDispatch(5, this, activity, bundle);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(6)) {
                    director.invocationDispatch(6, this, activity);
                }
            }

        });
    }

}
