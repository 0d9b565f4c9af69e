/*
 * Static helpers for vehicles. They open either the add-vehicle screen or the plan-limit screen
 * depending on the session, confirm and delete a vehicle, and load the full list, a page or a
 * search result from the business API. The paged and search calls ask for per_page items and pass
 * the response's data and pagination to the same VehiclesPaginatedContract.onSuccess, so one
 * screen can serve both. A successful delete starts a refresh of the session user through
 * UserController.reloadUser before the contract is told.
 */
package com.belnero.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.VehiclesContract;
import com.belnero.contract.VehiclesPaginatedContract;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.PlanVehicleLimitActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleAddActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleController {

    /**
     * Page size sent with every paged and search request; changing it changes how many vehicles
     * each page asks for.
     */
    public static final int per_page = 20;

    /**
     * The choice depends only on sessionManager.userCanInsertVehicles(), and both targets receive
     * the same FROM extra; the intent is started from the passed activity, so no new-task flag is
     * needed.
     */
    public static void createNewVehicle(Activity activity) {
        SessionManager sessionManager = new SessionManager(AppController.getInstance().getApplicationContext());
        Intent intent;
        if (sessionManager.userCanInsertVehicles()) {
            intent = new Intent(AppController.getInstance().getApplicationContext(), VehicleAddActivity.class)
                    .putExtra("FROM", "VehicleHistoricalActivity");
        } else {
            intent = new Intent(AppController.getInstance().getApplicationContext(), PlanVehicleLimitActivity.class)
                    .putExtra("FROM", "VehicleHistoricalActivity");
        }
        activity.startActivity(intent);
    }

    public static void delete(Context context, VehiclesPaginatedContract contract, int remove_id) {
        // The dialog needs an Activity: context when it is one (VehiclesFragment passes its
        // activity), otherwise contract. Nothing is sent to the server until the user confirms.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(context instanceof Activity ? (Activity) context : (Activity) contract);
        builder.setPositiveButton(context.getString(R.string.text_yes), (dialog, which) -> {
            AppController.getRetrofitBusiness().create(ApiVehicleInterface.class)
                    .delete(
                            remove_id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(context),
                            MyUtil.getLanguage())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        // reloadUser runs asynchronously, so onRemovedVehicle fires at once
                        // without waiting for the refreshed user.
                        UserController.reloadUser(context);
                        contract.onRemovedVehicle();
                    }, error -> contract.onError(MyUtil.getErrorFromServer(context, error)));
        }).setNegativeButton(context.getString(R.string.text_no), (dialog, which) -> {
            // Declining still calls back, so the caller learns that the removal was cancelled.
            contract.onNotRemoveVehicle();
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Fetches every vehicle in one unpaged request and hands the result to onSuccessList.
     */
    public static void list(Context context, VehiclesContract contract) {
        AppController.getRetrofitBusiness().create(ApiVehicleInterface.class)
                .list(
                        MyUtil.getAPIUrlCredentialsOnlyToken(context),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vehicles -> contract.onSuccessList(vehicles),
                        error -> contract.onError(MyUtil.getErrorFromServer(context, error)));
    }

    /**
     * Unlike vehiclesPaginated this sends no language and builds its error text from the
     * application context; results reach the same onSuccess callback.
     */
    public static void search(VehiclesPaginatedContract contract, int page, String query) {
        AppController.getRetrofitBusiness().create(ApiVehicleInterface.class)
                .search(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        page,
                        per_page,
                        query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onSuccess(response.data, response.pagination),
                        error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error)));
    }

    /**
     * page is sent as given; UserController.currentUserInDashboard starts from 1.
     */
    public static void vehiclesPaginated(Context context, VehiclesPaginatedContract contract, int page) {
        AppController.getRetrofitBusiness().create(ApiVehicleInterface.class)
                .vehiclesPaginated(
                        MyUtil.getAPIUrlCredentialsOnlyToken(context),
                        MyUtil.getLanguage(),
                        page,
                        per_page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onSuccess(response.data, response.pagination),
                        error -> contract.onError(MyUtil.getErrorFromServer(context, error)));
    }

}
