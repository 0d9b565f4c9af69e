/*
 * Delivers available vehicles as a list, or a separate empty-result signal, plus errors.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.Vehicle;

import java.util.ArrayList;

public interface VehiclesAvailableContract extends MainContract {

    void onVehiclesLoaded(ArrayList<Vehicle> vehicles);

    void onEmptyResult();
}
