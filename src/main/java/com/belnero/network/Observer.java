/*
 * Three callbacks for a stream's values, its error and its completion.
 */
package com.belnero.network;

public interface Observer<T> {
    public  void onCompleted();
    public  void onError(Throwable e);
    public  void onNext(T t);
}
