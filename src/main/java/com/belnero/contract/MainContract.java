/*
 * Shared error callback taking a message string, extended by many contracts in these files.
 */
package com.belnero.contract;

public interface MainContract {

    void onError(String error);
}
