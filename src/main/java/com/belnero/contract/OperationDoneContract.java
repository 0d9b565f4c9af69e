/*
 * Argument-free completion callback for a finished operation, alongside inherited string errors.
 */
package com.belnero.contract;

public interface OperationDoneContract  extends MainContract {

    void onOperationDone();
}
