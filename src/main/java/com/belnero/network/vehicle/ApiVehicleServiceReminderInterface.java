/*
 * Declares the Retrofit endpoints for a vehicle's service reminders: listing, looking up the
 * service parts a reminder can refer to, creating and editing from JSON, and deleting. Reads and
 * deletes send token and locale as query parameters; create and edit carry only ids and a body.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.ServiceReminder;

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

public interface ApiVehicleServiceReminderInterface {

    @GET("vehicles/{id}/service_reminders")
    Observable<ArrayList<ServiceReminder>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Same endpoint and parameters as the types call in the service and service-part interfaces,
     * so all three return the same list for a given vehicle type.
     */
    @GET("get_vehicle_service_parts")
    Observable<ArrayList<KeyValue>> types(
            @Query("single_access_token") String token,
            @Query("vehicle_type") String type,
            @Query("locale") String locale
    );

    /**
     * Posts the new reminder for the vehicle in the path. The Void result ignores any response
     * body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/service_reminders")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{idVehicle}/service_reminders/{id}")
    Observable<Void> edit(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idServiceReminder,
            @Body JsonObject data
    );

    /**
     * The first path value selects the vehicle and the second the reminder to remove.
     */
    @DELETE("vehicles/{idVehicle}/service_reminders/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
