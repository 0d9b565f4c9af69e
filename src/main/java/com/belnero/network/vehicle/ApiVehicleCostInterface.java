/*
 * Retrofit calls for a vehicle's costs: list them, look up cost types, create an entry from JSON
 * or as multipart with an image, update, delete, and add a new cost type. Cost entries live under
 * vehicles/{id}/vehicle_costs. Cost types use the standalone get_cost_types and
 * vehicles/create_new_cost_type paths. saveCostType decodes its reply into CustomExpiryCost, the
 * same type that ApiCustomExpiryInterface returns.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleCost;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVehicleCostInterface {

    @GET("vehicles/{id}/vehicle_costs")
    Observable<ArrayList<VehicleCost>> historical(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    @GET("get_cost_types")
    Observable<ArrayList<KeyValue>> types(@Query("single_access_token") String access_token, @Query("model_type") String model_type, @Query("locale") String locale);
    /**
     * Posts to the same path as saveWithImage but sends a JSON body with no attachment.
     */
    @POST("vehicles/{id}/vehicle_costs")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Path("id") int idVehicle, @Body JsonObject body);
    /**
     * Each RequestBody becomes a vehicle_cost[...] form part, and Retrofit skips any that are
     * null. The document type is placed at documents_attributes index 0 to pair it with the single
     * image part. The token and locale go in the query string because the multipart body carries
     * only form parts.
     */
    @Multipart
    @POST("vehicles/{id}/vehicle_costs")
    Observable<Void> saveWithImage(@Path("id") int id, @Part MultipartBody.Part image, @Part("vehicle_cost[date]") RequestBody date, @Part("vehicle_cost[cost_type_id]") RequestBody cost_type_id, @Part("vehicle_cost[cost]") RequestBody cost, @Part("vehicle_cost[note]") RequestBody note, @Part("vehicle_cost[documents_attributes][0][document_type]") RequestBody documentType,  @Part("vehicle_cost[vendor_id]") RequestBody vendorId, @Query("single_access_token") String accessToken, @Query("locale") String locale);
    @PUT("vehicles/{idVehicle}/vehicle_costs/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("idVehicle") int idVehicle, @Path("id") int id, @Body JsonObject body);
    /**
     * Unlike the other writes, this call returns a decoded CustomExpiryCost instead of Void.
     */
    @POST("vehicles/create_new_cost_type")
    @Headers("Content-Type: application/json")
    Observable<CustomExpiryCost> saveCostType(@Body JsonObject body);
    /**
     * The vehicle id and the cost id fill two path segments, e.g. vehicles/5/vehicle_costs/17.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_costs/{id}")
    Observable<Void> delete(@Path("idVehicle") int idVehicle, @Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);
}
