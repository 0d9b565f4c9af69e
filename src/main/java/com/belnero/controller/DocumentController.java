/*
 * Loads the list of document types from the server, optionally narrowed to one model, and passes
 * the list or an error message to a contract.
 */
package com.belnero.controller;

import androidx.annotation.Nullable;

import com.belnero.AppController;
import com.belnero.contract.DocumentTypesContract;
import com.belnero.network.ApiDocumentInterface;
import com.belnero.util.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocumentController {

    public static final String MODEL_VEHICLE_INSURANCE = "vehicle_insurance";
    public static final String MODEL_VEHICLE_FUEL = "vehicle_fuel";

    /**
     * model may be null, as the annotation allows, and is passed unchanged to the API's types call
     * along with the token-only credentials and the language. The request runs on an io thread and
     * both callbacks run on the main thread.
     */
    public static void types(final DocumentTypesContract contract, final @Nullable String model){
        AppController.getRetrofitBusiness().create(ApiDocumentInterface.class)
                .types(
                        model,
                        MyUtil.getAPIUrlCredentialsOnlyToken(
                                AppController.getInstance().getApplicationContext()
                        ),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        types -> contract.onDocumentTypesLoaded(types),
                        e -> contract.onError(MyUtil.getErrorFromServer(
                                AppController.getInstance().getApplicationContext(), e
                        ))
                );
    }

}
