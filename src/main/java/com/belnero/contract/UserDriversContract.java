/*
 * Delivers user drivers as KeyValue pairs, with errors through inherited onError.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public interface UserDriversContract extends MainContract {

    void onUserDriversLoaded(ArrayList<KeyValue> userDrivers);
}
