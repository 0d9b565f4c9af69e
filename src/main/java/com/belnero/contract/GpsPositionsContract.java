/*
 * Delivers GPS positions, with a separate argument-free callback for the empty case, plus errors.
 */
package com.belnero.contract;

import com.belnero.model.user.GpsPosition;

import java.util.ArrayList;

public interface GpsPositionsContract extends MainContract {

    void onGpsPositionsLoaded(ArrayList<GpsPosition> gpsPositions);

    void onGpsPositionsEmpty();
}
