/*
 * Wraps an SQLiteOpenHelper built from the schema statements a subclass supplies, and tracks one
 * open database in mDb between open and close calls.
 */
package com.calrevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens a SQLite database whose schema the subclass gives as statements: on creation every
 * create statement runs; on a version change the drop statements run and the tables are created
 * again. {@link #open(Context)} opens the database once and keeps it in {@link #mDb}.
 */
public abstract class AbstractDatabaseHelper {

    /**
     * Null before the first open and after close; callers read it directly, so open must have run
     * before they use it.
     */
    public SQLiteDatabase mDb;
    private SQLiteOpenHelper openHelper;

    protected abstract String[] createDBTables();

    protected abstract String[] dropDBTables();

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract String getTag();

    /** Opens the database the first time; later calls keep the open one. */
    public synchronized void open(Context context) {
        if (mDb != null && mDb.isOpen()) {
            return;
        }
        if (openHelper == null) {
            // The helper is built once and reused after close; the application context is
            // preferred so the helper does not keep a shorter-lived context.
            openHelper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    getDatabaseName(), null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    exec(db, createDBTables());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    Log.i(getTag(), "upgrading database from " + oldVersion + " to " + newVersion);
                    // Every version change drops the tables before recreating them, so all stored
                    // rows are lost; the drops come first so the create statements meet no
                    // existing tables.
                    exec(db, dropDBTables());
                    exec(db, createDBTables());
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Sending downgrades through the same rebuild keeps SQLiteOpenHelper's default
                    // onDowngrade from throwing when the stored version is higher.
                    onUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        // The first call here runs onCreate or onUpgrade as the stored version requires, and it
        // can throw if the file cannot be opened.
        mDb = openHelper.getWritableDatabase();
    }

    private static void exec(SQLiteDatabase db, String[] sqls) {
        // A subclass may return null for either list, and then nothing runs.
        if (sqls == null) {
            return;
        }
        for (String sql : sqls) {
            db.execSQL(sql);
        }
    }

    /** Closes the database; the next open reopens it. */
    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        mDb = null;
    }
}
