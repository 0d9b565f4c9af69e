/*
 * Argument-free callback for a concluded reservation, plus inherited error reporting.
 */
package com.belnero.contract;

public interface ReservationConcludeContract extends MainContract {

    void onConclude();
}
