/*
 * Receives Firebase's callback whenever the instance ID token changes, logs the new token and
 * hands it to UserController to register, so the registered token follows the latest one.
 */
package com.belnero.util.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.belnero.controller.UserController;
import com.belnero.util.MyUtil;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        MyUtil.print("Refreshed token: " + refreshedToken);
        UserController.registerFCMToken(refreshedToken);
    }
}
