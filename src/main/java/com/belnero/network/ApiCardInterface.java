/*
 * Declares the Retrofit endpoints for cards, each returning an RxJava Observable. There are two
 * reads of the same list, a fuel read for one vehicle, JSON and multipart creation, an update by
 * id and a delete.
 */
package com.belnero.network;

import com.google.gson.JsonObject;
import com.belnero.model.Card;
import com.belnero.model.vehicle.KeyValue;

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

public interface ApiCardInterface {

    @GET("cards")
    Observable<ArrayList<Card>> list(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * Sends the same GET cards request as list; only the element type the response is decoded into
     * differs, here KeyValue instead of Card.
     */
    @GET("cards")
    Observable<ArrayList<KeyValue>> listSpinner(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * vehicle_id is a primitive int, so it is always sent, even when it is 0.
     */
    @GET("cards/for_fuel")
    Observable<ArrayList<KeyValue>> listSpinnerForFuel(@Query("single_access_token") String singleAccessToken, @Query("vehicle_id") int idVehicle, @Query("locale") String locale);

    /**
     * save and edit add no token or locale query parameter, so the JsonObject is the only payload
     * besides the id in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("cards")
    Observable<Void> save(@Body JsonObject card);

    @Multipart
    @POST("cards")
    Observable<Void> saveWithImage(@Part MultipartBody.Part file,
                               @Part("card[document_type]") RequestBody docType,
                               @Part("card[description]") RequestBody title,
                               @Query("single_access_token") String singleAccessToken,
                               @Query("locale") String locale);

    @Headers("Content-Type: application/json")
    @PUT("cards/{id}")
    Observable<Void> edit(@Path("id") int idCard, @Body JsonObject card);

    /**
     * idCard fills the {id} segment, so 42 gives cards/42 followed by the token and locale query
     * parameters.
     */
    @DELETE("cards/{id}")
    Observable<Void> delete(@Path("id") int idCard, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
