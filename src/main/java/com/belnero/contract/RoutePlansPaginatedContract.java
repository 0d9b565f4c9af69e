/*
 * Delivers one page of RoutePlan items with Pagination metadata; errors come through inherited
 * onError.
 */
package com.belnero.contract;

import com.belnero.model.Pagination;
import com.belnero.model.user.RoutePlan;

import java.util.ArrayList;

public interface RoutePlansPaginatedContract extends MainContract {

    void onSuccess(ArrayList<RoutePlan> routePlans, Pagination pagination);
}
