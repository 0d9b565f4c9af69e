/*
 * Registers NFC key codes with the server and reads them back in pages, either all of them or only
 * those matching a search text. Each call uses the business Retrofit client with the token-only
 * credentials from MyUtil. Requests run on an io thread, callbacks run on the main thread, and
 * errors become a message passed to the contract's onError. Listing and search share per_page and
 * the same paginated contract, so one caller can switch between them.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.NfcKeyAddContract;
import com.belnero.contract.NfcKeysPaginatedContract;
import com.belnero.network.user.ApiNfcKeyInterface;
import com.belnero.util.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NfcKeyController {

    /**
     * Page size sent with both index and search, so a list of 250 keys needs three pages.
     */
    public static final int per_page = 100;

    /**
     * The token appears twice: once inside the body as single_access_token and again as a separate
     * argument to create. onNfcKeyAdded receives the code that was sent, not anything taken from
     * the response, so the caller sees exactly what it submitted.
     */
    public static void create(final NfcKeyAddContract contract, final String nfcKey){
        JsonObject dataJsonObject = new JsonObject();
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty("code",nfcKey);
        dataJsonObject.addProperty(
                "single_access_token",
                MyUtil.getAPIUrlCredentialsOnlyToken(
                        AppController.getInstance().getApplicationContext()
                )
        );
        dataJsonObject.addProperty("locale", MyUtil.getLanguage());
        dataJsonObject.add("nfc_key",userJsonObject);

        AppController.getRetrofitBusiness().create(ApiNfcKeyInterface.class)
                .create(
                        dataJsonObject,
                        MyUtil.getAPIUrlCredentialsOnlyToken(
                                AppController.getInstance().getApplicationContext()
                        )
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        nfcKeyResponse -> contract.onNfcKeyAdded(nfcKey),
                        e -> contract.onError(MyUtil.getErrorFromServer(
                                AppController.getInstance().getApplicationContext(), e
                        ))
                );
    }

    /**
     * The page number is passed unchanged. The response's data and pagination are forwarded to
     * onSuccess as two separate arguments.
     */
    public static void index(final NfcKeysPaginatedContract contract, int page){
        AppController.getRetrofitBusiness().create(ApiNfcKeyInterface.class)
                .index(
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
                        nfcKeyResponse -> contract.onSuccess(
                                nfcKeyResponse.data,
                                nfcKeyResponse.pagination
                        ),
                        e -> contract.onError(MyUtil.getErrorFromServer(
                                AppController.getInstance().getApplicationContext(),e)
                        )
                );
    }

    /**
     * Unlike index, this sends no language, and it builds the credentials from the application
     * instance itself rather than from its application context. searchText is passed as given,
     * including when it is empty.
     */
    public static void search(final NfcKeysPaginatedContract contract, int page, String searchText){
        AppController.getRetrofitBusiness().create(ApiNfcKeyInterface.class)
                .search(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        page,
                        per_page,
                        searchText
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        nfcKeyResponse -> contract.onSuccess(nfcKeyResponse.data,
                                nfcKeyResponse.pagination
                        ),
                        e -> contract.onError(
                                MyUtil.getErrorFromServer(
                                        AppController.getInstance().getApplicationContext(),e)
                        )
                );
    }

}
