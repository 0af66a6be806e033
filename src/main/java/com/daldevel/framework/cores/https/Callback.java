package com.daldevel.framework.cores.https;

/**
 * Result of an Api call, delivered on the main thread. isSuccess means data is non-null.
 */
public interface Callback<T> {
    void onFinish(boolean isSuccess, T data, String msg);
}
