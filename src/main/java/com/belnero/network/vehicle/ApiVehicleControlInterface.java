/*
 * Retrofit calls that span two resources of a vehicle. The vehicle_controls path is written by
 * saveReminder and editReminder and listed by historical. The vehicle_services path is written by
 * save, saveWithImage and editControl and is removed by delete. done reads
 * vehicle_services/vehicle_controls. JSON calls send a caller-built body, and the image upload
 * sends multipart parts named vehicle_service[...] instead.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleControl;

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

public interface ApiVehicleControlInterface {

    @GET("vehicles/{id}/vehicle_controls")
    Observable<ArrayList<VehicleControl>> historical(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    @GET("vehicles/{id}/vehicle_services/vehicle_controls")
    Observable<ArrayList<VehicleControl>> done(@Path("id") int idVehicle, @Query("single_access_token") String access_token, @Query("locale") String locale);
    /**
     * Looks up entries by vehicle_type; the result is a list of KeyValue pairs.
     */
    @GET("get_vehicle_service_parts")
    Observable<ArrayList<KeyValue>> types(@Query("single_access_token") String access_token, @Query("vehicle_type") String vehicle_type, @Query("locale") String locale);
    /**
     * Posts to vehicle_services, the same path as saveWithImage, but sends JSON with no
     * attachment.
     */
    @POST("vehicles/{id}/vehicle_services")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Path("id") int id, @Body JsonObject body);
    /**
     * Posts to vehicle_controls rather than vehicle_services, so the new entry is read back
     * through historical.
     */
    @POST("vehicles/{id}/vehicle_controls")
    @Headers("Content-Type: application/json")
    Observable<Void> saveReminder(@Path("id") int id, @Body JsonObject body);
    /**
     * Each RequestBody becomes one multipart part under the name shown, and Retrofit skips a part
     * whose value is null. The image is a prebuilt part, so its own name comes from the caller.
     * The document_type is placed at documents_attributes index 0 to pair it with the single
     * attachment. The map adds further parts keyed by part name, which lets the caller send a
     * variable number of entries; Retrofit rejects a null key or value in the map. The token and
     * locale stay in the query string.
     */
    @Multipart
    @POST("vehicles/{id}/vehicle_services")
    Observable<Void> saveWithImage(@Path("id") int id, @Part MultipartBody.Part image, @Part("vehicle_service[date]") RequestBody date, @Part("vehicle_service[km]") RequestBody km, @Part("vehicle_service[reference]") RequestBody reference, @Part("vehicle_service[cost]") RequestBody cost, @Part("vehicle_service[note]") RequestBody note, @Part("vehicle_service[is_vehicle_control]") RequestBody isReminder, @Part("vehicle_service[documents_attributes][0][document_type]") RequestBody attachmentType, @PartMap Map<String, RequestBody> vehicle_service_parts, @Part("vehicle_service[vendor_id]") RequestBody vendorId, @Query("single_access_token") String accessToken, @Query("locale") String locale);
    /**
     * Updates a record under vehicle_controls; idService is that record's id, e.g.
     * vehicles/3/vehicle_controls/9.
     */
    @PUT("vehicles/{idVehicle}/vehicle_controls/{idService}")
    @Headers("Content-Type: application/json")
    Observable<Void> editReminder(@Path("idVehicle") int idVehicle, @Path("idService") int idService, @Body JsonObject body);
    /**
     * Updates a record under vehicle_services, the same collection that save and saveWithImage
     * create in.
     */
    @PUT("vehicles/{idVehicle}/vehicle_services/{idService}")
    @Headers("Content-Type: application/json")
    Observable<Void> editControl(@Path("idVehicle") int idVehicle, @Path("idService") int idService, @Body JsonObject body);
    /**
     * Removes only vehicle_services records; no call here deletes a vehicle_controls entry.
     */
    @DELETE("vehicles/{idVehicle}/vehicle_services/{id}")
    Observable<Void> delete(@Path("idVehicle") int idVehicle, @Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);

}
