/*
 * Process-wide event bus: post pushes any non-null object into one serialized publish subject, and
 * toObservable gives each subscriber only the events of one type that are posted after it
 * subscribes, delivered on the Android main thread.
 */
package com.ixratia.app.utils.bus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public final class RxBus {

    /**
     * Serializing the subject lets post be called from several threads at once without breaking
     * the subject's ordering contract.
     */
    private final SerializedSubject<Object, Object> subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    private static final class Holder {
        /**
         * The holder class creates the instance lazily on the first getInstance call, and class
         * initialization makes that thread-safe.
         */
        private static final RxBus instance = new RxBus();
    }

    public static RxBus getInstance() {
        return Holder.instance;
    }

    public void post(Object obj) {
        if (obj == null) return;
        subject.onNext(obj);
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType also passes subclasses; buffering keeps fast posters from causing backpressure
        // errors before events reach the main thread.
        return subject.ofType(tClass).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }
}
