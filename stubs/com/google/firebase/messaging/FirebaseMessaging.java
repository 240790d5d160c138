/* Stand-in for Firebase's FirebaseMessaging: hands out one random token for this install (this process). */
package com.google.firebase.messaging;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A task already completed with the token, the same on every call. */
    public j4.i_2<String> getToken() {
        return new j4.i_2<>(token, null);
    }
}
