/*
 * Stand-in for RxLife (not served by any registry): ties an RxJava 3 subscription to a lifecycle
 * owner and delivers on the main thread.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /**
     * For Observable.to(...): the result's subscribe delivers on the main thread and is disposed
     * when the owner's lifecycle is destroyed.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
