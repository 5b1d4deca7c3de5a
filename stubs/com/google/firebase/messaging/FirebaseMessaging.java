/*
 * Stand-in for the Firebase Cloud Messaging client. The real token comes from Google's push
 * service through Play services, which can't be had here. This one talks to no server and
 * delivers no push message: the token is a random one that this install makes for itself.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // The returned task is already finished, unlike the real client's, which completes later.
        return Tasks.forResult(token);
    }
}
