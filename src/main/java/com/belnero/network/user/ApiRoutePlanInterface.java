/*
 * Declares Retrofit calls for route plans: a full template list, a paged slim list, a paged
 * search, the active and paused lists, reading one by id, creating, editing, attaching a bordero
 * photo and closing. The two paged calls decode into RoutePlanPaginationResponse. save, show and
 * close return a single RoutePlan, while edit and addBorderoPhoto return nothing.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.RoutePlan;
import com.belnero.model.user.RoutePlanPaginationResponse;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiRoutePlanInterface {

    @GET("route_plans/index_template")
    Observable<ArrayList<RoutePlan>> all(@Query("single_access_token") String singleAccessToken,
                                         @Query("locale") String locale);

    /**
     * pageNumber and pageSize are primitive ints, so page and per_page are always present in the
     * query.
     */
    @GET("route_plans/index_template_paginated_slim")
    Observable<RoutePlanPaginationResponse> routePlansSlimPaginated(@Query("single_access_token") String singleAccessToken,
                                                                    @Query("locale") String locale,
                                                                    @Query("page") int pageNumber, @Query("per_page") int pageSize);

    /**
     * Unlike the slim list, search sends no locale, and a null searchString leaves the
     * search_string parameter out.
     */
    @GET("route_plans/search")
    Observable<RoutePlanPaginationResponse> search(@Query("single_access_token") String singleAccessToken,
                                                   @Query("page") int pageNumber, @Query("per_page") int pageSize, @Query("search_string") String searchString);

    @GET("route_plans/index_route_active_on_delay_delivery")
    Observable<ArrayList<RoutePlan>> active(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    @GET("route_plans/index_route_paused_on_delay_delivery")
    Observable<ArrayList<RoutePlan>> paused(@Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * id fills the path, so 7 gives route_plans/7 followed by the token and locale.
     */
    @GET("route_plans/{id}")
    @Headers({"Content-Type: application/json"})
    Observable<RoutePlan> show(@Path("id") int id, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);

    /**
     * The token goes as a query parameter beside the JSON body, and the response is decoded into a
     * RoutePlan.
     */
    @Headers({"Content-Type: application/json"})
    @POST("route_plans")
    Observable<RoutePlan> save(@Body JsonObject jsonObjectRequest, @Query("single_access_token") String singleAccessToken);

    @Headers({"Content-Type: application/json"})
    @PUT("route_plans/{id}")
    Observable<Void> edit(@Path("id") int idRoute, @Body JsonObject jsonObjectRequest, @Query("single_access_token") String singleAccessToken);

    /**
     * A multipart PUT with one file part; the part carries its own name, so the annotation gives
     * none.
     */
    @Multipart
    @PUT("route_plans/{id}/set_bordero_photo")
    Observable<Void> addBorderoPhoto(@Path("id") int idRoute, @Part MultipartBody.Part file, @Query("single_access_token") String singleAccessToken);

    /**
     * close sends only the id in the path and the token and locale as query parameters, and
     * decodes the reply into a RoutePlan.
     */
    @Headers({"Content-Type: application/json"})
    @POST("route_plans/{id}/close")
    Observable<RoutePlan> close(@Path("id") int id, @Query("single_access_token") String singleAccessToken, @Query("locale") String locale);
}
