/*
 * Wraps a cached value with its creation time, so its age can be checked after it is read back.
 */
package com.daldevel.framework.cores.caches;

public final class CacheModel<T> {
    private long time;

    public T obj;

    public CacheModel(T obj) {
        this.obj = obj;
        this.time = System.currentTimeMillis();
    }

    public boolean hasExpired(long expiredInMillis) {
        return Math.abs(System.currentTimeMillis() - time) > expiredInMillis;
    }
}
