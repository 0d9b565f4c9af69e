/*
 * Reports an added NFC key by its name string, with inherited error reporting.
 */
package com.belnero.contract;

public interface NfcKeyAddContract extends MainContract {

    void onNfcKeyAdded(String name);
}
