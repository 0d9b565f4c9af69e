/*
 * Reports the path of a compressed image, or an argument-free compression failure, besides
 * onError.
 */
package com.belnero.contract;

public interface ImageCompressionContract extends MainContract {

    void onImageCompressionDone(String path);

    void onCompressionError();
}
