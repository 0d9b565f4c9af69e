/*
 * Hands a created CustomExpiryCost to the implementer; failures come through inherited onError.
 */
package com.belnero.contract;

import com.belnero.model.CustomExpiryCost;

public interface CustomExpiryContract extends MainContract {

    void onCustomExpiryCreated(CustomExpiryCost customCost);
}
