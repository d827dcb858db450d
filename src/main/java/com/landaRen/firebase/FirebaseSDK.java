/*
 * Connects callers to Firebase Analytics and Firebase Messaging through static methods. Init must
 * run first, because it stores the analytics instance. Until then, both logging methods log an
 * error and drop the event. Event parameters arrive as one "key=value|key=value" string and are
 * unpacked into a Bundle of string values before the event is logged. GetDeviceToken blocks its
 * calling thread until the messaging token task completes.
 */
package com.landaRen.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseSDK {

    /**
     * Shared by all the methods here; it stays null until Init has run.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void Init(Activity activity)
    {
        Log.v("FirebaseSDK", "Init");
        FirebaseSDK.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }


    public static void LogEvent(String name, String param)
    {
        Log.v("FirebaseSDK", "LogEvent - Name:" + name);
        if (FirebaseSDK.mFirebaseAnalytics == null)
        {
            Log.e("FirebaseSDK", "FirebaseAnalytics not Initialization:");
            return;
        }

        if (name == null || name.isEmpty())
        {
            return;
        }

        Bundle bundle = new Bundle();
        if (param != null && !param.isEmpty())
        {
            Log.v("FirebaseSDK", "LogEvent - Param:" +  param);
            // Parameters come as "key=value|key=value"
            String[] params = param.split("\\|");
            for (int i = 0; i < params.length; ++i) {
                // Only pieces that split into exactly two parts are kept. For "a=1|b|c=2=3", only
                // a=1 is added. "k=" is also dropped, since split leaves just one part.
                String[] subparams = params[i].split("=");
                if (subparams.length != 2) {
                    continue;
                }
                bundle.putString(subparams[0], subparams[1]);
            }

        }
        FirebaseSDK.mFirebaseAnalytics.logEvent(name, bundle);

    }

    public static void LogEventPurchase(String name, String price, String currency, String param)
    {
        Log.v("FirebaseSDK", "LogEvent - Name:" + name);
        if (FirebaseSDK.mFirebaseAnalytics == null)
        {
            Log.e("FirebaseSDK", "FirebaseAnalytics not Initialization:");
            return;
        }

        if (name == null || name.isEmpty())
        {
            return;
        }

        Bundle bundle = new Bundle();
        if (param != null && !param.isEmpty())
        {
            Log.v("FirebaseSDK", "LogEvent - Param:" +  param);
            String[] params = param.split("\\|");
            for (int i = 0; i < params.length; ++i) {
                String[] subparams = params[i].split("=");
                if (subparams.length != 2) {
                    continue;
                }
                bundle.putString(subparams[0], subparams[1]);
            }

        }
        // These are written after the parsed pairs, so they replace any "value" or "currency" key
        // given in param. A null price throws NullPointerException, and a non-numeric price throws
        // NumberFormatException.
        bundle.putDouble("value", Double.valueOf(price));
        bundle.putString("currency", currency);
        FirebaseSDK.mFirebaseAnalytics.logEvent(name, bundle);

    }

    public static String GetDeviceToken() {
        Task<String> task = FirebaseMessaging.getInstance().getToken();

        // Busy-wait until the token task finishes
        while (!task.isComplete()) {
            ;
        }

        // If the token task failed, getResult throws instead of returning a token.
        return task.getResult();
    }
}
