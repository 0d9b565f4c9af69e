/*
 * Retrofit calls for the expiries of one vehicle, nested under vehicles/{id}/vehicle_expiries,
 * plus the expiry-type lookup. List and create need only the vehicle id. Edit and delete need both
 * the vehicle id and the expiry id in the path. Reads and deletes pass the token and locale in the
 * query string, while writes send a caller-built JSON body.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleExpiries;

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

public interface ApiVehicleExpiryInterface {

    @GET("vehicles/{id}/vehicle_expiries")
    Observable<ArrayList<VehicleExpiries>> historical(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    /**
     * This builds the same get_expiry_types request as ApiVehicleAdrExpiryInterface.types; only
     * the caller's model_type changes the query.
     */
    @GET("get_expiry_types")
    Observable<ArrayList<KeyValue>> types(@Query("single_access_token") String access_token, @Query("model_type") String model_type, @Query("locale") String locale);
    @POST("vehicles/{id}/vehicle_expiries")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Path("id") int id, @Body JsonObject body);
    /**
     * The two ints fill separate placeholders, e.g. idVehicle 2 and id 30 give
     * vehicles/2/vehicle_expiries/30.
     */
    @PUT("vehicles/{idVehicle}/vehicle_expiries/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("idVehicle") int idVehicle, @Path("id") int id, @Body JsonObject body);
    /**
     * Takes the same two path ids as edit; the token and locale are sent as query values because
     * no body is sent.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_expiries/{id}")
    Observable<Void> delete(@Path("idVehicle") int idVehicle, @Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);

}
