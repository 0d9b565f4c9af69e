/*
 * Reads driver messages and marks one as read. historical lists them with the token and locale as
 * query parameters, and markAsRead PUTs a JSON body to driver_messages/{id}.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.DriverMessage;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiUserDriverMessageInterface {

    @GET("driver_messages")
    Observable<ArrayList<DriverMessage>> historical(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    @Headers("Content-Type: application/json")
    @PUT("driver_messages/{id}")
    Observable<Void> markAsRead(@Path("id") int id, @Body JsonObject driverMessage);
}
