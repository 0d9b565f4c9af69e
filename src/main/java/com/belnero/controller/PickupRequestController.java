/*
 * Wraps the pickup-request API: a paged history, plus the start and complete actions on one
 * request. start and complete share one shape, taking an id, a caller-built JSON body and the
 * token-only credentials, and both report through OperationDoneContract. Every request runs on an
 * io thread with results on the main thread.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.OperationDoneContract;
import com.belnero.contract.PickupRequestsContract;
import com.belnero.network.user.ApiPickupRequestInterface;
import com.belnero.util.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickupRequestController {

    /**
     * Page size for index. It holds the same number as NfcKeyController's but is declared
     * separately, so changing one leaves the other as it is.
     */
    public static final int per_page = 100;

    /**
     * dataJsonObject is sent unchanged, so it must already hold every field the endpoint needs; no
     * token or locale is added to the body here. The response value is ignored, and only success
     * triggers onOperationDone.
     */
    public static void complete(final OperationDoneContract contract, JsonObject dataJsonObject, int pickupRequestId){
        AppController.getRetrofitBusiness().create(ApiPickupRequestInterface.class)
                .complete(
                        pickupRequestId,
                        dataJsonObject,
                        MyUtil.getAPIUrlCredentialsOnlyToken(
                                AppController.getInstance().getApplicationContext()
                        )
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        v -> contract.onOperationDone(),
                        e -> contract.onError(
                                MyUtil.getErrorFromServer(
                                        AppController.getInstance().getApplicationContext(),e
                                )
                        )

                );
    }

    /**
     * Calls the historical endpoint with language, page and per_page, then forwards data and
     * pagination to onSuccess separately.
     */
    public static void index(final PickupRequestsContract contract, int page){
        AppController.getRetrofitBusiness().create(ApiPickupRequestInterface.class)
                .historical(
                        MyUtil.getAPIUrlCredentialsOnlyToken(
                                AppController.getInstance().getApplicationContext()
                        ),
                        MyUtil.getLanguage(),
                        page,
                        per_page
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        pickupRequestResponse -> contract.onSuccess(
                                pickupRequestResponse.data,
                                pickupRequestResponse.pagination
                        ),
                        e -> contract.onError(
                                MyUtil.getErrorFromServer(
                                        AppController.getInstance().getApplicationContext(),e)
                        )
                );
    }

    /**
     * Matches complete except for the endpoint. Nothing in this class orders the two calls, so the
     * client does not stop complete from being called before start.
     */
    public static void start(final OperationDoneContract contract, JsonObject dataJsonObject, int pickupRequestId){
        AppController.getRetrofitBusiness().create(ApiPickupRequestInterface.class)
                .start(
                        pickupRequestId,
                        dataJsonObject,
                        MyUtil.getAPIUrlCredentialsOnlyToken(
                                AppController.getInstance().getApplicationContext()
                        )
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        v -> contract.onOperationDone(),
                        e -> contract.onError(
                                MyUtil.getErrorFromServer(
                                        AppController.getInstance()
                                                .getApplicationContext(),
                                        e
                                )
                        )

                );
    }

}
