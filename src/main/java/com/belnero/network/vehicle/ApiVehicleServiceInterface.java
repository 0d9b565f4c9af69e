/*
 * Declares the Retrofit endpoints for a vehicle's service records: listing, looking up the service
 * parts for a vehicle type, creating from JSON or as a multipart form with a file, editing from
 * JSON, and deleting. Only creation has a multipart form, so a file cannot be swapped through
 * edit. All calls return RxJava Observables that send on subscription.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleService;

import java.util.ArrayList;
import java.util.Map;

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
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVehicleServiceInterface {

    @GET("vehicles/{id}/vehicle_services")
    Observable<ArrayList<VehicleService>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Hits the same get_vehicle_service_parts endpoint as the types methods of the service-part
     * and service-reminder interfaces, filtered by vehicle type.
     */
    @GET("get_vehicle_service_parts")
    Observable<ArrayList<KeyValue>> types(
            @Query("single_access_token") String token,
            @Query("vehicle_type") String type,
            @Query("locale") String locale
    );

    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/vehicle_services")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * Named parts become vehicle_service[...] form fields, and document_type at index 0 describes
     * the single file part. Each entry of the services map becomes its own part named by its key
     * as given, so a service covering several parts sends one entry per part. An empty map adds
     * nothing.
     */
    @Multipart
    @POST("vehicles/{id}/vehicle_services")
    Observable<Void> saveWithImage(
            @Path("id") int idVehicle,
            @Part MultipartBody.Part file,
            @Part("vehicle_service[date]") RequestBody date,
            @Part("vehicle_service[km]") RequestBody km,
            @Part("vehicle_service[reference]") RequestBody reference,
            @Part("vehicle_service[cost]") RequestBody cost,
            @Part("vehicle_service[note]") RequestBody note,
            @Part("vehicle_service[documents_attributes][0][document_type]") RequestBody documentType,
            @PartMap Map<String, RequestBody> services,
            @Part("vehicle_service[vendor_id]") RequestBody vendorId,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Edits through JSON only; the first path value is the vehicle and the second the service
     * record.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{idVehicle}/vehicle_services/{id}")
    Observable<Void> edit(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idVehicleService,
            @Body JsonObject data
    );

    @DELETE("vehicles/{idVehicle}/vehicle_services/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
