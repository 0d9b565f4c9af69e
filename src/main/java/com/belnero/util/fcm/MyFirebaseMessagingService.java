/*
 * Turns each incoming Firebase message into a NotificationVeicoli, which parses its fields, and
 * then has NotificationController display it using the application context.
 */
package com.belnero.util.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belnero.util.NotificationController;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Building the wrapper can also store it in AppController when the message is an info
        // dialog.
        NotificationVeicoli notification = new NotificationVeicoli(getApplicationContext(), remoteMessage);
        NotificationController.showNotificationFromFirebase(getApplicationContext(), notification);
    }
}
