/*
 * Base Observer whose callbacks do nothing except onError. That method shows a "超时" toast through
 * the application context when the failure is a SocketTimeoutException. Every other error is
 * dropped unless a subclass overrides onError.
 */
package com.elrevex.atourlife.network;

import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

public class AtourObserver implements Observer {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            ToastUtils.show(AtourLifeApplication.get(),"超时");
        }
    }

    @Override
    public void onComplete() {

    }
}
