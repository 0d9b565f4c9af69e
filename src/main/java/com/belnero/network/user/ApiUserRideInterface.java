/*
 * Retrofit calls for a user's rides: list them, create or update one from a JSON body, and delete
 * one by id. Edit and delete address a single ride through the rides/{id} path segment.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.UserRide;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiUserRideInterface {

    @GET("rides")
    Observable<ArrayList<UserRide>> historical(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    @POST("rides")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Body JsonObject body);
    @PUT("rides/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("id") int id, @Body JsonObject body);
    /**
     * No request body is sent, so the session token and locale are passed as query values.
     */
    @DELETE("rides/{id}")
    Observable<Void> delete(@Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);


}
