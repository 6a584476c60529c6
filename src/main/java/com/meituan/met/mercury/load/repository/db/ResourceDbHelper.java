package com.meituan.met.mercury.load.repository.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.met.mercury.load.core.ResourceDirectory;

import java.io.File;

public class ResourceDbHelper extends SQLiteOpenHelper {

    //Database Version
    public static final int DATABASE_VERSION = 1;

    //Database Name
    public static final String DATABASE_NAME = "DDLoader.db";

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS resource (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name TEXT NOT NULL," +
                    "business TEXT NOT NULL," +
                    "version TEXT NOT NULL," +
                    "md5 TEXT NOT NULL," +
                    "tags TEXT," +
                    "url TEXT," +
                    "localPath TEXT NOT NULL," +
                    "updateTime INTEGER NOT NULL," +
                    "mode INTEGER NOT NULL DEFAULT 0," +
                    "isNewest INTEGER NOT NULL DEFAULT 0," +
                    "deleteState INTEGER NOT NULL DEFAULT 0," +
                    "extraData BLOB)";

    /**
     * A second row with the same name, business and version fails to insert.
     */
    public static final String SQL_CREATE_RESOURCE_INDEX =
            "CREATE UNIQUE INDEX index_resource ON resource" +
                    " (name, business, version)";

    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS resource";

    public ResourceDbHelper(Context context) {
        // The database file sits under the resource root directory, not the app's default database
        // folder.
        super(context, new File(ResourceDirectory.getRootDir(), DATABASE_NAME).getAbsolutePath(), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        // The index needs the table, so it must be created second.
        db.execSQL(SQL_CREATE_RESOURCE_INDEX);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade takes the upgrade path, so it wipes the table instead of failing to open.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the table and create it again from scratch
        db.execSQL(SQL_DELETE_ENTRIES);
        // Any version change drops every stored resource row; dropping the table also removes its
        // index.
        onCreate(db);
    }
}
