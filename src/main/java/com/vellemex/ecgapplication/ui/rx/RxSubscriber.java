package com.vellemex.ecgapplication.ui.rx;

import rx.Subscriber;

/**
 * Subscriber that hands the value to _onNext and turns any error into a message for _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Throwables with a null message pass their toString instead, so _onError always gets
        // text.
        _onError(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String msg);
}
