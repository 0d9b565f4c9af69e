/*
 * Receives a newly created CustomExpiryCost; errors arrive through the inherited string callback.
 */
package com.belnero.contract;

import com.belnero.model.CustomExpiryCost;

public interface CostTypeContract extends MainContract {

    void onCostTypeCreated(CustomExpiryCost customCost);
}
