/*
 * Robolectric tests of FirebaseSDK's analytics, token and push paths. The FirebaseAnalytics used
 * here logs each event as "event name key=value ..." under its own tag, and events() collects
 * those lines, so each assertion compares what FirebaseSDK passed in. Messages are delivered by
 * starting MyFirebaseMessagingService with an intent whose extras become the RemoteMessage, and
 * results are read from the NotificationManager shadow.
 */
package com.landaRen.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.landaRen.bh3.newLocalPush.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

import tw.com.beltetia.paymentsdk.unity.MyCardSDK;

@RunWith(RobolectricTestRunner.class)
public class FirebaseSDKTest {

    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    private static void init() {
        // setup() takes the activity through create, start and resume before it is handed to Init.
        FirebaseSDK.Init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void logsEventsWithTheirParameters() {
        init();
        FirebaseSDK.LogEvent("level_up", "level=3|hero=knight");
        FirebaseSDK.LogEventPurchase("purchase", "5", "TWD", "item=gem|value=1|currency=USD");
        List<String> events = events();
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("event level_up "));
        // A Bundle's key order is not fixed, so each pair is checked with contains rather than
        // against one exact line.
        assertTrue(events.get(0).contains(" level=3") && events.get(0).contains(" hero=knight"));
        String purchase = events.get(1);
        // The params also carry value=1 and currency=USD, yet the line must show value=5.0 and
        // currency=TWD: the explicit amount, parsed to a double, and the currency argument take
        // precedence over the params, while item=gem still passes through.
        assertTrue(purchase.contains(" value=5.0") && purchase.contains(" currency=TWD") && purchase.contains(" item=gem"));
    }

    @Test
    public void dropsEventsAndSkipsMalformedPairs() {
        // Clears FirebaseSDK's static analytics handle by reflection, so the two calls below take
        // the uninitialized path regardless of what earlier tests did.
        ReflectionHelpers.setStaticField(FirebaseSDK.class, "mFirebaseAnalytics", null);
        FirebaseSDK.LogEvent("level_up", "level=3");
        FirebaseSDK.LogEventPurchase("purchase", "5", "TWD", null);
        // The count of 2 shows that LogEvent and LogEventPurchase each check the handle and log
        // this exact message, including its trailing colon.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseSDK").stream()
                .filter(item -> item.msg.equals("FirebaseAnalytics not Initialization:")).count());

        init();
        FirebaseSDK.LogEvent(null, "level=3");
        FirebaseSDK.LogEvent("", "level=3");
        FirebaseSDK.LogEventPurchase("", "5", "TWD", null);
        // A null or empty event name must log no event at all, on both paths.
        assertTrue(events().isEmpty());

        FirebaseSDK.LogEvent("tap", "a=|b=1=2|c|d=4");
        // Traced from "a=|b=1=2|c|d=4": a has an empty value, b=1=2 has more than one '=', and c
        // has none, so only d=4 is expected to reach the event.
        assertEquals(List.of("event tap d=4"), events());
        // The amount is parsed as a number, so "free" is expected to throw out of LogEventPurchase
        // instead of being skipped.
        assertThrows(NumberFormatException.class, () -> FirebaseSDK.LogEventPurchase("purchase", "free", "TWD", null));
    }

    @Test
    public void returnsTheMessagingToken() {
        String token = FirebaseSDK.GetDeviceToken();
        assertFalse(token.isEmpty());
        // Two calls must return the same token.
        assertEquals(token, FirebaseSDK.GetDeviceToken());
    }

    private static List<Notification> deliver(Intent message) {
        // create() then startCommand(0, 1) runs the service's onStartCommand, which wraps the
        // intent's extras in a RemoteMessage and hands it to MyFirebaseMessagingService.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent message(String title, String body) {
        // The extras give a sender id plus the title and body that are expected to appear in the
        // notification.
        return new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "12345").putExtra("title", title).putExtra("body", body);
    }

    @Test
    public void showsAPushMessageWhileTheGameRuns() {
        // The game activity must be running for a push message to be shown.
        Robolectric.buildActivity(MyCardSDK.class).setup();
        List<Notification> shown = deliver(message("Event", "Starts now"));
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("fcm_default_channel", notification.getChannelId());
        assertEquals("Event", shadowOf(notification).getContentTitle());
        assertEquals("Starts now", shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(R.drawable.jpush_notification_icon, notification.getSmallIcon().getResId());
        // getSavedIntent gives the Intent inside the PendingIntent, so this checks that tapping
        // the notification reopens the game activity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyCardSDK.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void showsNothingWithoutNotificationOrGame() {
        Robolectric.buildActivity(MyCardSDK.class).setup();
        // With neither title nor body, no notification is expected even while the game runs.
        assertTrue(deliver(message(null, null)).isEmpty());
        // With UnityPlayer.currentActivity cleared, the game counts as not running, so even a
        // complete message shows nothing.
        UnityPlayer.currentActivity = null;
        assertTrue(deliver(message("Event", "Starts now")).isEmpty());
    }
}
