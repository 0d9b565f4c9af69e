/*
 * Standalone paged vendor callbacks: a page with Pagination, an error string, the removal outcome
 * as two argument-free methods, and a selected Vendor.
 */
package com.belnero.contract;

import com.belnero.model.Pagination;
import com.belnero.model.user.Vendor;

import java.util.ArrayList;

public interface VendorsPaginatedContract {

    void onSuccess(ArrayList<Vendor> vendors, Pagination pagination);

    void onError(String error);

    void onRemovedVendor();

    void onNotRemoveVendor();

    void onVendorSelected(Vendor vendor);
}
