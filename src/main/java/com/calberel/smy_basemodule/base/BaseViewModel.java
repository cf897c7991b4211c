package com.calberel.smy_basemodule.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.repository.ComRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens' view models: keeps the requests it starts so the screen can stop them.
 */
public class BaseViewModel extends ViewModel {
    protected Context mContext;
    /** The shared calls (comments, the user's data), for view models that use them. */
    protected ComRepository mComRepository;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(Context context) {
        this.mContext = context;
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /** Stops the requests in flight; new ones may still be started. */
    public void clear() {
        mCompositeDisposable.clear();
    }

    /** Stops every request for good, when the screen closes. */
    public void dispose() {
        mCompositeDisposable.dispose();
    }

    @Override
    protected void onCleared() {
        dispose();
    }
}
