/*
 * Keeps the attached view in a weak reference and, in init, creates a Handler on the current
 * thread's looper that calls back handleMessage, which returns false unless a subclass overrides
 * it.
 */
package com.dorlara.enterprise.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.galvabex.android.mvp.SuperPresenter;

public class AppPresenter<V> extends SuperPresenter<V> implements Handler.Callback{

    protected Handler mHandler;

    protected WeakReference<V> weakReference;

    @Override
    protected void attachView(V view) {
        super.attachView(view);
        weakReference = new WeakReference<V>(view);
    }

    @Override
    protected void init() {
        super.init();
        mHandler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }
}
