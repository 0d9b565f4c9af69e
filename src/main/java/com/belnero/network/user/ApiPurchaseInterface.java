/*
 * Declares one Retrofit GET that lists purchases as an RxJava Observable, sending the token and
 * locale as query parameters.
 */
package com.belnero.network.user;

import com.belnero.model.user.Purchase;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiPurchaseInterface {

    @GET("purchases")
    Observable<ArrayList<Purchase>> index(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

}
