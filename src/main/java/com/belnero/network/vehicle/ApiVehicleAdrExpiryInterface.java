/*
 * Retrofit calls for the ADR expiries of one vehicle, nested under vehicles/{id}/adr_expiries,
 * plus an expiry-type lookup. List and create need only the vehicle id. Edit and delete need both
 * the vehicle id and the expiry id, each filling its own path segment. Reads and deletes pass the
 * token and locale in the query string, and writes send a JSON body.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleAdrExpiry;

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

public interface ApiVehicleAdrExpiryInterface {

    @GET("vehicles/{id}/adr_expiries")
    Observable<ArrayList<VehicleAdrExpiry>> historical(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    /**
     * This request has the same shape as ApiVehicleExpiryInterface.types; model_type is the only
     * query value besides the token and locale.
     */
    @GET("get_expiry_types")
    Observable<ArrayList<KeyValue>> types(@Query("single_access_token") String access_token, @Query("model_type") String model_type, @Query("locale") String locale);
    @POST("vehicles/{id}/adr_expiries")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Path("id") int id, @Body JsonObject body);
    /**
     * The two ints fill separate placeholders, e.g. idVehicle 7 and id 42 give
     * vehicles/7/adr_expiries/42.
     */
    @PUT("vehicles/{idVehicle}/adr_expiries/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("idVehicle") int idVehicle, @Path("id") int id, @Body JsonObject body);
    /**
     * Takes the same two path ids as edit; the token and locale go in the query because no body is
     * sent.
     */
    @DELETE("vehicles/{idVehicle}/adr_expiries/{id}")
    Observable<Void> delete(@Path("idVehicle") int idVehicle, @Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);

}
