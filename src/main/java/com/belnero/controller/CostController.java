/*
 * Creates a cost type on the server from a name and hands either the created object or an error
 * message to the caller's contract.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.CostTypeContract;
import com.belnero.network.vehicle.ApiVehicleCostInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CostController {

    /**
     * Body shape is {single_access_token, locale, cost_type: {name}}. It goes through the basic
     * Retrofit client, with the request on an io thread and both callbacks on the main thread. The
     * name is not checked here, so an empty name is sent as given.
     */
    public static void addCostType(final CostTypeContract contract, String costTypeName){
        JsonObject dataJsonObject = new JsonObject();
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty("name",costTypeName);
        dataJsonObject.addProperty(
                "single_access_token",
                new SessionManager(AppController.getInstance()).getUserSingleAccessToken()
        );
        dataJsonObject.addProperty("locale",MyUtil.getLanguage());
        dataJsonObject.add("cost_type",userJsonObject);
        AppController.getRetrofitBasic().create(ApiVehicleCostInterface.class)
                .saveCostType(dataJsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        costType -> contract.onCostTypeCreated(costType),
                        e -> contract.onError(MyUtil.getErrorFromServer(
                                AppController.getInstance().getApplicationContext(), e
                        ))
                );
    }

}
