/*
 * Retrofit calls for vendors and their categories. The vendors path is read in three shapes: as
 * Vendor objects with an optional category filter, as KeyValue pairs, and as pages through
 * index_paginated. Create, update and delete work on single vendors from a JSON body or an id.
 * Every read call needs the session token and locale.
 */
package com.belnero.network.user;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.belnero.model.user.Vendor;
import com.belnero.model.user.VendorPaginationResponse;
import com.belnero.model.vehicle.KeyValue;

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

public interface ApiVendorInterface {

    /**
     * vendor_category_id may be null; Retrofit then leaves that query value out and the request
     * carries no category filter.
     */
    @GET("vendors")
    Observable<ArrayList<Vendor>> historical(@Query("single_access_token") String single_access_token, @Query("locale") String locale, @Nullable @Query("vendor_category_id") String vendor_category_id);
    /**
     * Same vendors path as historical but without a category filter. The response is decoded into
     * KeyValue items instead of Vendor, so only the fields that KeyValue declares are read.
     */
    @GET("vendors")
    Observable<ArrayList<KeyValue>> list(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    @GET("get_vendor_categories")
    Observable<ArrayList<KeyValue>> categories(@Query("single_access_token") String single_access_token, @Query("locale") String locale);
    @POST("vendors")
    @Headers("Content-Type: application/json")
    Observable<Void> save(@Body JsonObject body);
    @PUT("vendors/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> edit(@Path("id") int id, @Body JsonObject body);
    @DELETE("vendors/{id}")
    Observable<Void> delete(@Path("id") int id, @Query("single_access_token") String access_token, @Query("locale") String locale);
    /**
     * page and per_page are primitive ints and so are always sent. For example, page 2 with
     * per_page 20 adds page=2&per_page=20 to the query, and a null category is dropped.
     */
    @GET("vendors/index_paginated")
    Observable<VendorPaginationResponse> vendorsPaginated(@Query("single_access_token") String single_access_token, @Query("locale") String locale, @Query("page") int page, @Query("per_page") int per_page, @Nullable @Query("vendor_category_id") String vendor_category_id);

}
