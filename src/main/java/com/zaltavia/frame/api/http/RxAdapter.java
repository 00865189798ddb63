/*
 * Two transformers meant for compose(). One moves the work onto the IO pool and delivers on the
 * main thread. The other replaces any error with one that carries a "request failed" message and
 * keeps the original as its cause.
 */
package com.zaltavia.frame.api.http;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxAdapter {

    /** The call runs off the main thread; its results arrive on Android's main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        // Under Robolectric, results posted to the main thread wait until the main looper is
        // idled, which the tests' await helper does.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A failed call ends in one error that says what failed. */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        // A cause with no message gives "request failed: null".
        return upstream -> upstream.onErrorResumeNext((Throwable e) ->
                Observable.error(new Exception("request failed: " + e.getMessage(), e)));
    }
}
