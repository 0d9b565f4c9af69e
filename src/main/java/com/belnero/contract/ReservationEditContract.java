/*
 * Callbacks for reservation editing: a vehicle's reservations or an empty result, availability as
 * two separate argument-free signals, and edit success.
 */
package com.belnero.contract;

import com.belnero.model.user.Reservation;

import java.util.ArrayList;

public interface ReservationEditContract extends MainContract {

    void onReservationsOfVehicleLoaded(ArrayList<Reservation> reservations);

    void onVehicleNotAvailable();

    void onVehicleAvailable();

    void onEditSuccess();

    void onReservationsOfVehicleEmptyResult();
}
