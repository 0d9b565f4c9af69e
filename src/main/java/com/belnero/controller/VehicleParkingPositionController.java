/*
 * Reads the parking history of a given vehicle and saves a new parking position for it through the
 * business API. Results go to a VehicleParkingPositionContract on the main thread, and failures
 * become a server error message built with the passed context.
 */
package com.belnero.controller;

import android.content.Context;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.VehicleParkingPositionContract;
import com.belnero.network.vehicle.ApiParkingPositionInterface;
import com.belnero.util.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleParkingPositionController {

    /**
     * The vehicle id comes from the caller rather than the session, and the token and language are
     * sent with it.
     */
    public static void getHistory(Context context, VehicleParkingPositionContract contract, Integer vehicle_id) {
        AppController.getRetrofitBusiness().create(ApiParkingPositionInterface.class)
                .historical(
                        vehicle_id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(context),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onSuccessHistory(response),
                        error -> contract.onError(MyUtil.getErrorFromServer(context, error)));
    }

    /**
     * Only the vehicle id and the caller's JSON params are sent; success passes no data to
     * onSuccess.
     */
    public static void save(Context context, VehicleParkingPositionContract contract, Integer vehicle_id, JsonObject params) {
        AppController.getRetrofitBusiness().create(ApiParkingPositionInterface.class)
                .save(
                        vehicle_id,
                        params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onSuccess(),
                        error -> contract.onError(MyUtil.getErrorFromServer(context, error)));
    }

}
