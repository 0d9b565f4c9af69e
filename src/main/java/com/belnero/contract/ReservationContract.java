/*
 * Covers loaded reservations, an empty-result signal, position-based delete requests and deletion
 * completion, plus errors.
 */
package com.belnero.contract;

import com.belnero.model.user.Reservation;

import java.util.ArrayList;

public interface ReservationContract extends MainContract {

    void onReservationLoaded(ArrayList<Reservation> reservations);

    void onDelete(int position);

    void onReservationDeleted();

    void onEmptyResult();
}
