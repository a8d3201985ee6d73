/*
 * Holds the CompositeDisposable that subclasses such as HomePageDataRepo receive from their
 * creator.
 */
package com.aliyun.ai.viapi.ui.model.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseDataRepo {
    public CompositeDisposable compositeDisposable;

    public BaseDataRepo(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }
}
