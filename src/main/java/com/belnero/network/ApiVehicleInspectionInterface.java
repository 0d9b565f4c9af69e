/*
 * Declares two Retrofit calls for inspection sheet tasks. daily reads the tasks the
 * to_or_done_on_date endpoint returns for one vehicle, and setAsChecked updates one task by id
 * with a JSON body.
 */
package com.belnero.network;

import com.google.gson.JsonObject;
import com.belnero.model.ActualInspectionSheetTask;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVehicleInspectionInterface {

    @GET("actual_inspection_sheet_tasks/to_or_done_on_date")
    Observable<ArrayList<ActualInspectionSheetTask>> daily(@Query("vehicle_id") int vehicleId,
                                                           @Query("single_access_token") String singleAccessToken,
                                                           @Query("locale") String locale);

    /**
     * Unlike daily, this adds no token or locale query parameter, so the JsonObject is the only
     * payload besides the task id in the path.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("actual_inspection_sheet_tasks/{taskId}")
    Observable<Void> setAsChecked(@Path("taskId") int taskId,
                                  @Body JsonObject jsonObjectRequest);
}
