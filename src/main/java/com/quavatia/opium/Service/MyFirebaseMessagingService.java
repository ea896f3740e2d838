/*
 * Handles incoming Firebase Cloud Messaging messages by logging the sender and any data payload.
 * When a message has a notification part, it posts a local notification with that body, and
 * tapping it opens Download_from_database.
 */
package com.quavatia.opium.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static String tag = "MessagingFirebase";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(tag, "From: " + message.getFrom());
        // The data payload is logged only when it is non-empty and is not used in any other way.
        if (message.getData().size() > 0)
            Log.d(tag, "Message data: " + message.getData());
        if (message.getNotification() != null) {
            Log.d(tag, "Message Notification Body: " + message.getNotification().getBody());
            showNotification(message.getNotification().getBody());
        }
    }

    private void showNotification(String message) {
        Intent intent = new Intent(this, Download_from_database.class);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed instead of a copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.opium)
                .setContentTitle("Opium")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message uses notification id 0, so a new notification replaces the previous one
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
