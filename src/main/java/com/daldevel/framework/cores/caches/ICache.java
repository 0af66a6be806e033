/*
 * Keyed store that saves a value and loads it back wrapped in CacheModel.
 */
package com.daldevel.framework.cores.caches;

import java.lang.reflect.Type;

interface ICache {
    <T> void storeCache(String key, T obj);
    <T> CacheModel<T> obtainCache(String key, Type type);
}
