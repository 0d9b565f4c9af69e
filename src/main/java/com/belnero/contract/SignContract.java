/*
 * Hands over a User on sign success; failures arrive via inherited onError.
 */
package com.belnero.contract;

import com.belnero.model.user.User;

public interface SignContract extends MainContract {

    void onSignSuccess(User user);
}
