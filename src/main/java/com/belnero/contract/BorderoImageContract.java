/*
 * Position-indexed callbacks for image clicks and deletions, plus inherited error reporting.
 */
package com.belnero.contract;

public interface BorderoImageContract extends MainContract {

    void onBorderoImageClick(int position);

    void onBorderoImageDelete(int position);
}
