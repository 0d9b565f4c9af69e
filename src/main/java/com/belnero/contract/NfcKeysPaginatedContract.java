/*
 * Delivers one page of KeyValue keys with its Pagination, and separately a single chosen KeyValue,
 * plus onError.
 */
package com.belnero.contract;

import com.belnero.model.Pagination;
import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public interface NfcKeysPaginatedContract extends MainContract {

    void onSuccess(ArrayList<KeyValue> keys, Pagination pagination);

    void onItemSelected(KeyValue keyValue);
}
