package com.daldevel.framework.models;

/**
 * Single-method callback that delivers one result of type T to the caller.
 */
public interface OnDataHandleListener<T> {
    void onDataHandle(T data);
}
