/*
 * Declares the Retrofit endpoints for a vehicle's penalties: listing, creating from JSON or as a
 * multipart form with a file, editing from JSON, and deleting. There is no multipart edit, so
 * through this interface a file can only be attached when a penalty is created. Every method
 * returns an RxJava Observable that sends its request when subscribed.
 */
package com.belnero.network.vehicle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.VehiclePenalty;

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

public interface ApiVehiclePenaltyInterface {

    @GET("vehicles/{id}/vehicle_penalties")
    Observable<ArrayList<VehiclePenalty>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/vehicle_penalties")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * Each RequestBody becomes a form field named vehicle_penalty[...], and the file part keeps
     * the form name it was built with. document_type at index 0 describes that file. driverId and
     * payedAt are marked nullable, and Retrofit leaves out any part whose value is null, so a
     * penalty without a driver or payment date simply omits those fields.
     */
    @Multipart
    @POST("vehicles/{id}/vehicle_penalties")
    Observable<Void> saveWithImage(
            @Path("id") int idVehicle,
            @Part MultipartBody.Part file,
            @Part("vehicle_penalty[taken_date]") RequestBody takenDate,
            @Part("vehicle_penalty[notification_date]") RequestBody notificationDate,
            @Part("vehicle_penalty[place]") RequestBody place,
            @Part("vehicle_penalty[penalty_code]") RequestBody penaltyCode,
            @Part("vehicle_penalty[violation_code]") RequestBody violationCode,
            @Part("vehicle_penalty[cost]") RequestBody cost,
            @Part("vehicle_penalty[note]") RequestBody note,
            @Part("vehicle_penalty[payed]") RequestBody payed,
            @Part("vehicle_penalty[driver_id]") @Nullable RequestBody driverId,
            @Part("vehicle_penalty[documents_attributes][0][document_type]") RequestBody documentType,
            @Part("vehicle_penalty[payed_at]") @Nullable RequestBody payedAt,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Edits only through JSON, so a file attached at creation cannot be replaced by this call.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("vehicles/{idVehicle}/vehicle_penalties/{id}")
    Observable<Void> edit(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idVehiclePenalty,
            @Body JsonObject data
    );

    /**
     * The first path value selects the vehicle and the second the penalty.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_penalties/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
