/*
 * Delivers loaded Vendor objects or a separate empty signal, plus inherited errors.
 */
package com.belnero.contract;

import com.belnero.model.user.Vendor;

import java.util.ArrayList;

public interface VendorsContract extends MainContract {

    void onVendorsLoaded(ArrayList<Vendor> vendors);

    void onVendorsEmpty();
}
