/*
 * Standalone callback pair, not extending MainContract, that delivers DriverMessage lists or an
 * error string.
 */
package com.belnero.contract;

import com.belnero.model.user.DriverMessage;

import java.util.ArrayList;

public interface DriverMessageContract {

    void onSuccess(ArrayList<DriverMessage> driverMessages);

    void onError(String error);
}
