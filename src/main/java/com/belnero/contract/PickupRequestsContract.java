/*
 * Delivers a page of PickupRequest items together with its Pagination metadata, plus inherited
 * onError.
 */
package com.belnero.contract;

import com.belnero.model.Pagination;
import com.belnero.model.user.PickupRequest;

import java.util.ArrayList;

public interface PickupRequestsContract extends MainContract {

    void onSuccess(ArrayList<PickupRequest> pickupRequests, Pagination pagination);
}
