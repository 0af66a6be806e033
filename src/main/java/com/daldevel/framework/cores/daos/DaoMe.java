/*
 * Reads and writes the TB_ME table of uri rows. Each method opens the database, runs one statement
 * and closes it again, so no connection is held between calls.
 */
package com.daldevel.framework.cores.daos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldevel.framework.models.entities.WPMeInfo;

import java.util.ArrayList;
import java.util.List;

class DaoMe extends DaoAbs<WPMeInfo> {
    DaoMe(Context context) {
        super(context);
    }

    @Override
    void insert(WPMeInfo info) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Only the uri is stored; _id comes from AUTOINCREMENT, and any type set on the info is
        // not saved.
        db.execSQL("INSERT INTO " + Data.Helper.TB_ME
                + "(" + Data.Helper.TB_ME_URI + ") VALUES (?)", new Object[]{info.uri});
        db.close();
    }

    @Override
    void delete(String uri) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + Data.Helper.TB_ME + " WHERE " + Data.Helper.TB_ME_URI + "=?",
                new Object[]{uri});
        db.close();
    }

    @Override
    void update(WPMeInfo info) { }

    @Override
    WPMeInfo query(String uri) {
        WPMeInfo info = null;

        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + Data.Helper.TB_ME + " WHERE "
                + Data.Helper.TB_ME_URI + "=?", new String[]{uri});
        if (c.moveToFirst()) {
            info = new WPMeInfo();
            // Column indexes follow the CREATE TABLE order, with 0 as _id and 1 as the uri. If the
            // same uri appears in several rows, only the first row is returned.
            info.id = c.getString(0);
            info.uri = c.getString(1);
        }
        c.close();
        db.close();

        return info;
    }

    @Override
    List<WPMeInfo> queryAll() {
        // Returns an empty list, not null, when the table has no rows.
        List<WPMeInfo> infos = new ArrayList<>();

        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + Data.Helper.TB_ME, null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                WPMeInfo tmp = new WPMeInfo();
                tmp.id = c.getString(0);
                tmp.uri = c.getString(1);
                // type is not a column, so every row read here gets 2, unlike the 0 that
                // Data.addMeImage passes when inserting.
                tmp.type = 2;
                infos.add(tmp);
                c.moveToNext();
            }
        }
        c.close();
        db.close();

        return infos;
    }
}
