/*
 * Stand-in for the Firebase Cloud Messaging client's service. It is a plain Service that Android
 * can start; no server sends to it, so it receives no push messages and no token refreshes.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike the real class, it declares no onMessageReceived or onNewToken callbacks to override.
 */
public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
