// Stand-in for firebase-messaging's FirebaseMessagingService: Firebase push needs the Google Play
// services app, absent here. Own code, written from what the app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that receives push messages. Nothing pushes here: a caller (or a test) delivers one by
 * calling onMessageReceived with a message from RemoteMessage.Builder.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
