/*
 * Fetches a paginated list of a vehicle's trips filtered by status and date range, and resolves
 * coordinates into addresses for them. Each call runs its Retrofit request on an IO thread and
 * reports to a VehicleTripsContract on the main thread. Failures become a translated server error
 * message.
 */
package com.belnero.controller;

import android.content.Context;

import com.belnero.AppController;
import com.belnero.contract.VehicleTripsContract;
import com.belnero.model.user.User;
import com.belnero.network.vehicle.ApiVehicleTripsInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleTripsController {

    /**
     * Page size for trip list requests: pageNumber 3 asks for trips 41 to 60.
     */
    public static final int per_page = 20;


    /**
     * Unlike the trip detail request, the vehicle id is supplied by the caller instead of being
     * read from the session.
     */
    public static void getTripsList(Context context, VehicleTripsContract vehicleTripsContract, Integer status, String from, String to, String vehicleId, Integer pageNumber) {
        AppController.getRetrofitBasic().create(ApiVehicleTripsInterface.class).getTripsList(status, from, to, vehicleId, per_page, pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(tripItemPaginationResult -> {
                    vehicleTripsContract.onSuccess(tripItemPaginationResult);
                }, error -> {
                    vehicleTripsContract.onError(MyUtil.getErrorFromServer(context, error));
                });
    }

    /**
     * Uses the Geotab credentials of the session user, which must therefore be logged in with
     * those fields available.
     */
    public static void resolveAddress(Context context, VehicleTripsContract vehicleTripsContract, double lat, double lng, String tag, boolean isRetry){
        User user =  new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        AppController.getAddressResolver().create(ApiVehicleTripsInterface.class).getTripAddress(user.getGeotabUrlSubdomain(), user.getGeotabDatabase(), user.getGeotabUsername(), user.getGeotabLastSessionToken(), lat, lng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(geotabAddressItem -> {
                    // tag and isRetry are echoed back unchanged so the caller can match each
                    // address to the request that asked for it. It can also tell whether that
                    // request was a retry.
                    vehicleTripsContract.onResolveAddressSuccess(geotabAddressItem.getAddress(), tag, isRetry);
                }, error -> {
                    vehicleTripsContract.onError(MyUtil.getErrorFromServer(context, error));
                });
    }

}
