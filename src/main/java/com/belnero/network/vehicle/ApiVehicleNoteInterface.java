/*
 * Declares the Retrofit create, read, update and delete endpoints for a vehicle's notes: list,
 * create and edit from a JSON body, and delete. Reads and deletes pass token and locale as query
 * parameters, while create and edit declare only the ids and the body.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.VehicleNote;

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

public interface ApiVehicleNoteInterface {

    @GET("vehicles/{id}/vehicle_notes")
    Observable<ArrayList<VehicleNote>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/vehicle_notes")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * The first path value picks the vehicle and the second the note, so swapping them addresses a
     * different record.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{idVehicle}/vehicle_notes/{id}")
    Observable<Void> edit(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idVehicleNote,
            @Body JsonObject data
    );

    /**
     * The result carries no value; an error emitted by the Observable is the only sign that the
     * delete failed.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_notes/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
