/*
 * Creates a refuel record for the vehicle currently held in the session. Each form value is sent
 * as a text/plain multipart part and, when a photo path is given, the image is sent as a file
 * part. The upload goes through the basic Retrofit instance, runs on the io scheduler and reports
 * back on the main thread. After the server accepts it, the local photo file is deleted and
 * onVehicleFuelCreated is called; on error the file stays in place and onError gets the server
 * message.
 */
package com.belnero.controller;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.VehicleFuelContract;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleFuelController {

    /**
     * Every String argument except photo and file_name is turned into a text part and must be
     * non-null; the two booleans are sent as "true" or "false".
     */
    public static void save(VehicleFuelContract contract, String liters, String cost, String odometer, String supplier_name,
                            String price_per_liters, String created_from, boolean is_partial_refuel, boolean non_valued_fuel_ticket,
                            String refueled_at, String description, String photo, String file_name) {
        // prepare
        RequestBody fuel_liters = RequestBody.create(MediaType.parse("text/plain"), liters);
        RequestBody fuel_cost = RequestBody.create(MediaType.parse("text/plain"), cost);
        RequestBody fuel_odometer = RequestBody.create(MediaType.parse("text/plain"), odometer);
        RequestBody supplier = RequestBody.create(MediaType.parse("text/plain"), supplier_name);
        RequestBody price_liters = RequestBody.create(MediaType.parse("text/plain"), price_per_liters);
        RequestBody created_from_param = RequestBody.create(MediaType.parse("text/plain"), created_from);
        RequestBody is_partial = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(is_partial_refuel));
        RequestBody non_valued = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(non_valued_fuel_ticket));
        RequestBody refueled = RequestBody.create(MediaType.parse("text/plain"), refueled_at);
        // Sent alongside the caller's created_from value; this one always comes from the app's
        // created_from string resource.
        RequestBody created = RequestBody.create(MediaType.parse("text/plain"), AppController.getInstance().getString(R.string.created_from));
        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), description);

        // Both stay null when there is no photo; Retrofit leaves out null parts, so the request
        // then carries only the text fields.
        MultipartBody.Part body = null;
        RequestBody fileNamePart = null;

        // get file
        File file = null;
        // The file part is named vehicle_fuel[documents_attributes][0][file] and carries the
        // file's own name, so one document is attached per save; file_name adds a separate text
        // part only when it is not null.
        if (photo != null) {
            file = new File(photo);

            MyUtil.createNoMediaFile(file.getParent()); // to not show the created files in the gallery

            // create RequestBody instance from file
            RequestBody reqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("vehicle_fuel[documents_attributes][0][file]", file.getName(), reqBody);

            // add another part within the multipart request
            if (file_name != null)
                fileNamePart = RequestBody.create(MediaType.parse("text/plain"), file_name);
        }

        // The lambda below needs an effectively final reference, and file is reassigned inside the
        // if.
        File finalFile = file;
        // The vehicle id comes from SessionManager.getCurrentVehicle(), so a current vehicle must
        // be set before saving.
        AppController.getRetrofitBasic().create(ApiVehicleFuelInterface.class)
                .saveWithImage(
                        new SessionManager(AppController.getInstance()).getCurrentVehicle().id,
                        body,
                        fuel_liters,
                        fuel_cost,
                        fuel_odometer,
                        supplier,
                        price_liters,
                        created_from_param,
                        is_partial,
                        non_valued,
                        refueled,
                        created,
                        fileNamePart,
                        desc,
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // delete photo temporary file, if exist
                    if (finalFile != null) {
                        // The boolean result of delete is ignored, so a file that cannot be
                        // removed stays behind without notice.
                        finalFile.delete();
                    }
                    contract.onVehicleFuelCreated();
                }, error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error)));
    }

}
