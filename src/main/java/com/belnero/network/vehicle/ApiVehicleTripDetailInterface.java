/*
 * Declares one Retrofit call that fetches the GPS positions of a trip page by page. The trip id
 * fills the path, and the vehicle id goes as a query parameter.
 */
package com.belnero.network.vehicle;

import com.belnero.model.vehicle.TripDetails;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVehicleTripDetailInterface {

    /**
     * perPage and page are Integer objects, so passing null drops that parameter from the URL. The
     * trip id is a String here, unlike the int ids elsewhere.
     */
    @Headers({"Content-Type: application/json"})
    @GET("gps_trips/{trip_id}/gps_positions")
    Observable<TripDetails> getTripGpsPositions(
            @Path("trip_id") String tripId,
            @Query("vehicle_id") String id,
            @Query("single_access_token") String token,
            @Query("locale") String locale,
            @Query("per_page") Integer perPage,
            @Query("page") Integer page
    );

}
