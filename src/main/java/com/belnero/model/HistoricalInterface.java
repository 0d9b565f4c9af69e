/*
 * Callback contract for adding an entry and for deleting the entry at a position.
 */
package com.belnero.model;

public interface HistoricalInterface {

    void addObject();

    void delete(int position);
}
