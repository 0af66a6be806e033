/*
 * Base for per-table DAOs: each one gets its own Data.Helper and implements insert, delete, update
 * and lookups keyed by a uri string.
 */
package com.daldevel.framework.cores.daos;

import android.content.Context;

import java.util.List;

abstract class DaoAbs<T extends Data.Info> {
    protected Data.Helper mHelper;

    DaoAbs(Context context) {
        mHelper = new Data.Helper(context);
    }

    abstract void insert(T info);

    abstract void delete(String uri);

    abstract void update(T info);

    abstract T query(String uri);

    abstract List<T> queryAll();
}
