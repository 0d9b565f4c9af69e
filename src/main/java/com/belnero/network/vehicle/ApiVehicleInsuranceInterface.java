/*
 * Declares the Retrofit endpoints for a vehicle's insurance records. It lists a vehicle's records,
 * fetches the insurance company choices, creates a record from JSON or as a multipart upload with
 * a file, replaces a record together with a file, and deletes one. Each method returns an RxJava
 * Observable, so no request goes out until it is subscribed. All paths are relative to the base
 * URL of the Retrofit instance that builds this interface.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleInsurance;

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

public interface ApiVehicleInsuranceInterface {

    /**
     * The {id} segment takes the vehicle id. Token and locale travel as query parameters, as on
     * every read and delete here.
     */
    @GET("vehicles/{id}/vehicle_insurances")
    Observable<ArrayList<VehicleInsurance>> historical(
            @Path("id") int idVehicle,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Not nested under a vehicle, so the company list is the same whichever vehicle the form is
     * for. Each entry comes back as a KeyValue pair.
     */
    @GET("get_insurance_companies")
    Observable<ArrayList<KeyValue>> companies(
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * No token or locale query parameter is declared, so anything the server needs besides the
     * vehicle id has to be inside the JSON body. The Void result means any response body is
     * discarded.
     */
    @Headers({"Content-Type: application/json"})
    @POST("vehicles/{id}/vehicle_insurances")
    Observable<Void> save(
            @Path("id") int idVehicle,
            @Body JsonObject data
    );

    /**
     * Each named RequestBody is sent as a form field such as vehicle_insurance[cost]. The unnamed
     * file part keeps the form name it was built with. The document_type field at index 0
     * describes that single file.
     */
    @Multipart
    @POST("vehicles/{id}/vehicle_insurances")
    Observable<Void> saveWithImage(
            @Path("id") int idVehicle,
            @Part MultipartBody.Part file,
            @Part("vehicle_insurance[date_start]") RequestBody dateStart,
            @Part("vehicle_insurance[cancellation]") RequestBody cancellation,
            @Part("vehicle_insurance[cost]") RequestBody cost,
            @Part("vehicle_insurance[date]") RequestBody date,
            @Part("vehicle_insurance[insurance_company_id]") RequestBody insuranceCompanyId,
            @Part("vehicle_insurance[documents_attributes][0][document_type]") RequestBody type,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * Sends the same fields as saveWithImage, but with PUT to the record addressed by both the
     * vehicle id and the insurance id.
     */
    @Multipart
    @PUT("vehicles/{idVehicle}/vehicle_insurances/{id}")
    Observable<Void> editWithImage(
            @Path("idVehicle") int idVehicle,
            @Path("id") int idInsurance,
            @Part MultipartBody.Part file,
            @Part("vehicle_insurance[date_start]") RequestBody dateStart,
            @Part("vehicle_insurance[cancellation]") RequestBody cancellation,
            @Part("vehicle_insurance[cost]") RequestBody cost,
            @Part("vehicle_insurance[date]") RequestBody date,
            @Part("vehicle_insurance[insurance_company_id]") RequestBody insuranceCompanyId,
            @Part("vehicle_insurance[documents_attributes][0][document_type]") RequestBody type,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

    /**
     * The first path value selects the vehicle and the second the insurance record inside it.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_insurances/{id}")
    Observable<Void> delete(
            @Path("idVehicle") int idVehicle,
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("locale") String locale
    );

}
