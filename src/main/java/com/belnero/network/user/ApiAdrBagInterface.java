/*
 * Declares Retrofit endpoints for adr_bags, each returning an RxJava Observable. historical lists
 * them, save creates one, edit updates one by id and delete removes one by id.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.AdrBag;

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

public interface ApiAdrBagInterface {

    @GET("adr_bags")
    Observable<ArrayList<AdrBag>> historical(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * save and edit send no token or locale query parameter, unlike historical and delete, so the
     * JsonObject is the whole payload besides the id.
     */
    @Headers("Content-Type: application/json")
    @POST("adr_bags")
    Observable<Void> save(@Body JsonObject adrBag);

    @Headers("Content-Type: application/json")
    @PUT("adr_bags/{id}")
    Observable<Void> edit(@Path("id") int idAdrBag, @Body JsonObject adrBag);

    @DELETE("adr_bags/{id}")
    Observable<Void> delete(@Path("id") int idAdrBag, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
