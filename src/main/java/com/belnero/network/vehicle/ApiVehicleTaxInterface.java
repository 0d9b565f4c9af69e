/*
 * Declares the Retrofit endpoints for a vehicle's taxes: list, create and edit from a JSON body,
 * and delete. Token and locale are query parameters only on the list and delete calls. Each method
 * returns an RxJava Observable that sends when subscribed.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.VehicleTax;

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

public interface ApiVehicleTaxInterface {

    @GET("vehicles/{id}/vehicle_taxes")
    Observable<ArrayList<VehicleTax>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/vehicle_taxes")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * The first path value picks the vehicle and the second the tax record. Swapping them
     * addresses another record.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{idVehicle}/vehicle_taxes/{id}")
    Observable<Void> edit(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idVehicleTax,
            @Body JsonObject data
    );

    /**
     * Emits no value; completion or an error is the only outcome.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_taxes/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
