/*
 * Passes a Vehicle for confirmation and separately signals reservation creation; errors are
 * inherited.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.Vehicle;

public interface ReservationCreateContract extends MainContract {

    void onConfirmReservation(Vehicle vehicle);

    void onReservationCreated();
}
