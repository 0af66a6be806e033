/*
 * Base for IApi implementations. It holds the shared Cache and a main-thread Handler, and
 * postResultToListener delivers each result to its Callback on the main thread, whatever thread
 * produced it. A null callback drops the result.
 */
package com.daldevel.framework.cores.https;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldevel.framework.cores.caches.Cache;

abstract class ApiAbs implements IApi {
    protected final Cache mCache;
    protected final Handler mHandler;

    protected ApiAbs(Context context) {
        mCache = Cache.getInstance(context);
        mHandler = new Handler(Looper.getMainLooper());
    }

    protected <T> void postResultToListener(final boolean isSuccess, final T data, final String error, final Callback<T> c) {
        if (c != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    c.onFinish(isSuccess, data, error);
                }
            });
    }
}
