/*
 * Permission flow hooks: a version-aware check, a boolean check, a request, and a success
 * callback.
 */
package com.belnero.contract;

public interface PermissionsRequiredContract {

    void checkPermissionsOnAndroidVersion();

    boolean checkPermissions();

    void requestPermissions();

    void onPermissionsOk();
}
