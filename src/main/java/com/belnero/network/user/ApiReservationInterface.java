/*
 * Declares Retrofit calls for reservations. They read open reservations, reservation places and
 * one vehicle's reservations, create, edit, close and delete reservations, and make two
 * availability checks. create, close and edit send JSON and return the Reservation decoded from
 * the response.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.Reservation;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;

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

public interface ApiReservationInterface {

    @GET("reservations/open")
    Observable<ArrayList<Reservation>> reservations(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    @GET("reservation_places")
    Observable<ArrayList<KeyValue>> reservationPlaces(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * create, close and edit add no token query parameter, so the JsonObject is the entire payload
     * apart from any id in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("reservations")
    Observable<Reservation> create(@Body JsonObject previousReservation);

    /**
     * close is a POST with a body to reservations/{reservation_id}/close, so id 12 gives
     * reservations/12/close.
     */
    @Headers("Content-Type: application/json")
    @POST("reservations/{reservation_id}/close")
    Observable<Reservation> close(@Path("reservation_id") int id,
                                  @Body JsonObject previousReservation);

    @Headers("Content-Type: application/json")
    @PUT("reservations/{reservation_id}")
    Observable<Reservation> edit(@Path("reservation_id") int id,
                                @Body JsonObject previousReservation);

    /**
     * from and to are plain strings that are only URL-encoded on the way out, so the caller must
     * format the dates the way the server parses them.
     */
    @GET("vehicles/list_of_available_for_reservation")
    Observable<ArrayList<Vehicle>> vehiclesAvailable(@Query("from") String startDate,
                                                     @Query("to") String dateTo,
                                                     @Query("single_access_token") String singleAccessToken,
                                                     @Query("locale") String locale);

    /**
     * Checks one vehicle for a date range against an existing reservation and decodes the reply
     * into a Boolean. reservationId is a primitive int, so it is always sent, even when it is 0.
     */
    @GET("vehicles/{vehicle_id}/available_for_edit_reservation")
    Observable<Boolean> vehicleAvailable(@Path("vehicle_id") int vehicleId,
                                                     @Query("from") String startDate,
                                                     @Query("to") String dateTo,
                                                     @Query("reservation_id") int reservationId,
                                                     @Query("single_access_token") String singleAccessToken,
                                                     @Query("locale") String locale);

    @GET("vehicles/{vehicle_id}/reservations")
    Observable<ArrayList<Reservation>> reservationsOfVehicle(@Path("vehicle_id") int vehicleId,
                                               @Query("single_access_token") String singleAccessToken,
                                               @Query("locale") String locale);

    @DELETE("reservations/{id}")
    Observable<Void> delete(@Path("id") int reservationId, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
