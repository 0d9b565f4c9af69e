/*
 * Standalone vehicle callbacks: full Vehicle objects or KeyValue pairs in two separate success
 * methods, plus an error string.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;

import java.util.ArrayList;

public interface VehiclesContract {

    void onSuccess(ArrayList<Vehicle> vehicles);

    void onSuccessList(ArrayList<KeyValue> vehicles);

    void onError(String error);
}
