/*
 * Delivers a page of vehicles with Pagination, reports errors, and signals the vehicle removal
 * outcome as two separate argument-free callbacks.
 */
package com.belnero.contract;

import com.belnero.model.Pagination;
import com.belnero.model.vehicle.Vehicle;

import java.util.ArrayList;

public interface VehiclesPaginatedContract {

    void onSuccess(ArrayList<Vehicle> vehicles, Pagination pagination);

    void onError(String error);

    void onRemovedVehicle();

    void onNotRemoveVehicle();
}
