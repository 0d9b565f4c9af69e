/*
 * Declares two Retrofit calls for vehicle trips: a paged list of a vehicle's GPS trips for a date,
 * and a lookup that turns a latitude and longitude into a TripAddress.
 */
package com.belnero.network.vehicle;

import com.belnero.model.vehicle.Trip;
import com.belnero.model.vehicle.TripAddress;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVehicleTripsInterface {

    /**
     * The date string is sent exactly as passed. Null perPage or page values are left out of the
     * URL.
     */
    @Headers({"Content-Type: application/json"})
    @GET("vehicles/{id}/gps_trips")
    Observable<Trip> getTripsList(
            @Path("id") int id,
            @Query("single_access_token") String token,
            @Query("date") String date,
            @Query("locale") String locale,
            @Query("per_page") Integer perPage,
            @Query("page") Integer page
    );

    /**
     * Takes its credentials as four credential_* query parameters instead of the
     * single_access_token used by the other calls. Latitude and longitude are primitive doubles,
     * so both are always sent.
     */
    @GET("lat_lng_resolver")
    Observable<TripAddress> getTripAddress(
            @Query("credential_url_subdomain") String swynStagingSubdomain,
            @Query("credential_database_name") String swynMobile,
            @Query("credential_email") String swynEmail,
            @Query("credential_session") String swynToken,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );

}
