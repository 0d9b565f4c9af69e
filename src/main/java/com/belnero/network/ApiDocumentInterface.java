/*
 * Declares Retrofit endpoints for documents nested under a vehicle: list all of them, filter them
 * by type, upload one with a file, list the document types and delete one. Every call sends the
 * token and locale as query parameters, and all but types put the vehicle id in the path.
 */
package com.belnero.network;

import androidx.annotation.Nullable;

import com.belnero.model.Document;
import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiDocumentInterface {

    @GET("vehicles/{id}/documents")
    Observable<ArrayList<Document>> all(@Path("id") int vehicleId,
                                            @Query("single_access_token") String singleAccessToken,
                                            @Query("locale") String locale);

    /**
     * The unnamed file part names itself, while the two text parts use document[...] keys, the
     * same layout as the card uploads under a different root key.
     */
    @Multipart
    @POST("vehicles/{id}/documents")
    Observable<Void> saveWithImage(@Path("id") int vehicleId,
                                   @Part MultipartBody.Part file,
                               @Part("document[document_type]") RequestBody docType,
                               @Part("document[description]") RequestBody title,
                               @Query("single_access_token") String singleAccessToken,
                               @Query("locale") String locale);

    @GET("vehicles/{id}/get_documents_by_type")
    Observable<ArrayList<Document>> documentsByType(@Path("id") int vehicleId,
                                                    @Query("document_type") String docType,
                                               @Query("single_access_token") String singleAccessToken,
                                               @Query("locale") String locale);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for model sends
     * only single_access_token and locale.
     */
    @GET("get_all_document_types")
    Observable<ArrayList<KeyValue>> types(@Query("model") @Nullable String model,
                                          @Query("single_access_token") String singleAccessToken,
                                          @Query("locale") String locale);

    /**
     * Both ids fill the path, so vehicle 5 and document 9 give vehicles/5/documents/9.
     */
    @DELETE("vehicles/{idVehicle}/documents/{id}")
    Observable<Void> delete(@Path("idVehicle") int vehicleId,
                            @Path("id") int documentId,
                            @Query("single_access_token") String singleAccessToken,
                            @Query("locale") String locale);

}
