/*
 * Creates custom expiry types on the server, either for the user or for a vehicle, and reports the
 * created item or an error message to a CustomExpiryContract. Both methods build the same request
 * body and send it through the basic Retrofit client. They differ only in which save call they
 * make, and each runs the request on an io thread with callbacks on the main thread.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.CustomExpiryContract;
import com.belnero.network.vehicle.ApiCustomExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpiryController {

    /**
     * Body shape is {single_access_token, locale, expiry_type: {name}}. The name is not checked
     * here, so an empty name is sent as given.
     */
    public static void addUserExpiry(final CustomExpiryContract contract, String expiryName){
        JsonObject dataJsonObject = new JsonObject();
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty("name",expiryName);
        dataJsonObject.addProperty(
                "single_access_token",
                new SessionManager(AppController.getInstance()).getUserSingleAccessToken()
        );
        dataJsonObject.addProperty("locale",MyUtil.getLanguage());
        dataJsonObject.add("expiry_type",userJsonObject);
        AppController.getRetrofitBasic().create(ApiCustomExpiryInterface.class)
                .saveUserExpiry(dataJsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        customExpiry -> contract.onCustomExpiryCreated(customExpiry),
                        e -> contract.onError(MyUtil.getErrorFromServer(
                                AppController.getInstance().getApplicationContext(), e
                        ))
                );
    }

    /**
     * Builds the same body as addUserExpiry, under the same expiry_type key. Only the
     * saveVehicleExpiry call tells a vehicle expiry apart from a user one, and both methods report
     * through onCustomExpiryCreated on the same contract type.
     */
    public static void addVehicleExpiry(final CustomExpiryContract contract, String expiryName){
        JsonObject dataJsonObject = new JsonObject();
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty("name",expiryName);
        dataJsonObject.addProperty(
                "single_access_token",
                new SessionManager(AppController.getInstance()).getUserSingleAccessToken()
        );
        dataJsonObject.addProperty("locale",MyUtil.getLanguage());
        dataJsonObject.add("expiry_type",userJsonObject);
        AppController.getRetrofitBasic().create(ApiCustomExpiryInterface.class)
                .saveVehicleExpiry(dataJsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        customExpiry -> contract.onCustomExpiryCreated(customExpiry),
                        e -> contract.onError(MyUtil.getErrorFromServer(
                                AppController.getInstance().getApplicationContext(), e
                        ))
                );
    }

}
