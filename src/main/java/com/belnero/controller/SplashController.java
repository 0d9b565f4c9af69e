/*
 * Decides where the splash screen goes: with a stored login it hands the contract to
 * UserController to load the current user, otherwise it calls onNotLogin.
 */
package com.belnero.controller;

import android.content.Context;

import com.belnero.contract.SplashContract;
import com.belnero.util.SessionManager;

public class SplashController {

    public static void checkSession(Context c, SplashContract splashContract) {

        SessionManager sessionManager = new SessionManager(c);
        if (sessionManager.isLoggedIn()) {
            UserController.currentUserInDashboard(splashContract);
        } else {
            splashContract.onNotLogin();
        }

    }

}
