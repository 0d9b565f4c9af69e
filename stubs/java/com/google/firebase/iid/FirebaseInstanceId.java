// Stand-in for firebase-iid's FirebaseInstanceId: Firebase push needs the Google Play services app,
// which is absent here. Own code, written from what the app calls.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the app one token per install: a random id made on first use and kept in the app's
 * preferences (for the process only, if no Application can be reached).
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES = "stand_in_firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        Context context = currentApplication();
        if (context == null) {
            if (token == null)
                token = UUID.randomUUID().toString();
            return token;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_TOKEN, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, stored).apply();
        }
        return stored;
    }

    // A library has no Context handed to it here; the running Application is asked for by name.
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
