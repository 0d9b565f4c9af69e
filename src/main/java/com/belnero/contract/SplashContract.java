/*
 * Combines user loading and paged vehicle callbacks with a not-logged-in signal.
 */
package com.belnero.contract;

public interface SplashContract extends UserContract, VehiclesPaginatedContract {
    @Override
    void onError(String error);

    void onNotLogin();
}
