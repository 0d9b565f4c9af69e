/*
 * Vendor category callbacks: a loaded KeyValue list, an empty signal, a single selected category,
 * plus inherited errors.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public interface VendorCategoriesContract extends MainContract {

    void onVendorCategoriesLoaded(ArrayList<KeyValue> vendorCategories);

    void onVendorCategoriesEmpty();

    void onVendorCategorySelected(KeyValue category);
}
