/*
 * Starts the app's messaging and token services under Robolectric and checks what they post, log
 * or print. Each start of a service becomes one onMessageReceived or onTokenRefresh call. receive
 * builds the start intent with the "from" and "body" extras that the messaging base reads. A null
 * body stands for a message that has no notification part. Notifications are read back through the
 * shadow NotificationManager.
 */
package com.quatenor.dream11teamprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void receive(String body) {
        Intent message = new Intent().putExtra("from", "sender").putExtra("body", body);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aMessageBecomesOneNotificationThatOpensHome() {
        // Two messages must leave exactly one notification, carrying the second body. Each message
        // therefore replaces the previous one instead of adding another.
        receive("First");
        receive("Toss won by India");

        NotificationManager manager = notifications();
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Dream11 Team Prediction", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Toss won by India", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The auto-cancel flag means a tap on the notification removes it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        // The pending intent's saved intent shows which screen a tap opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNoNotification() {
        receive(null);

        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void tokenRefreshLogsAndPrintsTheToken() {
        // System.out is swapped for a buffer so the test can see what onTokenRefresh prints. The
        // finally restores the console even if the service throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        } finally {
            System.setOut(console);
        }

        // getInstance always returns the same object with one token, so the token read here is the
        // one the service saw.
        String line = "Refreshed token: " + FirebaseInstanceId.getInstance().getToken();
        assertTrue(printed.toString().contains(line));
        // The log line must use the tag MyFirebaseIIDService and exactly the printed text.
        assertEquals(line, ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
