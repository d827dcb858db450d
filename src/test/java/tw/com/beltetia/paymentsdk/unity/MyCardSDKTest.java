/*
 * Robolectric tests of MyCardSDK's static calls that Unity makes, run against the game activity
 * started from the launcher intent before each test. They check the dialog, the payment intent and
 * its extras, the guard against a missing game object name or auth code, and the PayCompleted or
 * PayCancel message sent back. Messages to Unity are read from the "Unity" log tag, newest last.
 */
package tw.com.beltetia.paymentsdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyCardSDKTest {

    private MyCardSDK game;

    /** The game activity as the launcher starts it. */
    static MyCardSDK launchGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, as a launcher start would.
        return Robolectric.buildActivity(MyCardSDK.class, launch).setup().get();
    }

    /** The last message the game got through UnitySendMessage. */
    static String lastUnityMessage() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // With no Unity log yet, size() - 1 is -1 and get throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Before
    public void launch() {
        game = launchGame();
    }

    @After
    public void resetSettings() {
        // These settings outlive a test, so each test ends by restoring the values that
        // startPaymentStartsThePaymentActivity expects at its start: test server on and Other
        // "NULL".
        MyCardSDK.SetIsTestServer("true");
        MyCardSDK.SetOtherSetting("NULL");
    }

    @Test
    public void gameActivityCalls() {
        assertSame(game, MyCardSDK.act);
        assertSame(game, UnityPlayer.currentActivity);
        MyCardSDK.ShowDialog("Notice", "Maintenance at 5");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", shadowOf(dialog).getTitle());
        assertEquals("Maintenance at 5", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Only checked not to throw.
        MyCardSDK.CreateWebViewTest();
    }

    @Test
    public void startPaymentStartsThePaymentActivity() {
        MyCardSDK.StartPayment("Shop", "AUTH1");
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The same 9999 is passed to MyCardSDKActivityResult below to deliver a payment result.
        assertEquals(9999, started.requestCode);
        assertEquals(PSDKActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("AUTH1", started.intent.getStringExtra("AuthCode"));
        assertTrue(started.intent.getBooleanExtra("isTest", false));
        assertEquals("NULL", started.intent.getStringExtra("Other"));
        // With no extra params, no Count extra is added at all, rather than a zero.
        assertFalse(started.intent.hasExtra("Count"));

        MyCardSDK.SetIsTestServer("false");
        MyCardSDK.SetOtherSetting("tw");
        // Two trailing params become Count 2 plus Param0 and Param1, numbered from zero in
        // argument order.
        MyCardSDK.StartPayment("Shop", "AUTH1", "p0", "p1");
        Intent withParams = shadowOf(game).getNextStartedActivityForResult().intent;
        assertFalse(withParams.getBooleanExtra("isTest", true));
        assertEquals("tw", withParams.getStringExtra("Other"));
        assertEquals(2, withParams.getIntExtra("Count", 0));
        assertEquals("p0", withParams.getStringExtra("Param0"));
        assertEquals("p1", withParams.getStringExtra("Param1"));
    }

    @Test
    public void startPaymentWithoutGameObjectOrAuthCodeStartsNothing() {
        // Each call lacks a game object name or an auth code, as empty or null, including the call
        // with params, and none may start an activity.
        MyCardSDK.StartPayment("", "AUTH1");
        MyCardSDK.StartPayment(null, "AUTH1");
        MyCardSDK.StartPayment("Shop", "");
        MyCardSDK.StartPayment("Shop", null, "p0");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void paymentResultReachesTheGame() {
        MyCardSDK.StartPayment("Shop", "AUTH1");
        Intent started = shadowOf(game).getNextStartedActivity();
        String paid = "{\"returnCode\":\"1\",\"payResult\":\"3\"}";
        // receiveResult delivers to the game's onActivityResult as Android would; the PaySdkResult
        // string must reach "Shop", the name given to StartPayment, unchanged.
        shadowOf(game).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("PaySdkResult", paid));
        assertEquals("UnitySendMessage Shop.PayCompleted: " + paid, lastUnityMessage());
        shadowOf(game).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("UnitySendMessage Shop.PayCancel: Pay Cancel", lastUnityMessage());

        // The static result hook must give the same two messages when called directly, still
        // addressed to "Shop".
        MyCardSDK.MyCardSDKActivityResult(9999, Activity.RESULT_OK, new Intent().putExtra("PaySdkResult", paid));
        assertEquals("UnitySendMessage Shop.PayCompleted: " + paid, lastUnityMessage());
        MyCardSDK.MyCardSDKActivityResult(9999, Activity.RESULT_CANCELED, null);
        assertEquals("UnitySendMessage Shop.PayCancel: Pay Cancel", lastUnityMessage());
    }
}
