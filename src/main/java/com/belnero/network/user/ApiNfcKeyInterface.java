/*
 * Declares Retrofit calls for nfc keys: a paged index, a paged text search and a JSON create that
 * returns the new key as a KeyValue. Both reads decode into the same NfcKeyPaginationResponse, so
 * callers can page through either one the same way.
 */
package com.belnero.network.user;

import com.google.gson.JsonObject;
import com.belnero.model.user.NfcKeyPaginationResponse;
import com.belnero.model.vehicle.KeyValue;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiNfcKeyInterface {

    @GET("nfc_keys")
    Observable<NfcKeyPaginationResponse> index(@Query("single_access_token") String singleAccessToken,
                                               @Query("locale") String locale,
                                               @Query("page") int pageNumber,
                                               @Query("per_page") int pageSize);

    /**
     * Unlike index, search sends no locale. page and per_page are primitive ints, so both are
     * always sent, for example page=2&per_page=20.
     */
    @GET("nfc_keys/search")
    Observable<NfcKeyPaginationResponse> search(@Query("single_access_token") String singleAccessToken,
                                                @Query("page") int pageNumber,
                                                @Query("per_page") int pageSize,
                                                @Query("search_string") String searchString);

    /**
     * The token goes as a query parameter next to the JSON body rather than inside it.
     */
    @Headers("Content-Type: application/json")
    @POST("nfc_keys")
    Observable<KeyValue> create(@Body JsonObject nfcKey, @Query("single_access_token") String singleAccessToken);

}
