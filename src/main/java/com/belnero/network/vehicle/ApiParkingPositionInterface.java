/*
 * Lists and records the parking positions of one vehicle, both under
 * vehicles/{id}/parking_positions. The vehicle id fills the path. The list call passes the token
 * and locale as query values, while save sends only the JSON body.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.ParkingPosition;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiParkingPositionInterface {

    @GET("vehicles/{id}/parking_positions")
    Observable<ArrayList<ParkingPosition>> historical(@Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);
    @POST("vehicles/{id}/parking_positions")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Path("id") int id, @Body JsonObject body);

}
