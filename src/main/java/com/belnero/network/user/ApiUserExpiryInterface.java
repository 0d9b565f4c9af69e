/*
 * Declares Retrofit endpoints for user expiries, each returning an RxJava Observable. historical
 * lists them, save creates one from JSON, edit updates one by id and delete removes one.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.UserExpiry;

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

public interface ApiUserExpiryInterface {

    @GET("user_expiries")
    Observable<ArrayList<UserExpiry>> historical(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * save and edit carry no token or locale query parameter, so the JsonObject is the whole
     * payload besides the id in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("user_expiries")
    Observable<Void> save(@Body JsonObject driver);

    @Headers("Content-Type: application/json")
    @PUT("user_expiries/{id}")
    Observable<Void> edit(@Path("id") int idUserExpiry, @Body JsonObject userExpiry);

    @DELETE("user_expiries/{id}")
    Observable<Void> delete(@Path("id") int idUserExpiry, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
