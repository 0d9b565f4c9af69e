/*
 * Argument-free notice that a vehicle fuel entry was created, plus inherited errors.
 */
package com.belnero.contract;

public interface VehicleFuelContract extends MainContract {

    void onVehicleFuelCreated();
}
