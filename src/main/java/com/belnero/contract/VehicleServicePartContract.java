/*
 * Delivers a created VehicleServicePart to the implementer, with errors via inherited onError.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.VehicleServicePart;

public interface VehicleServicePartContract extends MainContract {

    void onVehicleServicePartCreated(VehicleServicePart customCost);
}
