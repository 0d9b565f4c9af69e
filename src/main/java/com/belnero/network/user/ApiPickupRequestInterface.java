/*
 * Declares Retrofit calls for pickup requests. One is a paged read of the today_todo_list
 * endpoint, and start and complete each PUT a JSON body to one request identified by id.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.PickupRequestPaginationResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiPickupRequestInterface {

    //RxJava
    @GET("pickup_requests/today_todo_list")
    Observable<PickupRequestPaginationResponse> historical(@Query("single_access_token") String singleAccessToken,
                                                           @Query("locale") String locale,
                                                           @Query("page") int pageNumber, @Query("per_page") int pageSize);
    /**
     * complete and start differ only in the last path segment, so id 4 gives
     * pickup_requests/4/complete or pickup_requests/4/start; both send the token as a query
     * parameter but no locale.
     */
    @Headers("Content-Type: application/json")
    @PUT("pickup_requests/{id}/complete")
    Observable<Void> complete(@Path("id") int id, @Body JsonObject pickup,
                              @Query("single_access_token") String singleAccessToken);
    @Headers("Content-Type: application/json")
    @PUT("pickup_requests/{id}/start")
    Observable<Void> start(@Path("id") int id, @Body JsonObject pickup,
                              @Query("single_access_token") String singleAccessToken);

}
