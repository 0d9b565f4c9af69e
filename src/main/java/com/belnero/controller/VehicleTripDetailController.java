/*
 * Loads GPS positions for a trip of the session's current vehicle and resolves a map marker's
 * coordinates into a street address. Both methods call Retrofit services on an IO thread and
 * report results or errors to the same VehicleTripDetailsContract on the main thread. Address
 * lookup uses the Geotab credentials stored on the session user.
 */
package com.belnero.controller;

import android.content.Context;

import com.google.android.gms.maps.model.Marker;
import com.belnero.AppController;
import com.belnero.contract.VehicleTripDetailsContract;
import com.belnero.model.user.User;
import com.belnero.network.vehicle.ApiVehicleTripDetailInterface;
import com.belnero.network.vehicle.ApiVehicleTripsInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleTripDetailController {

    /**
     * Page size sent with every GPS position request, so pageNumber 1 covers the first 1000
     * positions, pageNumber 2 the next 1000, and so on.
     */
    public static final int per_page = 1000;


    /**
     * The vehicle id comes from the session's current vehicle, not from a parameter, so a current
     * vehicle must be set before calling.
     */
    public static void getTripDetails(Context context, VehicleTripDetailsContract vehicleTripDetailsContract, String from, String direction, String ids, Integer pageNumber) {
        AppController.getRetrofitBasic().create(ApiVehicleTripDetailInterface.class).getTripGpsPositions(from, new SessionManager(context).getCurrentVehicle().getId_toString(), direction, ids, per_page, pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(gpsPositionResult -> {
                    vehicleTripDetailsContract.onSuccess(gpsPositionResult);
                }, error -> {
                    // The message is matched as a substring, so any error text containing 500, 501
                    // or 502 reports the bare code "500" rather than a translated message. The
                    // contract can then handle server failures separately.
                    if(error.getLocalizedMessage().contains("500") || error.getLocalizedMessage().contains("501") || error.getLocalizedMessage().contains("502")) {
                        vehicleTripDetailsContract.onError("500");
                    }else {
                        vehicleTripDetailsContract.onError(MyUtil.getErrorFromServer(context, error));
                    }
                });
    }

    public static void resolveAddress(Context context, VehicleTripDetailsContract vehicleTripDetailsContract, Marker marker){
        // The subdomain, database, username and last session token of the stored user are all
        // passed to the address resolver for the lookup.
        User user =  new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        AppController.getAddressResolver().create(ApiVehicleTripsInterface.class).getTripAddress(user.getGeotabUrlSubdomain(), user.getGeotabDatabase(), user.getGeotabUsername(), user.getGeotabLastSessionToken(), marker.getPosition().latitude,  marker.getPosition().longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(geotabAddressItem -> {
                    // The marker is handed back with the address so the caller knows which marker
                    // to label.
                    vehicleTripDetailsContract.onResolveAddressSuccess(geotabAddressItem.getAddress(), marker);
                }, error -> {
                    vehicleTripDetailsContract.onError(MyUtil.getErrorFromServer(context, error));
                });
    }

}
