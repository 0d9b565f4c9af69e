/*
 * Delivers document types as a list of KeyValue pairs, with string errors inherited.
 */
package com.belnero.contract;

import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public interface DocumentTypesContract extends MainContract {

    void onDocumentTypesLoaded(ArrayList<KeyValue> documentTypes);
}
