/*
 * Issues route plan requests against the business Retrofit API. Each request runs on the io
 * scheduler, and its outcome reaches a contract callback on the Android main thread. Credentials
 * come from MyUtil.getAPIUrlCredentialsOnlyToken, and every failure is converted by
 * MyUtil.getErrorFromServer and passed to the contract's onError. save chains into
 * addBorderoPhoto: once the server returns the created plan, each photo path is uploaded as its
 * own multipart request using the new plan's id. The paginated listing and the search both take
 * their page size from per_page.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.MainContract;
import com.belnero.contract.OperationDoneContract;
import com.belnero.contract.RoutePlansPaginatedContract;
import com.belnero.contract.routeplan.PausedRoutePlanContract;
import com.belnero.contract.routeplan.RestoreRoutePlanContract;
import com.belnero.contract.routeplan.StartRoutePlanContract;
import com.belnero.model.user.RoutePlan;
import com.belnero.model.user.RoutePlanPaginationResponse;
import com.belnero.network.user.ApiRoutePlanInterface;
import com.belnero.util.MyUtil;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoutePlanController {

    /**
     * Page size sent with both paging requests, routePlansSlimPaginated and search. Changing it
     * changes how many plans each page call asks the server for.
     */
    public final static int per_page = 20;

    /**
     * Loads the route plans that are still active so a screen can offer to restore one. An empty
     * list goes to onRoutePlansActiveEmptyResult instead of the loaded callback.
     */
    public static void active(RestoreRoutePlanContract restoreRoutePlanContract) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .active(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlans -> {
                            if (routePlans.size() > 0)
                                restoreRoutePlanContract.onRoutePlansActiveLoaded(routePlans);
                            else
                                restoreRoutePlanContract.onRoutePlansActiveEmptyResult();
                        },
                        error -> {
                            restoreRoutePlanContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Uploads one photo file to an existing plan. A null or empty path leaves body null, and the
     * request is still sent without a file part. On success the result is only printed and no
     * contract callback fires, so callers hear back only about failures, through onError.
     */
    public static void addBorderoPhoto(MainContract mainContract, int routePlanId, String path) {
        MultipartBody.Part body = null;
        // Checking for null first avoids passing null to new File, which throws a
        // NullPointerException.
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            // Runs on the photo's parent directory before the file is attached for upload.
            MyUtil.createNoMediaFile(file.getParent());
            // The file is wrapped here, not read, and the part is typed multipart/form-data
            // whatever the image format is.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("route_plan[file]", file.getName(), requestFile);
        }
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .addBorderoPhoto(
                        routePlanId,
                        body,
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext())
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlan -> {
                            // A debug print is the only effect of a successful upload.
                            MyUtil.print("BORDERO IMAGE LOADED!");
                        },
                        error -> {
                            mainContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Loads every route plan for the start screen. An empty list goes to onRoutePlansEmptyResult.
     */
    public static void all(StartRoutePlanContract startRoutePlanContract) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .all(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlans -> {
                            if (routePlans.size() > 0)
                                startRoutePlanContract.onRoutePlansLoaded(routePlans);
                            else
                                startRoutePlanContract.onRoutePlansEmptyResult();
                        },
                        error -> {
                            startRoutePlanContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Closes the plan with the given id. The returned plan is not read, and success is reported
     * only through onOperationDone.
     */
    public static void close(OperationDoneContract operationDoneContract, int id) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .close(
                        id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlan -> {
                            operationDoneContract.onOperationDone();
                        },
                        error -> {
                            operationDoneContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Sends the edited JSON for plan id. The parameter is typed OperationDoneContract, so any
     * screen implementing that contract can call it. Unlike the read calls, no language argument
     * is sent.
     */
    public static void edit(OperationDoneContract startRoutePlanContract, JsonObject jo, int id) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .edit(id, jo, MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlan -> {
                            startRoutePlanContract.onOperationDone();
                        },
                        error -> {
                            startRoutePlanContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Loads paused plans. A non-empty list goes to onRoutePlansPausedLoaded and an empty one to
     * onRoutePlansPausedEmptyResult.
     */
    public static void paused(PausedRoutePlanContract pausedRoutePlanContract) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .paused(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlans -> {
                            if (routePlans.size() > 0)
                                pausedRoutePlanContract.onRoutePlansPausedLoaded(routePlans);
                            else
                                pausedRoutePlanContract.onRoutePlansPausedEmptyResult();
                        },
                        error -> {
                            pausedRoutePlanContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Fetches one page of plans. The page number is passed through unchanged and per_page fixes
     * the page size.
     */
    public static void routePlansSlimPaginated(RoutePlansPaginatedContract routePlansPaginatedContract,
                                               int page) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .routePlansSlimPaginated(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage(),
                        page,
                        per_page
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlanPaginationResponse -> {
                            // Both the data list and the pagination object go to onSuccess even
                            // when the list is empty, so the caller decides from the pagination
                            // whether to ask for more.
                            routePlansPaginatedContract.onSuccess(routePlanPaginationResponse.data,
                                    routePlanPaginationResponse.pagination);
                        },
                        error -> {
                            routePlansPaginatedContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Creates a plan from jo and then uploads its photos. onRoutePlanCreated fires before any
     * upload starts, so the screen can move on while the uploads run. Upload failures still reach
     * this same contract's onError, which addBorderoPhoto receives as a MainContract.
     */
    public static void save(StartRoutePlanContract startRoutePlanContract,
                            JsonObject jo,
                            ArrayList<String> borderoPhotoPath) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .save(jo, MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlan -> {
                            // uploading bordero photos to routePlan
                            startRoutePlanContract.onRoutePlanCreated(routePlan);
                            // An empty list uploads nothing. Each path becomes its own request, so
                            // with 3 paths three separate uploads are started and one failing does
                            // not stop the others.
                            if (borderoPhotoPath.size() > 0) {
                                for (String path : borderoPhotoPath) {
                                    // Uses the id from the server's response, which exists only
                                    // after creation has succeeded.
                                    addBorderoPhoto(startRoutePlanContract, routePlan.id, path);
                                }
                            }
                        },
                        error -> {
                            startRoutePlanContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Pages through plans matching query, with the same per_page size as the unfiltered listing.
     * Credentials are taken from the application instance, and no language argument is sent.
     */
    public static void search(RoutePlansPaginatedContract routePlansPaginatedContract, int page, String query) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .search(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        page,
                        per_page,
                        query
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlanPaginationResponse -> {
                            routePlansPaginatedContract.onSuccess(routePlanPaginationResponse.data,
                                    routePlanPaginationResponse.pagination);
                        },
                        error -> {
                            routePlansPaginatedContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

    /**
     * Loads a single plan by id and passes it to onRoutePlanLoaded. The list and empty callbacks
     * are not used here.
     */
    public static void show(StartRoutePlanContract startRoutePlanContract, int id) {
        AppController
                .getRetrofitBusiness()
                .create(ApiRoutePlanInterface.class)
                .show(
                        id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance().getApplicationContext()),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        routePlan -> {
                            startRoutePlanContract.onRoutePlanLoaded(routePlan);
                        },
                        error -> {
                            startRoutePlanContract.onError(MyUtil.getErrorFromServer(AppController.getInstance().getApplicationContext(), error));
                        }
                );
    }

}
