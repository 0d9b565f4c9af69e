/*
 * Passes the loaded User to a dashboard implementer, with failures through inherited onError.
 */
package com.belnero.contract;

import com.belnero.model.user.User;

public interface DashboardContract extends MainContract {

    void onDashboardLoaded(User user);
}
