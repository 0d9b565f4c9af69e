/*
 * Declares the Retrofit endpoints for vehicles themselves. It lists them in several shapes,
 * creates and updates them from JSON, uploads an image, and reloads a single vehicle. It also
 * covers paged listing and search, deletion, and the lookup lists that fill vehicle forms. The
 * lookups chain through their parameters: special types and brands are filtered by a vehicle type,
 * and models by a brand plus a vehicle type. Each method returns an RxJava Observable that issues
 * its request when subscribed.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.model.vehicle.VehiclePaginationResponse;

import java.util.ArrayList;

import okhttp3.MultipartBody;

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

public interface ApiVehicleInterface {

    /**
     * Uses the same path and query as vehicles(); only the type the response is parsed into
     * differs, here a list of KeyValue entries.
     */
    @GET("vehicles")
    Observable<ArrayList<KeyValue>> list(
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Returns the created Vehicle as parsed from the response. No token query parameter is
     * declared, so any credentials must travel in the body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("vehicles")
    Observable<Vehicle> save(
            @Body JsonObject data
    );

    /**
     * Sends only the file part with PUT to the vehicle and returns the updated Vehicle, so other
     * fields go through update instead.
     */
    @Multipart
    @PUT("vehicles/{id}")
    Observable<Vehicle> saveImage(
            @Path("id") int idVehicle,
            @Part MultipartBody.Part file,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{id}")
    Observable<Vehicle> update(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * Fetches one vehicle by id, so a screen can refresh it after save, update or saveImage.
     */
    @GET("vehicles/{id}")
    Observable<Vehicle> reload(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @GET("vehicles")
    Observable<ArrayList<Vehicle>> vehicles(
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Takes no locale, unlike the other reads. Page and per_page are primitive ints, so both are
     * always sent, for example page=2&per_page=20.
     */
    @GET("vehicles/search")
    Observable<VehiclePaginationResponse> search(
            @Query("single_access_token") String token,
            @Query("page") int page,
            @Query("per_page") int per_page,
            @Query("search_string") String search_string
    );

    /**
     * Paging works as in search, but without a search string and with locale added.
     */
    @GET("vehicles/index_paginated")
    Observable<VehiclePaginationResponse> vehiclesPaginated(
            @Query("single_access_token") String token,
            @Query("locale") String locale,
            @Query("page") int page,
            @Query("per_page") int per_page
    );

    @DELETE("vehicles/{id}")
    Observable<Void> delete(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @GET("get_vehicle_types")
    Observable<ArrayList<KeyValue>> vehicleTypes(
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @GET("vehicle_groups")
    Observable<ArrayList<KeyValue>> vehicleGroups(
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * encoded = true makes Retrofit put the type value into the URL as given, so a value holding
     * reserved characters must already be URL-encoded by the caller.
     */
    @GET("get_vehicle_special_types")
    Observable<ArrayList<KeyValue>> vehicleSpecialTypes(
            @Query("single_access_token") String token,
            @Query(value = "vehicle_type", encoded = true) String type,
            @Query("locale") String locale
    );

    @GET("get_brands")
    Observable<ArrayList<KeyValue>> vehicleBrands(
            @Query("single_access_token") String token,
            @Query(value = "vehicle_type", encoded = true) String type,
            @Query("locale") String locale
    );

    /**
     * Only brand is marked encoded here. vehicle_type is encoded by Retrofit, unlike in
     * vehicleSpecialTypes and vehicleBrands.
     */
    @GET("get_models")
    Observable<ArrayList<KeyValue>> vehicleModels(
            @Query("single_access_token") String token,
            @Query(value = "brand", encoded = true) String brand,
            @Query("vehicle_type") String type,
            @Query("locale") String locale
    );


}
