/*
 * Reads configuration fields from the server and stores two update flags in the session, and opens
 * the update screen when the session reports that the app must be updated. index writes the
 * force-update and propose-update flags through SessionManager, and check only reads the session's
 * isAppToUpdate answer. Each call builds its own SessionManager, so the two methods share state
 * only through the session.
 */
package com.belnero.controller;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.belnero.AppController;
import com.belnero.contract.ConfigurationFieldContract;
import com.belnero.model.ConfigurationField;
import com.belnero.network.ApiConfigurationFieldInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.UpdateApplicationActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfigurationFieldController {

    /**
     * Only starts UpdateApplicationActivity and does not finish the caller, so the calling screen
     * stays on the back stack behind it.
     */
    public static void check(AppCompatActivity activity){
        if (new SessionManager(activity).isAppToUpdate()) {
            activity.startActivity(new Intent(activity, UpdateApplicationActivity.class));
        }
    }

    /**
     * Sends the session token and the language, makes the request on an io thread and runs both
     * callbacks on the main thread. Field names match case-insensitively, and fields with any
     * other name are skipped. When a name is absent from the response, its flag keeps whatever
     * value the session already held.
     */
    public static void index(final ConfigurationFieldContract contract){
        AppController.getRetrofitBusiness().create(ApiConfigurationFieldInterface.class)
                .index(
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        configurationFields -> {
                            // A value that is not an integer makes Integer.valueOf throw, which
                            // stops the loop before onConfigurationFieldsLoaded is reached.
                            for (ConfigurationField configurationField : configurationFields) {
                                // The flag is true only when the value is above 105. For example,
                                // "110" gives true, while "105" or "100" give false.
                                if (configurationField.getField().equalsIgnoreCase(ConfigurationField.ANDROID_BUSINESS_MIN_FORCE_UPDATE)) {
                                    new SessionManager(AppController.getInstance())
                                            .setForceUpdate(
                                                    Integer.valueOf(configurationField.getValue()) >
                                                            105
                                            );
                                }
                                // Uses the same threshold as the force-update flag, so both flags
                                // are compared with the fixed 105 and never with each other.
                                if (configurationField.getField().equalsIgnoreCase(ConfigurationField.ANDROID_BUSINESS_CURRENT_ONLINE_VERSION_CODE)) {
                                    new SessionManager(AppController.getInstance())
                                            .setProposeUpdate(
                                                    Integer.valueOf(configurationField.getValue()) >
                                                            105
                                            );
                                }
                            }
                            // Reached once after the loop, whether or not either flag was written;
                            // an empty field list still gets here.
                            contract.onConfigurationFieldsLoaded();
                        },
                        e -> {
                            // Errors are only printed, and the contract gets no callback, so a
                            // caller waiting for onConfigurationFieldsLoaded is not told about a
                            // failure.
                            MyUtil.print(MyUtil.getErrorFromServer(e));
                        }
                );
    }

}
