package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance ID (not the real SDK): a() gives the one instance, and d() its
 * token, made once.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String d() {
        return token;
    }
}
