/*
 * Delivers paused route plans as a list or signals an empty result; errors come through inherited
 * onError.
 */
package com.belnero.contract.routeplan;

import com.belnero.contract.MainContract;
import com.belnero.model.user.RoutePlan;

import java.util.ArrayList;

public interface PausedRoutePlanContract extends MainContract {

    void onRoutePlansPausedLoaded(ArrayList<RoutePlan> routePlans);

    void onRoutePlansPausedEmptyResult();
}
