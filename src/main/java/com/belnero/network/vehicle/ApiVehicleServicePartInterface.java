/*
 * Declares two Retrofit calls around service parts. One fetches the parts for a vehicle type as
 * KeyValue pairs. The other creates a new part from JSON and parses the response into the created
 * VehicleServicePart.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleServicePart;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVehicleServicePartInterface {

    @GET("get_vehicle_service_parts")
    Observable<ArrayList<KeyValue>> types(
            @Query("single_access_token") String token,
            @Query("vehicle_type") String type,
            @Query("locale") String locale
    );

    /**
     * Not nested under a vehicle path, so the body alone describes the new part. No token query
     * parameter is declared.
     */
    @Headers({"Content-Type: application/json"})
    @POST("vehicles/create_new_vehicle_service_part")
    Observable<VehicleServicePart> save(
            @Body JsonObject data
    );

}
