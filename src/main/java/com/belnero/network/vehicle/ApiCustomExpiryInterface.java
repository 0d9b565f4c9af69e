/*
 * Two POST calls that create a custom expiry: one is linked to a vehicle and the other to a user.
 * Each sends a caller-built JSON body and decodes the reply into CustomExpiryCost.
 */
package com.belnero.network.vehicle;

import com.google.gson.JsonObject;
import com.belnero.model.CustomExpiryCost;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiCustomExpiryInterface {

    @POST("vehicles/create_custom_vehicle_expiry")
    @Headers("Content-Type: application/json")
    Observable<CustomExpiryCost> saveVehicleExpiry(@Body JsonObject body);

    @POST("vehicles/create_custom_user_expiry")
    @Headers("Content-Type: application/json")
    Observable<CustomExpiryCost> saveUserExpiry(@Body JsonObject body);
}
