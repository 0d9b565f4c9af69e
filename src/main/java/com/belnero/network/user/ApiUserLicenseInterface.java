/*
 * Retrofit calls for a user's driving licences: list them, look up license categories, create,
 * update and delete. Create and update send a caller-built JSON body. List, categories and delete
 * put the session token and locale in the query string, and the Void results report only success
 * or failure.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.UserLicense;
import com.belnero.model.vehicle.KeyValue;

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

public interface ApiUserLicenseInterface {

    @GET("user_licenses")
    Observable<ArrayList<UserLicense>> historical(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    /**
     * use_type is forwarded unchanged as a query value alongside the token and locale.
     */
    @GET("get_license_categories")
    Observable<ArrayList<KeyValue>> category(@Query("single_access_token") String single_access_token, @Query("use_type") String use_type, @Query("locale") String locale);
    @POST("user_licenses")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Body JsonObject body);
    /**
     * The id fills the user_licenses/{id} segment; any other data the server needs must be inside
     * the JSON body, since no query parameters are declared.
     */
    @PUT("user_licenses/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("id") int id, @Body JsonObject body);
    /**
     * A DELETE carries no body here, so the token and locale are sent in the query string.
     */
    @DELETE("user_licenses/{id}")
    Observable<Void> delete(@Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);


}
