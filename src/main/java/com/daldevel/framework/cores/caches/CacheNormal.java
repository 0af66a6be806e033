/*
 * Stores values as JSON files. storeCache wraps the value in a CacheModel and writes it on a
 * single background thread, while obtainCache reads and parses the file on the caller's thread.
 * Because writes are queued, a read right after a store can still see the old file or no file at
 * all.
 */
package com.daldevel.framework.cores.caches;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

class CacheNormal extends CacheAbs {
    private final Executor mDiskExecutor;

    CacheNormal(Context context) {
        super(context);

        // A single thread keeps writes in submission order, so a later store for the same key
        // overwrites an earlier one.
        mDiskExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public <T> void storeCache(final String key, final T obj) {
        mDiskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheModel<T> cacheObj = new CacheModel<>(obj);
                    String jsonStr = mGson.toJson(cacheObj);
                    File cacheFile = getCacheFile(key);
                    if (cacheFile != null) {
                        BufferedSink cacheSink = Okio.buffer(Okio.sink(cacheFile));
                        try {
                            cacheSink.writeUtf8(jsonStr);
                        } finally {
                            cacheSink.close();
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed, and the caller is never told that the write
                    // failed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public <T> CacheModel<T> obtainCache(final String key, final Type type) {
        BufferedSource cacheSource = null;
        CacheModel<T> cache = null;
        File cacheFile = getCacheFile(key);
        if (cacheFile == null || !cacheFile.exists()) return null;
        try {
            cacheSource = Okio.buffer(Okio.source(cacheFile));
            // type must describe CacheModel<T>, not T alone, because the file holds the whole
            // wrapper; any parse or read error leaves the result null.
            cache = mGson.fromJson(cacheSource.readUtf8(), type);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cacheSource != null)
                try {
                    cacheSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return cache;
    }
}
