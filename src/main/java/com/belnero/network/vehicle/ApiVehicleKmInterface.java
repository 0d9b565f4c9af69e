/*
 * Declares one Retrofit call that posts a JSON body to a vehicle's update_km action and returns an
 * RxJava Observable carrying no result value.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiVehicleKmInterface {

    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/vehicle_kms/update_km")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

}
