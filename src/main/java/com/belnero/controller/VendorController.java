/*
 * Loads, pages and deletes vendors and loads vendor categories through the business Retrofit
 * client. Every request carries the token-only credentials and the current language. Results reach
 * contract callbacks on the main thread. The list calls report empty results through their own
 * callback. Deletion first asks the user to confirm in a dialog and sends the request only on the
 * positive answer.
 */
package com.belnero.controller;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.VendorCategoriesContract;
import com.belnero.contract.VendorsContract;
import com.belnero.contract.VendorsPaginatedContract;
import com.belnero.network.user.ApiVendorInterface;
import com.belnero.util.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VendorController {

    /**
     * Number of vendors requested per page by vendorsPaginated.
     */
    public static final int per_page = 40;

    /**
     * search may be null, and is passed through to the historical endpoint as given.
     */
    public static void all(VendorsContract vendorsContract, @Nullable String search) {
        AppController
                .getRetrofitBusiness()
                .create(ApiVendorInterface.class)
                .historical(MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()), MyUtil.getLanguage(), search)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vendorsListResult -> {
                    // An empty list goes to onVendorsEmpty instead of onVendorsLoaded, so
                    // onVendorsLoaded only ever receives at least one vendor.
                    if (vendorsListResult.size() > 0) {
                        vendorsContract.onVendorsLoaded(vendorsListResult);
                    } else {
                        vendorsContract.onVendorsEmpty();
                    }
                }, error -> {
                    vendorsContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                });
    }

    /**
     * Follows the same pattern as all(): a non-empty list reaches the loaded callback and an empty
     * one reaches the empty callback.
     */
    public static void categories(VendorCategoriesContract vendorCategoriesContract) {
        AppController
                .getRetrofitBusiness()
                .create(ApiVendorInterface.class)
                .categories(MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()), MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vendorCategoriesListResult -> {
                    if (vendorCategoriesListResult.size() > 0) {
                        vendorCategoriesContract.onVendorCategoriesLoaded(vendorCategoriesListResult);
                    } else {
                        vendorCategoriesContract.onVendorCategoriesEmpty();
                    }
                }, error -> {
                    vendorCategoriesContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                });
    }

    /**
     * The contract is cast to Activity to build the dialog, so callers must pass an Activity that
     * implements VendorsPaginatedContract. Any other implementation throws ClassCastException
     * here.
     */
    public static void delete(Context context, VendorsPaginatedContract vendorsPaginatedContract, int recordId) {
        AlertDialog.Builder builder = MyUtil.createDeleteDialog((Activity) vendorsPaginatedContract);

        // The delete request is built and sent inside the positive button handler, so nothing
        // reaches the server until the user confirms.
        builder.setPositiveButton(context.getString(R.string.text_yes), (dialog, which) -> AppController
                .getRetrofitBusiness()
                .create(ApiVendorInterface.class)
                .delete(recordId, MyUtil.getAPIUrlCredentialsOnlyToken(context), MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vendor -> {
                    // The user is reloaded before the contract hears of the removal.
                    UserController.reloadUser(context);
                    vendorsPaginatedContract.onRemovedVendor();
                }, error -> {
                    vendorsPaginatedContract.onError(MyUtil.getErrorFromServer(context, error));
                }))
                .setNegativeButton(context.getString(R.string.text_no), (dialog, which) -> {
                    // Cancelling notifies the contract so it can restore whatever it hid or
                    // changed while waiting for the answer.
                    vendorsPaginatedContract.onNotRemoveVendor();
                    dialog.dismiss();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Requests page number page with per_page entries. The result's data and pagination parts are
     * passed to onSuccess separately.
     */
    public static void vendorsPaginated(Context context, VendorsPaginatedContract vendorsPaginatedContract, int page, @Nullable String search){
        AppController
                .getRetrofitBusiness()
                .create(ApiVendorInterface.class)
                .vendorsPaginated(MyUtil.getAPIUrlCredentialsOnlyToken(context), MyUtil.getLanguage(), page, per_page, search)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vendorPagination -> {
                    vendorsPaginatedContract.onSuccess(vendorPagination.data, vendorPagination.pagination);
                }, error -> {
                    vendorsPaginatedContract.onError(MyUtil.getErrorFromServer(context, error));
                });
    }


}
