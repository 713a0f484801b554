/*
 * Stand-in for RxLife's ObservableLife (not served by any registry): an Observable whose
 * subscription lives no longer than its lifecycle owner.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Subscribes on the main thread (at once when called there, as the countdown's Timer thread
     * does not). onNext and onError run on the main thread, an error thrown by onNext goes to
     * onError; nothing is subscribed once the owner is destroyed, and it is disposed when it is.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        CompositeDisposable disposables = new CompositeDisposable();
        Runnable subscribe = () -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (disposables.isDisposed() || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
            disposables.add(upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposables.dispose();
                        lifecycle.removeObserver(this);
                    }
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) subscribe.run();
        else new Handler(Looper.getMainLooper()).post(subscribe);
        return disposables;
    }
}
