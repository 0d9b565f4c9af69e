/*
 * Loads the daily inspection sheet for the session's current vehicle and submits checked tasks.
 * Each is a business-API request whose result reaches a VehicleInspectionContract on the main
 * thread.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.VehicleInspectionContract;
import com.belnero.network.ApiVehicleInspectionInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleInspectionController {

    public static void daily(VehicleInspectionContract contract) {
        // Requires a current vehicle in the session, whose id is sent together with the token and
        // language.
        AppController.getRetrofitBusiness().create(ApiVehicleInspectionInterface.class)
                .daily(
                        new SessionManager(AppController.getInstance().getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onVehicleInspectionSheetLoaded(response),
                        error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error)));
    }

    /**
     * Sends only the task id and the JSON body, with no token or language arguments; success
     * carries no data and only triggers onTaskCheckedDone.
     */
    public static void setAsChecked(VehicleInspectionContract contract, int id, JsonObject object) {
        AppController.getRetrofitBusiness().create(ApiVehicleInspectionInterface.class)
                .setAsChecked(id, object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onTaskCheckedDone(),
                        error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error)));
    }

}
