/*
 * Delivers a Trip or an error, plus resolved start and end addresses flagged for detail use.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.Trip;

public interface VehicleTripsContract  {

    void onSuccess(Trip trip);

    void onError(String error);

    void onResolveAddressSuccess(String startAddress, String endAddress, boolean forDetail);
}
