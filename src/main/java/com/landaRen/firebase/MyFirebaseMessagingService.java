/*
 * Turns the notification payload of an incoming Firebase Cloud Messaging message into a system
 * notification that relaunches the app when tapped. onMessageReceived hands the payload to
 * sendNotification. sendNotification posts only while UnityPlayer has a current activity;
 * otherwise the message is silently dropped. On Android 8.0 and later, a high-importance channel
 * is registered before building, because notifications there need a channel.
 */
package com.landaRen.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landaRen.bh3.newLocalPush.R;
import com.unity3d.player.UnityPlayer;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification());
        }
    }

    private void handleNow()    {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param fcmNotification FCM notification received.
     */
    private void sendNotification( RemoteMessage.Notification fcmNotification) {

        if(UnityPlayer.currentActivity != null)
        {
            // Uses the launch intent of this app's own package, so tapping the notification opens
            // the app's entry activity.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getApplicationInfo().packageName);

            // FLAG_ONE_SHOT lets the pending intent fire only once. Request code 0 is shared by
            // every notification built here.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "fcm_default_channel";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, "Notification", importance);
                // Registering an existing channel id again does not create a second channel.
                notificationManager.createNotificationChannel(channel);
                notificationBuilder = new NotificationCompat.Builder(this, channelId);
            }
            else {
                // Before Android 8.0, the builder takes no channel id.
                notificationBuilder = new NotificationCompat.Builder(this);
            }


            notificationBuilder.setContentTitle(fcmNotification.getTitle())
                .setContentText(fcmNotification.getBody()).
                    setAutoCancel(true).
                    setSound(defaultSoundUri).
                    setContentIntent(pendingIntent).
                    setSmallIcon(R.drawable.jpush_notification_icon);

            Notification notification = notificationBuilder.build();
            // The fixed id 0 means each new message replaces the notification shown before it
            // instead of adding another.
            notificationManager.notify(0 /* ID of notification */, notification);
        }
    }

    private void sendRegistrationToServer(String token) {}
}
