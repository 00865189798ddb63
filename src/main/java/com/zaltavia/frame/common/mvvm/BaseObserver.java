/*
 * Base for calls whose result nobody waits on. The Disposable is dropped, so the call cannot be
 * cancelled from here. Errors are logged under the tag "BaseObserver", which the dialog test
 * counts.
 */
package com.zaltavia.frame.common.mvvm;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Callers write onNext; an error is logged and ends the call quietly. */
public abstract class BaseObserver implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("BaseObserver", e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
