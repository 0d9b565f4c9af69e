/*
 * Delivers TripDetails or an error string, and returns a resolved address string together with a
 * Google Maps Marker.
 */
package com.belnero.contract;

import com.google.android.gms.maps.model.Marker;
import com.belnero.model.vehicle.TripDetails;

public interface VehicleTripDetailsContract {

    void onSuccess(TripDetails tripDetails);

    void onError(String error);

    void onResolveAddressSuccess(String value, Marker startMarker);
}
