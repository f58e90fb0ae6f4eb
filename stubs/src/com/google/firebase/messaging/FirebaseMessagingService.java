package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service base (not the real SDK): each start delivers one
 * message to the app's onMessageReceived(message), with the sender and the body taken from the
 * start intent's "from" and "body" extras. A start with no "body" extra delivers a data-only
 * message.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessageReceived(
                new RemoteMessage(intent.getStringExtra("from"), intent.getStringExtra("body")));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
