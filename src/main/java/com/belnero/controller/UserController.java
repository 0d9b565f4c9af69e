/*
 * Wraps the account-related server calls as static methods. Each one builds an ApiUserInterface or
 * ApiUserDeviceInterface service from the business Retrofit instance, runs the request on the io
 * scheduler and hands the result to a contract callback on the Android main thread. Every user
 * returned by the login, dashboard or current endpoints is written into SessionManager before the
 * caller is notified, so later screens read the fresh user. Sign-in is a chain: login creates the
 * session, then, if the plan has not expired, dashboard fetches the full user and reports
 * onSignSuccess. Push registration goes from checkFCM to registerFCMToken, which does nothing for
 * a logged-out user.
 */
package com.belnero.controller;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.belnero.AppController;
import com.belnero.contract.GpsPositionsContract;
import com.belnero.contract.OperationDoneContract;
import com.belnero.contract.SignContract;
import com.belnero.contract.SplashContract;
import com.belnero.contract.UserContract;
import com.belnero.network.user.ApiUserDeviceInterface;
import com.belnero.network.user.ApiUserInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserController {

    public static void checkFCM() {
        // getToken returns null while Firebase has not yet produced a token, and in that case
        // nothing is registered here.
        String fcm = FirebaseInstanceId.getInstance().getToken();
        MyUtil.print("checkFCM() -> " + fcm);
        if (fcm != null) {
            registerFCMToken(fcm);
        }
    }

    /**
     * Splash-screen variant of the dashboard fetch: it stores the user and then, unless the plan
     * check reports expiry, loads vehicle page 1 with this same contract as the receiver, so
     * SplashContract must also be a VehiclesPaginatedContract.
     */
    public static void currentUserInDashboard(SplashContract contract) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .dashboard(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // save in session
                    SessionManager manager = new SessionManager(AppController.getInstance());
                    manager.setUser(response);
                    // The contract is cast to AppCompatActivity for the plan check, so callers
                    // must be activities; on expiry nothing more is requested and no vehicle
                    // callback follows.
                    if (!MyUtil.userPlanExpired((AppCompatActivity) contract, response)) {
                        // vehicles paginated
                        VehicleController.vehiclesPaginated(AppController.getInstance(), contract, 1);
                    }
                }, error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance(), error)));
    }

    /**
     * Fetches the user with the stored token, saves it and reports onSignSuccess; login reaches it
     * only after its own plan check passes.
     */
    public static void dashboard(SignContract contract) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .dashboard(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    SessionManager manager = new SessionManager(AppController.getInstance());
                    manager.setUser(user);
                    contract.onSignSuccess(user);
                }, error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance(), error)));
    }

    /**
     * On failure only a log line is written, and the contract receives no error callback.
     */
    public static void getCurrentUser(UserContract contract) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .dashboard(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    // save in session
                    SessionManager manager = new SessionManager(AppController.getInstance());
                    manager.setUser(user);
                    contract.onUserLoad(user);
                }, error -> MyUtil.print("getCurrentUser() ERROR"));
    }

    /**
     * license_plate may be null and is passed to the API unchanged; a non-empty list goes to
     * onGpsPositionsLoaded and an empty one to onGpsPositionsEmpty.
     */
    public static void gpsPositions(Context context, GpsPositionsContract contract, @Nullable String license_plate) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .gpsPositions(
                        MyUtil.getAPIUrlCredentialsOnlyToken(context),
                        MyUtil.getLanguage(),
                        license_plate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.size() > 0) {
                        contract.onGpsPositionsLoaded(response);
                    } else {
                        contract.onGpsPositionsEmpty();
                    }
                }, error -> {
                    contract.onError(MyUtil.getErrorFromServer(context, error));
                });
    }

    /**
     * Unlike the other calls this sends email and password rather than a token; the session,
     * including the returned singleAccessToken, is created before the plan check, so it exists
     * even when the plan has expired and dashboard is skipped.
     */
    public static void login(SignContract contract, String email, String password) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .login(email, password, MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    // Creating user login session from server response.
                    SessionManager manager = new SessionManager(AppController.getInstance());
                    manager.createLoginSession(email, password, user, user.singleAccessToken);
                    // Same AppCompatActivity cast as in currentUserInDashboard, so the sign
                    // contract must be an activity.
                    if (!MyUtil.userPlanExpired((AppCompatActivity) contract, user)) {
                        // get dashboard
                        UserController.dashboard(contract);
                    }
                }, error -> contract.onError(MyUtil.getErrorFromServer(AppController.getInstance(), error)));

    }

    /**
     * Logged-out users are skipped, and the token is recorded with setGcmToken only after the
     * server accepts it, so a failed attempt leaves the stored value unchanged.
     */
    public static void registerFCMToken(String fcm_token) {
        SessionManager manager = new SessionManager(AppController.getInstance().getApplicationContext());
        if (!manager.isLoggedIn()) {
            return;
        }
        AppController.getRetrofitBusiness().create(ApiUserDeviceInterface.class)
                .register(
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        fcm_token,
                        "android",
                        "business",
                        String.valueOf(105),
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    MyUtil.print("VEICOLI_BUSINESS registerFCMToken() done!");
                    new SessionManager(AppController.getInstance()).setGcmToken(fcm_token);
                }, error -> MyUtil.print("registerFCMToken() error!"));
    }

    /**
     * Refreshes the session user through the current endpoint without notifying anyone, and errors
     * are only logged; VehicleController.delete calls it after a removal.
     */
    public static void reloadUser(Context context) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .current(MyUtil.getAPIUrlCredentialsOnlyToken(context), MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> new SessionManager(context).setUser(response),
                        error -> MyUtil.print("UserController -> Error get current user"));
    }

    /**
     * Sends the coordinates and only logs the outcome, so callers get no result.
     */
    public static void setGPSPosition(Double latitude, Double longitude) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .setCoordinates(
                        MyUtil.getAPIUrlCredentialsOnlyToken(AppController.getInstance()),
                        latitude,
                        longitude,
                        MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> MyUtil.print("setGPSPosition() -> OK"),
                        error -> MyUtil.print("setGPSPosition() -> ERROR"));
    }

    /**
     * Only the token and language are sent, and success maps to onOperationDone with no data.
     */
    public static void updateEmailAddress(Context context, OperationDoneContract contract) {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class)
                .updateEmailAddress(MyUtil.getAPIUrlCredentialsOnlyToken(context), MyUtil.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> contract.onOperationDone(),
                        error -> contract.onError(MyUtil.getErrorFromServer(context, error)));
    }

}
