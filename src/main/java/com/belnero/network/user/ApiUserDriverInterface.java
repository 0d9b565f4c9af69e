/*
 * Declares Retrofit calls for drivers, each returning an RxJava Observable. historical and list
 * read the same endpoint into different types. save and edit send JSON, saveWithImage and
 * updateWithImage send a file plus the driver fields as multipart, and delete removes one by id.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.UserDriver;
import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiUserDriverInterface {

    @GET("drivers")
    Observable<ArrayList<UserDriver>> historical(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * Sends the same GET drivers request as historical; only the decoded element type differs,
     * KeyValue instead of UserDriver.
     */
    @GET("drivers")
    Observable<ArrayList<KeyValue>> list(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * No token or locale query parameter is added, so the JsonObject carries everything.
     */
    @Headers("Content-Type: application/json")
    @POST("drivers")
    Observable<Void> save(@Body JsonObject driver);

    /**
     * Each text field is its own part named with a driver[...] key. All of them are RequestBody,
     * so the compiler cannot catch two swapped arguments, and Retrofit skips a part whose value is
     * null.
     */
    @Multipart
    @POST("drivers")
    Observable<Void> saveWithImage(@Part MultipartBody.Part file,
                                   @Part("driver[name]") RequestBody name,
                                   @Part("driver[surname]") RequestBody surname,
                                   @Part("driver[email]") RequestBody email,
                                   @Part("driver[telephone]") RequestBody telephone,
                                   @Part("driver[telephone_company]") RequestBody telephoneCompany,
                                   @Part("driver[birth_place]") RequestBody birthPlace,
                                   @Part("driver[cf]") RequestBody cf,
                                   @Part("driver[street]") RequestBody street,
                                   @Part("driver[cap]") RequestBody cap,
                                   @Part("driver[city]") RequestBody city,
                                   @Part("driver[province]") RequestBody province,
                                   @Part("driver[code]") RequestBody code,
                                   @Part("driver[birth_date]") RequestBody birthDate,
                                   @Query("single_access_token") String singleAccessToken,
                                   @Query("locale") String locale);

    /**
     * Sends the same parts as saveWithImage but as a PUT to drivers/{id}, so id 8 gives drivers/8;
     * a null file or field is left out of the body.
     */
    @Multipart
    @PUT("drivers/{id}")
    Observable<Void> updateWithImage(@Path("id") int id,
                                     @Part MultipartBody.Part file,
                                     @Part("driver[name]") RequestBody name,
                                     @Part("driver[surname]") RequestBody surname,
                                     @Part("driver[email]") RequestBody email,
                                     @Part("driver[telephone]") RequestBody telephone,
                                     @Part("driver[telephone_company]") RequestBody telephoneCompany,
                                     @Part("driver[birth_place]") RequestBody birthPlace,
                                     @Part("driver[cf]") RequestBody cf,
                                     @Part("driver[street]") RequestBody street,
                                     @Part("driver[cap]") RequestBody cap,
                                     @Part("driver[city]") RequestBody city,
                                     @Part("driver[province]") RequestBody province,
                                     @Part("driver[code]") RequestBody code,
                                     @Part("driver[birth_date]") RequestBody birthDate,
                                     @Query("single_access_token") String singleAccessToken,
                                     @Query("locale") String locale);

    /**
     * edit targets the same drivers/{id} path as updateWithImage, but as JSON with no file and no
     * query parameters.
     */
    @Headers("Content-Type: application/json")
    @PUT("drivers/{id}")
    Observable<Void> edit(@Path("id") int idDriver, @Body JsonObject driver);

    @DELETE("drivers/{id}")
    Observable<Void> delete(@Path("id") int idDriver, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
