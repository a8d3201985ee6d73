package com.aliyun.ai.viapi.ui.model.base;

import s.a.l.a;

/**
 * Keeps whatever object it is given at construction, null included; the field is public and can be
 * reassigned.
 */
public abstract class BaseDataRepo {
    public a compositeDisposable;

    public BaseDataRepo(a compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }
}
