/*
 * Tracks RxBus registrations by event name, together with their subscriptions, so a screen can
 * drop one listener with unOn or all of them with clear. on first removes any earlier listener for
 * the same name, then registers a fresh observable with the bus and subscribes on the main thread.
 * The observable is kept so that unOn and clear can hand the same instance back to
 * RxBus.unregister. Every subscription, including those passed to add, sits in one
 * CompositeSubscription, while the two maps hold only bus listeners.
 */
package com.vellemex.ecgapplication.ui.rx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the RxBus listeners and subscriptions of one screen or presenter so they can be released
 * together; listeners run on the main thread.
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();
    private final Map<String, Observable<?>> mObservables = new HashMap<>();
    private final Map<String, Subscription> mTagSubscriptions = new HashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 监听一个tag的事件; 同一tag再次监听时替换之前的监听
     */
    public synchronized <T> void on(String eventName, Action1<T> action1) {
        // Without this step, a second on with the same name would leave the earlier listener
        // registered and subscribed, so each event would run both actions.
        unOn(eventName);
        Observable<T> observable = mRxBus.register(eventName);
        mObservables.put(eventName, observable);
        // An error only prints its stack trace; as usual in Rx, the subscription then ends, so
        // this listener gets no further events until on is called again.
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mTagSubscriptions.put(eventName, subscription);
        mCompositeSubscription.add(subscription);
    }

    public synchronized void unOn(String eventName) {
        Observable<?> observable = mObservables.remove(eventName);
        if (observable != null) mRxBus.unregister(eventName, observable);
        Subscription subscription = mTagSubscriptions.remove(eventName);
        // CompositeSubscription.remove also unsubscribes the removed subscription, and that is
        // what stops the action.
        if (subscription != null) mCompositeSubscription.remove(subscription);
    }

    /**
     * Subscriptions added here are released by clear but are not tracked by name, so unOn cannot
     * reach them; null is ignored.
     */
    public void add(Subscription m) {
        if (m != null) mCompositeSubscription.add(m);
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }

    /**
     * 取消全部订阅
     */
    public synchronized void clear() {
        // clear unsubscribes everything but leaves the composite usable, so on and add still work
        // afterwards.
        mCompositeSubscription.clear();
        Iterator<Map.Entry<String, Observable<?>>> it = mObservables.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Observable<?>> entry = it.next();
            mRxBus.unregister(entry.getKey(), entry.getValue());
            // Removing through the iterator avoids a ConcurrentModificationException while the map
            // is being walked.
            it.remove();
        }
        mTagSubscriptions.clear();
    }
}
