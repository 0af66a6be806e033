/*
 * Singleton entry point to the local SQLite store. init creates the two DAOs, and the public
 * methods pass uris to DaoMe for saved images or to DaoShare for shared uris. init must run before
 * any other method, because both DAO fields stay null until then. Helper defines the schema of
 * both tables in one database file.
 */
package com.daldevel.framework.cores.daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldevel.framework.models.entities.ShareInfo;
import com.daldevel.framework.models.entities.WPMeInfo;

import java.util.List;

public final class Data {
    private volatile static Data sInstance;

    private DaoMe mDaoMe;
    private DaoShare mDaoShare;

    private Data() { }

    public static Data getInstance() {
        if (sInstance == null) {
            synchronized (Data.class) {
                if (sInstance == null) {
                    sInstance = new Data();
                }
            }
        }

        return sInstance;
    }

    public void init(Context context) {
        mDaoMe = new DaoMe(context);
        mDaoShare = new DaoShare(context);
    }

    public void addMeImage(String uri) {
        // The 0 passed here is not stored; only the uri reaches the table.
        mDaoMe.insert(new WPMeInfo(uri, 0));
    }

    public void removeMeImage(String uri) {
        mDaoMe.delete(uri);
    }

    public WPMeInfo findImage(String uri) {
        return mDaoMe.query(uri);
    }

    public List<WPMeInfo> findImages() {
        return mDaoMe.queryAll();
    }

    public boolean isUrlShared(String uri) {
        // True when at least one TB_SHARE row holds exactly this uri.
        return mDaoShare.query(uri) != null;
    }

    public void addShareUri(String uri) {
        mDaoShare.insert(new ShareInfo(uri));
    }

    public void removeShareUri(String uri) {
        mDaoShare.delete(uri);
    }

    static class Helper extends SQLiteOpenHelper {
        static final String TB_ME = "TB_ME";
        static final String TB_ME_URI = "TB_ME_URI";
        static final String TB_ME_CREATE = "CREATE TABLE " + TB_ME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TB_ME_URI + " TEXT)";
        static final String TB_ME_UPDATE = "DROP TABLE IF EXISTS " + TB_ME;

        static final String TB_SHARE = "TB_SHARE";
        static final String TB_SHARE_URI = "TB_SHARE_URI";
        static final String TB_SHARE_CREATE = "CREATE TABLE " + TB_SHARE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TB_SHARE_URI + " TEXT)";
        static final String TB_SHARE_UPDATE = "DROP TABLE IF EXISTS " + TB_SHARE;

        Helper(Context context) {
            // Sets the database name and schema version 1; a higher version makes onUpgrade run on
            // existing installs.
            super(context, "database", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created together the first time the database is opened.
            db.execSQL(TB_ME_CREATE);

            db.execSQL(TB_SHARE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(TB_ME_UPDATE);
            db.execSQL(TB_SHARE_UPDATE);
        }
    }

    /**
     * Base type for DAO rows; id holds the _id column, read as a string.
     */
    public static class Info {
        public String id;
    }
}
