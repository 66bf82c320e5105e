/*
 * Receives one request's start, each result, mapped errors and completion.
 */
package com.example.nfc.base.http;

import io.reactivex.disposables.Disposable;

public interface ApiCallback<T> {
    void start(Disposable d);
    void onNext(T t);
    void onError(ExceptionHandle.ResponeThrowable e);
    void onCompleted();
}
