/*
 * Delivers reservation places as KeyValue pairs, or an empty-result signal, plus errors.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public interface ReservationPlaceContract extends MainContract {

    void onPlacesLoaded(ArrayList<KeyValue> places);

    void onEmptyResult();
}
