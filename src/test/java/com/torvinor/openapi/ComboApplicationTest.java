/*
 * Robolectric tests that run ComboApplication itself as the application and check how it tracks
 * activities. They check that the context is set before modules init, that the current activity
 * changes only when the matching one stops, that the registered game activity is the fallback and
 * is never finished, and that a RuntimeDirector placed in m__m replaces only the method it claims.
 * reset clears the static fields after each test.
 */
package com.torvinor.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.landaRen.LifecycleReports;
import com.landaRen.TestModule;
import com.mihoyo.hotfix.runtime.patch.RuntimeDirector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import tw.com.beltetia.paymentsdk.unity.MyCardSDK;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComboApplication.class)
public class ComboApplicationTest {

    @Rule
    public final LifecycleReports lifecycle = new LifecycleReports();

    @After
    public void reset() {
        // These statics outlive a test; clearing them keeps one test's activities and director out
        // of the next.
        ComboApplication.m__m = null;
        ComboApplication.sCurrentForegroundActivity = null;
        ComboApplication.sGameRenderActivity = null;
    }

    @Test
    public void contextIsSetBeforeModulesInit() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, TestModule.initialized);
        // contextAtInit was read inside module init, so this shows getContext already returned the
        // application before modules started.
        assertSame(app, TestModule.contextAtInit);
        assertSame(app, ComboApplication.getContext());
    }

    @Test
    public void tracksForegroundAndClearsResumedActivityOnlyOnMatch() {
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        assertSame(b.get(), ComboApplication.getCurrentActivity());
        // Stopping a, which is not the current activity, must leave b current, because the stored
        // activity is cleared only when the stopped one matches it.
        a.pause().stop();
        assertSame(b.get(), ComboApplication.getCurrentActivity());
        assertEquals(List.of(true), lifecycle.reported);
        b.pause().stop();
        // Reads the field itself, since getCurrentActivity can fall back to the game activity, as
        // the next test shows.
        assertNull(ComboApplication.sCurrentForegroundActivity);
        assertEquals(List.of(true, false), lifecycle.reported);
    }

    @Test
    public void gameActivityIsTheFallbackAndIsNeverFinished() {
        ActivityController<MyCardSDK> game = Robolectric.buildActivity(MyCardSDK.class).setup();
        // While the game is the only activity, finishing the current SDK activity must leave it
        // running.
        ComboApplication.finishCurrentSDKActivity();
        assertFalse(game.get().isFinishing());
        game.pause().stop();
        // With the game stopped, getCurrentActivity is expected to fall back to the registered
        // game activity.
        assertSame(game.get(), ComboApplication.getCurrentActivity());

        Activity sdk = Robolectric.buildActivity(Activity.class).setup().get();
        // A newer started activity takes over as current and is the one finishCurrentSDKActivity
        // finishes.
        assertSame(sdk, ComboApplication.getCurrentActivity());
        ComboApplication.finishCurrentSDKActivity();
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void directorReplacesOnlyTheMethodsItClaims() {
        Activity replacement = Robolectric.buildActivity(Activity.class).get();
        // This director claims index 1 only and returns replacement for any claimed call, ignoring
        // receiver and args.
        ComboApplication.m__m = new RuntimeDirector() {
            @Override
            public boolean isRedirect(int index) {
                return index == 1;
            }

            @Override
            public Object invocationDispatch(int index, Object receiver, Object... args) {
                return replacement;
            }
        };
        // getCurrentActivity returning replacement while getContext still returns the application
        // shows that getCurrentActivity checks index 1 and getContext checks a different index.
        assertSame(replacement, ComboApplication.getCurrentActivity());
        assertSame(RuntimeEnvironment.getApplication(), ComboApplication.getContext());
    }
}
