/*
 * Standalone callback delivering a loaded User; it has no error method of its own.
 */
package com.belnero.contract;

import com.belnero.model.user.User;

public interface UserContract {

    void onUserLoad(User user);
}
