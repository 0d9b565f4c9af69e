/*
 * Standalone callbacks: a bare success, a parking position history list, or an error string.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.ParkingPosition;

import java.util.ArrayList;

public interface VehicleParkingPositionContract {

    void onSuccess();

    void onSuccessHistory(ArrayList<ParkingPosition> parkingPositions);

    void onError(String error);
}
