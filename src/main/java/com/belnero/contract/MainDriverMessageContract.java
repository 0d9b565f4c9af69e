/*
 * Single callback reporting only whether a driver message list exists, as a boolean.
 */
package com.belnero.contract;

public interface MainDriverMessageContract {

    void onDriverMessage(boolean hasDriverMessageList);
}
