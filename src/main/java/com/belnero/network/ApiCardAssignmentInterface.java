/*
 * Declares the Retrofit endpoints for card assignments, each returning an RxJava Observable. list
 * reads them, save and saveWithImage create one, edit updates one by id and delete removes one.
 * list and delete send the token and locale as query parameters; the JSON save and edit send only
 * a body.
 */
package com.belnero.network;

import com.google.gson.JsonObject;
import com.belnero.model.user.CardAssignment;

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

public interface ApiCardAssignmentInterface {

    @GET("card_assignments")
    Observable<ArrayList<CardAssignment>> list(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * No token or locale query parameter is added here, so the JsonObject is the whole payload.
     */
    @Headers("Content-Type: application/json")
    @POST("card_assignments")
    Observable<Void> save(@Body JsonObject cardAssignment);

    /**
     * The file part takes no name in the annotation because a MultipartBody.Part carries its own;
     * the two text parts are named with card[...] form keys.
     */
    @Multipart
    @POST("card_assignments")
    Observable<Void> saveWithImage(@Part MultipartBody.Part file,
                               @Part("card[document_type]") RequestBody docType,
                               @Part("card[description]") RequestBody title,
                               @Query("single_access_token") String singleAccessToken,
                               @Query("locale") String locale);

    @Headers("Content-Type: application/json")
    @PUT("card_assignments/{id}")
    Observable<Void> edit(@Path("id") int idCardAssignment, @Body JsonObject cardAssignment);

    @DELETE("card_assignments/{id}")
    Observable<Void> delete(@Path("id") int idCardAssignment,
                             @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
