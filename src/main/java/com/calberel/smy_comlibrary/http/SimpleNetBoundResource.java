package com.calberel.smy_comlibrary.http;

import androidx.annotation.NonNull;

import com.calberel.smy_comlibrary.arch.Resource;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * A value fetched from the network: the stream starts with LOADING, then gives SUCCESS with the
 * data or ERROR with the failure's message. The call runs on the IO scheduler.
 */
public abstract class SimpleNetBoundResource<T> {

    @NonNull
    protected abstract Flowable<T> fetchFromNet();

    public Flowable<Resource<T>> getFlowable() {
        return fetchFromNet()
                .map(data -> new Resource<>(data))
                .onErrorReturn(error -> new Resource<T>(Resource.Status.ERROR, null, error.getMessage()))
                .startWith(new Resource<T>(Resource.Status.LOADING, null, null))
                .subscribeOn(Schedulers.io());
    }
}
