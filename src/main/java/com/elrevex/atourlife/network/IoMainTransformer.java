/*
 * Moves upstream work onto the io scheduler and delivers results on the Android main thread.
 * Callers apply it with compose(IoMainTransformer.create(...)). When built with a
 * LifecycleProvider, it also composes the RxLifecycle transformer so the stream ends with that
 * provider's lifecycle.
 */
package com.elrevex.atourlife.network;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 全局的线程同步
 */

public class IoMainTransformer<T> implements ObservableTransformer<T, T> {

    private LifecycleTransformer<T> bindToLifecycle;

    private IoMainTransformer(LifecycleTransformer<T> bindToLifecycle) {
        this.bindToLifecycle = bindToLifecycle;
    }

    /**
     * bindToLifecycle ends the stream at the provider's lifecycle event that matches the one where
     * the subscription was made.
     */
    public static <T> IoMainTransformer<T> create(LifecycleProvider<?> provider) {
        return new IoMainTransformer<>(provider.bindToLifecycle());
    }

    private IoMainTransformer() {
    }

    /**
     * Without a provider the field stays null and apply skips the lifecycle step. The subscription
     * then lasts until it completes, errors or is disposed.
     */
    public static <T> IoMainTransformer<T> create() {
        return new IoMainTransformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The lifecycle transformer is composed after observeOn, so the binding applies to the
        // already thread-switched stream.
        return bindToLifecycle == null ? upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) :
                upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle);
    }
}
