/*
 * Keeps a map from each tag to a list of subjects. register and unregister edit it under the
 * object's lock, while post copies the tag's list under that lock and emits outside it. A listener
 * that registers or unregisters during delivery therefore never changes the list being walked and
 * never holds other callers up for the length of delivery.
 */
package com.vellemex.ecgapplication.ui.rx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus: each string tag has its own subjects; post delivers to every subject
 * registered under that tag at the time of posting.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 订阅一个tag
     */
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // Wrapped in SerializedSubject so that onNext calls from several posting threads reach the
        // subscriber one at a time; each call returns a new subject, so two registrations under
        // one tag both receive every post.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消一个tag下的某个订阅
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // Removes the subject that register returned; the tag's entry is dropped once its last
            // subject goes, so later posts return early.
            subjects.remove((Subject) observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * An event with no content; listeners get the tag itself.
     */
    public void post(Object tag) {
        // Using the tag as content means listeners that care only about the event still receive a
        // non-null value.
        post(tag, tag);
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList;
        synchronized (this) {
            List<Subject> subjects = subjectMapper.get(tag);
            // Posting to a tag that nobody has registered does nothing.
            if (subjects == null || subjects.isEmpty()) return;
            subjectList = new ArrayList<>(subjects);
        }
        for (Subject subject : subjectList) {
            subject.onNext(content);
        }
    }
}
