/*
 * Declares Retrofit endpoints for cisterns. historical lists them, save posts a new one as JSON,
 * edit puts changes to one by id and delete removes one, each as an RxJava Observable.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.Cistern;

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

public interface ApiCisternInterface {

    @GET("cisterns")
    Observable<ArrayList<Cistern>> historical(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    @Headers("Content-Type: application/json")
    @POST("cisterns")
    Observable<Void> save(@Body JsonObject cistern);

    @Headers("Content-Type: application/json")
    @PUT("cisterns/{id}")
    Observable<Void> edit(@Path("id") int idCistern, @Body JsonObject cistern);

    /**
     * idCistern fills {id}, so 3 gives cisterns/3, with the token and locale as query parameters;
     * save and edit carry neither.
     */
    @DELETE("cisterns/{id}")
    Observable<Void> delete(@Path("id") int idCistern, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
