/*
 * Retrofit calls for a user's professional licenses, mirroring the regular license calls: list,
 * look up categories, create, update and delete. Records live under professional_licenses, while
 * the category lookup hits the same get_license_categories path that ApiUserLicenseInterface uses.
 * Create and update send a JSON body; the other calls pass the token and locale as query values.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.UserLicenseProfessional;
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

public interface ApiUserLicenseProfessionalInterface {

    @GET("professional_licenses")
    Observable<ArrayList<UserLicenseProfessional>> historical(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    /**
     * Builds exactly the same request as ApiUserLicenseInterface.category; only the use_type value
     * the caller passes changes the query.
     */
    @GET("get_license_categories")
    Observable<ArrayList<KeyValue>> category(@Query("single_access_token") String single_access_token, @Query("use_type") String use_type ,@Query("locale") String locale);
    @POST("professional_licenses")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Body JsonObject body);
    /**
     * The int id is written into the professional_licenses/{id} path, e.g. 12 gives
     * professional_licenses/12.
     */
    @PUT("professional_licenses/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("id") int id, @Body JsonObject body);
    /**
     * The token and locale go in the query string because this DELETE sends no body.
     */
    @DELETE("professional_licenses/{id}")
    Observable<Void> delete(@Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);


}
