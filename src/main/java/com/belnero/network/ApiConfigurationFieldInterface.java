/*
 * Declares one Retrofit GET that fetches configuration fields as an RxJava Observable, sending the
 * token and locale as query parameters.
 */
package com.belnero.network;

import com.belnero.model.ConfigurationField;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiConfigurationFieldInterface {

    @GET("configuration_fields")
    Observable<ArrayList<ConfigurationField>> index(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

}
