/*
 * Declares the Retrofit endpoints for a vehicle's tyre services: listing, creating from JSON or as
 * a multipart form with a file, editing from JSON, and deleting. Only creation accepts a file.
 * Every method returns an RxJava Observable that sends its request on subscription.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.VehicleTyreService;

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

public interface ApiVehicleTyreServiceInterface {

    @GET("vehicles/{id}/tyre_services")
    Observable<ArrayList<VehicleTyreService>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/tyre_services")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * Each RequestBody becomes a tyre_service[...] form field, such as season, position or
     * replacement. The file part keeps the form name it was built with, and document_type at index
     * 0 describes that file. A null part is skipped by Retrofit rather than sent empty.
     */
    @Multipart
    @POST("vehicles/{id}/tyre_services")
    Observable<Void> saveWithImage(
            @Path("id") int idVehicle,
            @Part MultipartBody.Part file,
            @Part("tyre_service[season]") RequestBody season,
            @Part("tyre_service[position]") RequestBody position,
            @Part("tyre_service[replacement]") RequestBody replacement,
            @Part("tyre_service[km]") RequestBody km,
            @Part("tyre_service[date]") RequestBody date,
            @Part("tyre_service[cost]") RequestBody cost,
            @Part("tyre_service[note]") RequestBody note,
            @Part("tyre_service[documents_attributes][0][document_type]") RequestBody documentType,
            @Part("tyre_service[vendor_id]") RequestBody vendorId,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Edits through JSON only; the first path value is the vehicle and the second the tyre service
     * record.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{idVehicle}/tyre_services/{id}")
    Observable<Void> edit(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idVehicleTyreService,
            @Body JsonObject data
    );

    /**
     * Removes one tyre service of one vehicle. No value is emitted on success.
     */
    @DELETE("vehicles/{idVehicle}/tyre_services/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
