/*
 * Supplies a reusable Transformer, applied with Observable.compose, that runs subscription work on
 * the io pool and delivers results on the Android main thread.
 */
package com.vellemex.ecgapplication.ui.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // unsubscribeOn(io) keeps the upstream teardown off the main thread when a
                // subscriber unsubscribes there.
                return tObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
