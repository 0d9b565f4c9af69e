/*
 * Declares the Retrofit calls for the signed-in user's account: registration, login, loading the
 * current user and dashboard, fleet GPS positions, sending coordinates, editing the profile and
 * requesting an email reset. Each call returns an RxJava Observable, and Retrofit sends the HTTP
 * request when that Observable is subscribed. Every call except register, login and edit passes a
 * single_access_token, so the caller must already hold a session token before using the rest.
 */
package com.belnero.network.user;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.belnero.model.user.GpsPosition;
import com.belnero.model.user.User;
import com.belnero.model.user.UserInner;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiUserInterface {

    /**
     * Sends a POST with no body; both values travel only in the query string, and the Void result
     * reports just completion or error.
     */
    @POST("email_resets")
    Observable<Void> updateEmailAddress(@Query("single_access_token") String accessToken, @Query("locale") String locale);
    @GET("users/dashboard")
    Observable<User> dashboard(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    /**
     * vehicle_id may be null; Retrofit leaves a null query value out, so the request is then sent
     * without that filter.
     */
    @GET("gps_positions/get_fleet_last_positions")
    Observable<ArrayList<GpsPosition>> gpsPositions(@Query("single_access_token") String single_access_token, @Query("locale") String locale, @Nullable @Query("vehicle_id") String vehicle_id);
    @POST("users")
    @Headers("Content-Type: application/json")
    Observable<UserInner> register(@Body JsonObject body);
    @FormUrlEncoded
    @POST("user_sessions")
    Observable<User> login(@Field("user_session[email]") String email, @Field("user_session[password]") String password, @Field("locale") String locale);
    @GET("users/get_current_user")
    Observable<User> current(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    /**
     * Latitude and longitude are boxed Doubles sent as form fields beside the token; Retrofit
     * omits a field whose value is null.
     */
    @FormUrlEncoded
    @POST("users/set_coordinates")
    Observable<Void> setCoordinates(@Field("single_access_token") String single_access_token, @Field("latitude") Double latitude, @Field("longitude") Double longitude, @Field("locale") String locale);
    @PUT("users/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("id") int id, @Body JsonObject body);
    
}
