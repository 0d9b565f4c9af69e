/*
 * Wraps each reservation endpoint of the business Retrofit client in a static method that builds
 * the request, runs it on the RxJava io scheduler and hands the result to a contract callback on
 * the Android main thread. Every failure goes to MyUtil.manageErrorFromServer together with the
 * same contract, so each contract type used here has to be accepted there. Read calls split their
 * result into a loaded callback and an empty-result callback. Write calls only signal completion
 * and ignore the response body. No state is kept between calls, and each call asks Retrofit for a
 * new service proxy.
 */
package com.belnero.controller;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.ReservationConcludeContract;
import com.belnero.contract.ReservationContract;
import com.belnero.contract.ReservationCreateContract;
import com.belnero.contract.ReservationEditContract;
import com.belnero.contract.ReservationPlaceContract;
import com.belnero.contract.VehiclesAvailableContract;
import com.belnero.model.user.Reservation;
import com.belnero.network.user.ApiReservationInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReservationController {

    /**
     * Sends the conclusion payload for the given reservation through the service's close call.
     * Only the id and the JSON body go out, with no session token or language argument. The
     * returned reservation is not read: success just triggers onConclude.
     */
    public static void conclude(ReservationConcludeContract reservationConcludeContract, int reservationId, JsonObject reservationToConclude) {
        // subscribeOn moves the network work to the io scheduler wherever it sits in the chain, so
        // placing it after observeOn still works; observeOn makes the callbacks run on the main
        // thread, where the contract may touch views.
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .close(reservationId, reservationToConclude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        reservation -> {
                            reservationConcludeContract.onConclude();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationConcludeContract, error);
                        }
                );
    }

    /**
     * Posts the reservation JSON exactly as the caller built it. The server's returned object is
     * discarded and onReservationCreated receives no argument, so a caller cannot read the created
     * record from this callback.
     */
    public static void create(ReservationCreateContract reservationCreateContract, JsonObject reservation) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .create(reservation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        reservationCreated -> {
                            reservationCreateContract.onReservationCreated();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationCreateContract, error);
                        }
                );
    }

    /**
     * Deletes by id. The user's access token is read from a new SessionManager each time the
     * method is called, so a token stored after an earlier call is picked up on the next one. The
     * success value is unused; only onReservationDeleted fires.
     */
    public static void delete(ReservationContract reservationContract, int reservationId) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .delete(
                        reservationId,
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        reservationCreated -> {
                            reservationContract.onReservationDeleted();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationContract, error);
                        }
                );
    }

    public static void edit(ReservationEditContract reservationEditContract, int reservationId, JsonObject reservation) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .edit(reservationId, reservation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        reservationCreated -> {
                            reservationEditContract.onEditSuccess();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationEditContract, error);
                        }
                );
    }

    /**
     * Loads the places available for reservations. An empty list is routed to onEmptyResult
     * instead of onPlacesLoaded, so onPlacesLoaded only ever receives a list with at least one
     * element.
     */
    public static void reservationPlaces(ReservationPlaceContract reservationPlaceContract) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .reservationPlaces(
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        places -> {
                            // For example, 3 places leads to onPlacesLoaded with that list of 3,
                            // while 0 places leads to onEmptyResult with nothing passed.
                            if (places.size() > 0)
                                reservationPlaceContract.onPlacesLoaded(places);
                            else
                                reservationPlaceContract.onEmptyResult();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationPlaceContract, error);
                        }
                );
    }

    /**
     * Loads the user's reservations into the same ReservationContract that delete reports to. An
     * empty list goes to onEmptyResult, so onReservationLoaded never gets an empty list.
     */
    public static void reservations(ReservationContract reservationContract) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .reservations(
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        reservations -> {
                            if (reservations.size() > 0)
                                reservationContract.onReservationLoaded(reservations);
                            else
                                reservationContract.onEmptyResult();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationContract, error);
                        }
                );
    }

    /**
     * Loads the reservations already made for one vehicle. It reports through callbacks specific
     * to this lookup on ReservationEditContract, so the edit screen can tell this empty case apart
     * from the other results it receives.
     */
    public static void reservationsOfVehicle(ReservationEditContract reservationEditContract, int vehicleId) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .reservationsOfVehicle(
                        vehicleId,
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        reservations -> {
                            if (reservations.size() > 0)
                                reservationEditContract.onReservationsOfVehicleLoaded(reservations);
                            else
                                reservationEditContract.onReservationsOfVehicleEmptyResult();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationEditContract, error);
                        }
                );
    }

    /**
     * Asks the server whether one vehicle is free for the date range and number of people. Both
     * dates are passed on as the caller's strings without parsing, so their format must already
     * match what the API expects.
     */
    public static void vehicleAvailable(ReservationEditContract reservationEditContract,
                                        int vehicleId,
                                        String startDate,
                                        String endDate,
                                        int countPeople) {

        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .vehicleAvailable(
                        vehicleId,
                        startDate,
                        endDate,
                        countPeople,
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        res -> {
                            // The boolean reply picks one of two callbacks: true means available
                            // and false means not available. A failed request triggers neither of
                            // them and goes to the error handler instead.
                            if (res)
                                reservationEditContract.onVehicleAvailable();
                            else
                                reservationEditContract.onVehicleNotAvailable();

                        },
                        error -> {
                            MyUtil.manageErrorFromServer(reservationEditContract, error);
                        }
                );
    }

    /**
     * Lists the vehicles free between the two date strings. A non-empty list goes to
     * onVehiclesLoaded and an empty one to onEmptyResult.
     */
    public static void vehiclesAvailable(VehiclesAvailableContract vehiclesAvailableContract, String startDate, String endDate) {
        AppController
                .getRetrofitBusiness()
                .create(ApiReservationInterface.class)
                .vehiclesAvailable(
                        startDate,
                        endDate,
                        new SessionManager(AppController.getInstance()).getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        vehicles -> {
                            if (vehicles.size() > 0)
                                vehiclesAvailableContract.onVehiclesLoaded(vehicles);
                            else
                                vehiclesAvailableContract.onEmptyResult();
                        },
                        error -> {
                            MyUtil.manageErrorFromServer(vehiclesAvailableContract, error);
                        }
                );
    }

}
