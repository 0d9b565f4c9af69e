/*
 * Retrofit calls for two fuel flows. Vehicle refuels live under vehicles/{id}/vehicle_fuels; they
 * are created only through the multipart upload and are changed with edit and delete. Cistern fuel
 * records are read per vehicle from vehicles/{id}/cistern_fuels but are written, edited and
 * deleted under cisterns/{id}/cistern_fuels. monthlyStats reads the monthly_stats path, and
 * listOfCisternsForSpinner returns cisterns as KeyValue pairs.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.CisternFuel;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleFuelMonthlyStat;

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

public interface ApiVehicleFuelInterface {

    @GET("vehicles/{id}/vehicle_fuels/monthly_stats")
    Observable<ArrayList<VehicleFuelMonthlyStat>> monthlyStats(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    @GET("vehicles/{id}/cistern_fuels")
    Observable<ArrayList<CisternFuel>> cisternFuels(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    @GET("cisterns")
    Observable<ArrayList<KeyValue>> listOfCisternsForSpinner(@Query("single_access_token") String access_token, @Query("locale") String locale);
    /**
     * The String argument fills the cisterns/{id} segment, e.g. "3" gives
     * cisterns/3/cistern_fuels.
     */
    @POST("cisterns/{id}/cistern_fuels")
    @Headers("Content-Type: application/json")
    Observable<Void> saveCisternFuel(@Path("id") String idVehicle, @Body JsonObject body);
    /**
     * This is the only call here that creates a vehicle_fuels entry. It sends twelve
     * vehicle_fuel[...] form parts plus the image part, and Retrofit skips any part whose value is
     * null. The document type is placed at documents_attributes index 0 to pair it with the single
     * image. The token and locale travel in the query string.
     */
    @Multipart
    @POST("vehicles/{id}/vehicle_fuels")
    Observable<Void> saveWithImage(@Path("id") int id, @Part MultipartBody.Part image, @Part("vehicle_fuel[cost]") RequestBody cost, @Part("vehicle_fuel[date]") RequestBody date, @Part("vehicle_fuel[fuel_cost]") RequestBody fuel_cost, @Part("vehicle_fuel[km]") RequestBody km, @Part("vehicle_fuel[liters]") RequestBody liters, @Part("vehicle_fuel[fuel_type]") RequestBody fuel_type, @Part("vehicle_fuel[full]") RequestBody full, @Part("vehicle_fuel[fuel_voucher]") RequestBody fuel_voucher, @Part("vehicle_fuel[card_id]") RequestBody card, @Part("vehicle_fuel[created_from]") RequestBody from, @Part("vehicle_fuel[documents_attributes][0][document_type]") RequestBody document, @Part("vehicle_fuel[vendor_id]") RequestBody vendorId, @Query("single_access_token") String accessToken, @Query("locale") String locale);
    @PUT("vehicles/{idVehicle}/vehicle_fuels/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("idVehicle") int idVehicle, @Path("id") int id, @Body JsonObject body);
    /**
     * The cistern id is a String and the fuel id is an int; Retrofit writes both as text into the
     * path.
     */
    @PUT("cisterns/{idCistern}/cistern_fuels/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> editCisternFuel(@Path("idCistern") String idCistern, @Path("id") int id, @Body JsonObject body);
    @DELETE("vehicles/{idVehicle}/vehicle_fuels/{id}")
    Observable<Void> delete(@Path("idVehicle") int idVehicle, @Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);
    /**
     * The cistern id is an int here, but it still becomes the same cisterns/{idCistern} text
     * segment, e.g. cisterns/4/cistern_fuels/11.
     */
    @DELETE("cisterns/{idCistern}/cistern_fuels/{id}")
    Observable<Void> deleteCisternFuel(@Path("idCistern") int idCistern, @Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);

}
