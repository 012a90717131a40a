/*
 * Supplies a reusable Transformer, applied with Observable.compose, that leaves subscription on
 * the subscribing thread and delivers every emission and terminal event on the Android main
 * thread.
 */
package com.vellemex.ecgapplication.ui.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the calling thread, results on the main thread.
 */
public class RxCurrentSchedulsers {

    public static <T> Observable.Transformer<T, T> currrent_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Schedulers.immediate() runs the upstream work synchronously on whatever thread
                // subscribes, so only the delivery changes threads.
                return tObservable.subscribeOn(Schedulers.immediate())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
