/*
 * Stores uris in the TB_SHARE table so that Data can tell whether a uri was shared. insert, delete
 * and query each open and close the database around one statement.
 */
package com.daldevel.framework.cores.daos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldevel.framework.models.entities.ShareInfo;

import java.util.List;

class DaoShare extends DaoAbs<ShareInfo> {
    DaoShare(Context context) {
        super(context);
    }

    @Override
    void insert(ShareInfo info) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("INSERT INTO " + Data.Helper.TB_SHARE
                + "(" + Data.Helper.TB_SHARE_URI + ") VALUES (?)", new Object[]{info.uri});
        db.close();
    }

    @Override
    void delete(String uri) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + Data.Helper.TB_SHARE + " WHERE " + Data.Helper.TB_SHARE_URI + "=?",
                new Object[]{uri});
        db.close();
    }

    @Override
    void update(ShareInfo info) { }

    @Override
    ShareInfo query(String uri) {
        ShareInfo info = null;

        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + Data.Helper.TB_SHARE + " WHERE "
                + Data.Helper.TB_SHARE_URI + "=?", new String[]{uri});
        if (c.moveToFirst()) {
            info = new ShareInfo();
            // Index 0 is _id and index 1 is the uri, as in TB_SHARE_CREATE; a null result means no
            // row matched.
            info.id = c.getString(0);
            info.uri = c.getString(1);
        }
        c.close();
        db.close();

        return info;
    }

    @Override
    List<ShareInfo> queryAll() {
        return null;
    }
}
