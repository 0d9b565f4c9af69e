/*
 * Declares one argument-free callback for configuration fields being loaded, with no error
 * callback.
 */
package com.belnero.contract;

public interface ConfigurationFieldContract {

    void onConfigurationFieldsLoaded();
}
