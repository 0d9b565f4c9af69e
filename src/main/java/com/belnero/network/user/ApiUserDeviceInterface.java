/*
 * Registers a device token with user_devices/save_or_update and removes it on logout. register
 * sends form fields, and logout sends the token, platform and locale as query parameters on a
 * DELETE.
 */
package com.belnero.network.user;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiUserDeviceInterface {

    /**
     * With FormUrlEncoded, each Field becomes a name=value pair in the request body, and a null
     * value is left out.
     */
    @FormUrlEncoded
    @POST("user_devices/save_or_update")
    Observable<Void> register(@Field("single_access_token") String singleAccessToken, @Field("token") String token, @Field("platform") String platform, @Field("app_type") String appType, @Field("app_version") String appVersion, @Field("locale") String locale);

    @DELETE("user_devices/delete")
    Observable<Void> logout(@Query("single_access_token") String singleAccessToken, @Query("token") String token, @Query("platform") String platform, @Query("locale") String locale);
}
