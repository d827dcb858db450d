/*
 * Robolectric tests of PSDKActivity, which sits between the game and the payment app's
 * MainActivity. Each test launches the game, calls StartPayment with one param and keeps the
 * intent the game sent. finishAndAnswerGame then feeds PSDKActivity's own result back to the game
 * and returns the Unity message that results. The tests cover the extras passed on, the download
 * happening once, the rules for paid versus cancelled results, the stored dataSchema, and the
 * forced-update dialog.
 */
package tw.com.beltetia.paymentsdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import soft_world.mycard.paymentapp.ui.MainActivity;
import tw.com.beltetia.paymentsdk.baseLib.VerifyTask;
import tw.com.beltetia.sdk.libs.PSDKApplication;

@RunWith(RobolectricTestRunner.class)
public class PSDKActivityTest {

    private static final String PAID = "{\"returnCode\":\"1\",\"payResult\":\"3\",\"amount\":\"150\"}";

    private MyCardSDK game;
    private Intent toPayment;

    @Before
    public void startPayment() {
        game = MyCardSDKTest.launchGame();
        MyCardSDK.StartPayment("Shop", "AUTH1", "p0");
        // getNextStartedActivity also removes the intent from the game's queue, and it is kept so
        // every payment() call starts from the same extras.
        toPayment = shadowOf(game).getNextStartedActivity();
    }

    private PSDKActivity payment() {
        // A new PSDKActivity on each call, so the later calls in a test exercise a second payment.
        return Robolectric.buildActivity(PSDKActivity.class, toPayment).setup().get();
    }

    /** PSDKActivity's result handed back to the game, as Android does when it finishes. */
    private String finishAndAnswerGame(PSDKActivity payment) {
        assertTrue(payment.isFinishing());
        ShadowActivity shadow = shadowOf(payment);
        // Hands PSDKActivity's result code and data to the game with the original request intent,
        // as Android does once PSDKActivity finishes.
        shadowOf(game).receiveResult(toPayment, shadow.getResultCode(), shadow.getResultIntent());
        return MyCardSDKTest.lastUnityMessage();
    }

    @Test
    public void paidPaymentReachesTheGame() {
        PSDKActivity payment = payment();
        ShadowActivity.IntentForResult app = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(9999, app.requestCode);
        assertEquals(MainActivity.class.getName(), app.intent.getComponent().getClassName());
        assertEquals("AUTH1", app.intent.getStringExtra("AuthCode"));
        assertEquals("NULL", app.intent.getStringExtra("Other"));
        assertTrue(app.intent.getBooleanExtra("isTest", false));
        // Ver, unlike the other extras, is not in the game's intent, so PSDKActivity adds it.
        assertEquals("1.0.0", app.intent.getStringExtra("Ver"));
        assertEquals(1, app.intent.getIntExtra("Count", 0));
        assertEquals("p0", app.intent.getStringExtra("Param0"));
        // Exactly one DownloadTask log line is expected from this first payment.
        assertEquals(1, ShadowLog.getLogsForTag("DownloadTask").size());

        shadowOf(payment).receiveResult(app.intent, Activity.RESULT_OK,
                new Intent().putExtra("PaySdkResult", "***" + PAID));
        // The result carried *** before the JSON, yet only the JSON must reach the game.
        assertEquals("UnitySendMessage Shop.PayCompleted: " + PAID, finishAndAnswerGame(payment));

        // A later payment verifies the downloaded app and launches it without a new download.
        assertEquals(MainActivity.class.getName(),
                shadowOf(payment()).getNextStartedActivity().getComponent().getClassName());
        // The count is still 1, so the second payment started MainActivity without another
        // download.
        assertEquals(1, ShadowLog.getLogsForTag("DownloadTask").size());
    }

    @Test
    public void unpaidOrFailedPaymentCancelsUnlessTheSchemaPaid() {
        PSDKActivity payment = payment();
        Intent app = shadowOf(payment).getNextStartedActivity();
        // Runs the payment app itself and forwards whatever result it set on its own; the game
        // must get a cancel.
        Activity paymentApp = Robolectric.buildActivity(MainActivity.class, app).setup().get();
        shadowOf(payment).receiveResult(app, shadowOf(paymentApp).getResultCode(), shadowOf(paymentApp).getResultIntent());
        assertEquals("UnitySendMessage Shop.PayCancel: Pay Cancel", finishAndAnswerGame(payment));

        payment = payment();
        app = shadowOf(payment).getNextStartedActivity();
        // returnCode 1 with payResult 2, unlike PAID's payResult 3, must still count as a cancel.
        shadowOf(payment).receiveResult(app, Activity.RESULT_OK,
                new Intent().putExtra("PaySdkResult", "{\"returnCode\":\"1\",\"payResult\":\"2\"}"));
        assertEquals("UnitySendMessage Shop.PayCancel: Pay Cancel", finishAndAnswerGame(payment));

        PSDKApplication application = (PSDKApplication) RuntimeEnvironment.getApplication();
        // A stored dataSchema overrides a cancelled result: the game must get PayCompleted with
        // it, and it must then be cleared to null.
        application.dataSchema = PAID;
        payment = payment();
        app = shadowOf(payment).getNextStartedActivity();
        shadowOf(payment).receiveResult(app, Activity.RESULT_CANCELED, null);
        assertEquals("UnitySendMessage Shop.PayCompleted: " + PAID, finishAndAnswerGame(payment));
        assertNull(application.dataSchema);
    }

    @Test
    public void forcedUpdateShowsTheTreatyAndDownloadsOnOk() {
        PSDKActivity payment = payment();
        shadowOf(payment).getNextStartedActivity();
        // FORCED_UPDATE must open the terms dialog and hold back the payment app.
        payment.onUpdateAvailable(VerifyTask.FORCED_UPDATE);
        AlertDialog treaty = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms of service", shadowOf(treaty).getTitle());
        assertNull(shadowOf(payment).getNextStartedActivity());

        // The test presses the dialog's negative button; its work is posted, so idling the main
        // looper runs it, giving a second DownloadTask log and then starting the payment app.
        treaty.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("DownloadTask").size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        // A value other than FORCED_UPDATE must start the payment app without the dialog.
        payment.onUpdateAvailable(VerifyTask.FORCED_UPDATE + 1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }
}
