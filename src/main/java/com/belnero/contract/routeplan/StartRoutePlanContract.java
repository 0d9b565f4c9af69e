/*
 * Route plan callbacks for a loaded list, a single plan or an empty result, creation,
 * position-based item selection and deselection, and a final selection carrying a scan action
 * code.
 */
package com.belnero.contract.routeplan;

import com.belnero.contract.MainContract;
import com.belnero.model.user.RoutePlan;

import java.util.ArrayList;
import java.util.Observer;

/**
 * Extending java.util.Observer obliges implementers to provide update(Observable, Object), so they
 * can be registered with an Observable.
 */
public interface StartRoutePlanContract extends MainContract, Observer {

    void onRoutePlansLoaded(ArrayList<RoutePlan> routePlans);

    void onRoutePlanLoaded(RoutePlan routePlanActive);

    void onRoutePlansEmptyResult();

    void onRoutePlanCreated(RoutePlan routePlan);

    void onRoutePlanItemSelected(int position);

    void onRoutePlanItemDeselected(int position);

    void onRoutePlanSelected(int typeScanActionCode);
}
