// Stand-in for firebase-iid's FirebaseInstanceIdService (removed from the served firebase-iid, and
// Firebase push needs the Google Play services app, absent here). Own code, from what the app calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service told when the token changes. The stand-in token never changes by itself, so only a
 * caller (or a test) runs onTokenRefresh.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
