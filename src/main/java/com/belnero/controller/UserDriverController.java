/*
 * Loads the list of user drivers with the stored token and passes it to onUserDriversLoaded on the
 * main thread, or passes the server error message to onError.
 */
package com.belnero.controller;

import com.belnero.AppController;
import com.belnero.contract.UserDriversContract;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.util.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDriverController {

    public static void index(UserDriversContract contract) {
        // Both the request credentials and the error text use the application context rather than
        // an activity.
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class)
                .list(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user_drivers -> contract.onUserDriversLoaded(user_drivers),
                        error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error)));
    }

}
