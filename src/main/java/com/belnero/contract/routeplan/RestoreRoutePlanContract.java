/*
 * Delivers active route plans as a list or signals an empty result, with errors via inherited
 * onError.
 */
package com.belnero.contract.routeplan;

import com.belnero.contract.MainContract;
import com.belnero.model.user.RoutePlan;

import java.util.ArrayList;

public interface RestoreRoutePlanContract extends MainContract {

    void onRoutePlansActiveLoaded(ArrayList<RoutePlan> routePlans);

    void onRoutePlansActiveEmptyResult();
}
