/*
 * Robolectric tests of the manifest's application class, MyCardApplication. They check that
 * startup has run the registered combo modules, logged attachBaseContext first under ComboLog and
 * saved a device id that a second onCreate leaves unchanged. They check that LifecycleReports sees
 * true once, when the first activity starts, and false only after the last one stops. They check
 * that in a non-main process neither MyCardApplication nor ComboApplication registers activity
 * lifecycle callbacks.
 */
package com.landaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvinor.openapi.ComboApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import tw.com.beltetia.paymentsdk.unity.MyCardSDK;

@RunWith(RobolectricTestRunner.class)
public class MyCardApplicationTest {

    @Rule
    public final LifecycleReports lifecycle = new LifecycleReports();

    @Test
    public void startInitsModulesAndKeepsOneDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyCardApplication);
        assertSame(app, TestModule.initialized);
        // get(0) checks order as well as presence, so attachBaseContext must be the first ComboLog
        // message recorded for this application.
        assertEquals("attachBaseContext", ShadowLog.getLogsForTag("ComboLog").get(0).msg);

        SharedPreferences prefs = app.getSharedPreferences("device_unique_identifier", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        assertNotNull(id);
        // A second onCreate runs the startup path again; the id must survive it, as
        // DeviceUniqueIdentifier.init only writes when no id is stored.
        app.onCreate();
        assertEquals(id, prefs.getString("device_id", null));
    }

    @Test
    public void reportsForegroundOnFirstStartAndBackgroundOnLastStop() {
        ActivityController<MyCardSDK> game = Robolectric.buildActivity(MyCardSDK.class).setup();
        assertEquals(List.of(true), lifecycle.reported);
        // A second activity is started before the game stops, so one activity is still started
        // when the game stops and nothing is reported; only stopping other, the last started one,
        // adds false.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        game.pause().stop();
        assertEquals(List.of(true), lifecycle.reported);
        other.pause().stop();
        assertEquals(List.of(true, false), lifecycle.reported);
    }

    @Test
    public void registersNoLifecycleCallbacksOutsideTheMainProcess() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // Renames the process to the package name plus ":push" so the applications built below see
        // a non-main process; the finally block puts the plain package name back even when an
        // assertion fails.
        ShadowApplication.setProcessName(base.getPackageName() + ":push");
        try {
            // Fresh instances rather than the running application, so attachBaseContext and
            // onCreate run again under the renamed process.
            MyCardApplication myCard = new MyCardApplication();
            myCard.attachBaseContext(base);
            myCard.onCreate();
            ComboApplication combo = new ComboApplication();
            combo.attachBaseContext(base);
            combo.onCreate();
            for (Application app : new Application[] {myCard, combo}) {
                // Reads Application's private list of registered ActivityLifecycleCallbacks by
                // reflection, since Application offers no public getter for it.
                List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
                assertTrue(callbacks.isEmpty());
            }
        } finally {
            ShadowApplication.setProcessName(base.getPackageName());
        }
    }
}
