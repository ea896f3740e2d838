/*
 * Drives the push-message service and the token-refresh service directly, with no screen around
 * them, and checks their effects through Robolectric's notification-manager and log shadows. Each
 * test builds its own service instance after Stage.reset() has returned the shared statics to
 * their shipped state.
 */
package com.quavatia.opium.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps these statics between tests, so the database, sign-in and SDK state
        // are put back before every test.
        Stage.reset();
    }

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNotificationMessageShowsItsBodyAndOpensTheDownloadScreen() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // An empty data map with a body makes a notification message. Exactly one notification is
        // expected, and its text must be that body.
        service.onMessageReceived(new RemoteMessage("sender", Collections.<String, String>emptyMap(), "New draw tonight"));

        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("New draw tonight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent. Its shadow exposes the saved Intent, so the
        // target screen can be checked without firing it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Download_from_database.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNoNotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A data map with a null body is a data-only message, so nothing may be posted.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("draw", "lotto"), null));

        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aRefreshedTokenIsLoggedAsReceived() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        boolean logged = false;
        // Every entry under the tag is scanned and the matches are ORed, so other lines logged
        // under the same tag cannot fail the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseInstanceIDService"))
            logged |= item.msg.equals("Refreshed token: received");
        assertTrue(logged);
    }
}
