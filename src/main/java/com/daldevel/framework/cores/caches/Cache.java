/*
 * Process-wide front for a JSON file cache: getInstance builds one Cache wrapping a CacheNormal,
 * and both methods forward to it under the instance lock. The INVALIDATE_* values are expiry
 * windows in milliseconds for CacheModel.hasExpired; for example, INVALIDATE_DAY is 86,400,000.
 */
package com.daldevel.framework.cores.caches;

import android.content.Context;

import java.lang.reflect.Type;

public final class Cache implements ICache {
    public static final long INVALIDATE_NEVER = Long.MAX_VALUE;
    public static final long INVALIDATE_DAY = 24 * 60 * 60 * 1000;
    public static final long INVALIDATE_HOUR = 60 * 60 * 1000;
    public static final long INVALIDATE_30MIN = 30 * 60 * 1000;
    public static final long INVALIDATE_10MIN = 10 * 60 * 1000;
    public static final long INVALIDATE_5MIN = 5 * 60 * 1000;

    private volatile static Cache sInstance;

    private ICache cache;

    private Cache(Context context) {
        cache = new CacheNormal(context);
    }

    /**
     * Double-checked locking on the volatile field; only the context of the first call is used,
     * and later contexts are ignored.
     */
    public static Cache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Cache.class) {
                if (sInstance == null) {
                    sInstance = new Cache(context);
                }
            }
        }

        return sInstance;
    }

    @Override
    public synchronized <T> void storeCache(String key, T obj) {
        cache.storeCache(key, obj);
    }

    @Override
    public synchronized <T> CacheModel<T> obtainCache(String key, Type type) {
        return cache.obtainCache(key, type);
    }
}
