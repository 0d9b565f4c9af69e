/*
 * Sends a request to create a vehicle service part from a single name and reports the outcome
 * through a contract callback. addPart builds a JSON body holding the session token, the current
 * language and a nested part object, then posts it through the basic Retrofit client. The request
 * runs on an IO thread. The created part, or a translated server error, is delivered on the
 * Android main thread.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.VehicleServicePartContract;
import com.belnero.network.vehicle.ApiVehicleServicePartInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleServicePartController {

    public static void addPart(VehicleServicePartContract vehicleServiceContract, String name){
        JsonObject requestBody = new JsonObject();
        JsonObject vehicleServicePart = new JsonObject();

        // The name goes inside the nested vehicle_service_part object, not at the top level of the
        // request body.
        vehicleServicePart.addProperty("name", name);

        requestBody.addProperty("single_access_token", new SessionManager(AppController.getInstance()).getUserSingleAccessToken());
        requestBody.addProperty("locale", MyUtil.getLanguage());
        requestBody.add("vehicle_service_part", vehicleServicePart);

        // subscribeOn(Schedulers.io()) keeps the network call off the UI thread, and
        // observeOn(mainThread) runs both callbacks on the UI thread, so the contract may update
        // views directly.
        AppController.getRetrofitBasic().create(ApiVehicleServicePartInterface.class).save(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vehicleServicePartCreated -> {
                    vehicleServiceContract.onVehicleServicePartCreated(vehicleServicePartCreated);
                }, error -> {
                    vehicleServiceContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                });

    }

}
