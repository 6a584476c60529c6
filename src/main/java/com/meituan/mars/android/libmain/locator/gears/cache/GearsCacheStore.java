/*
 * Keeps gears answers in a SQLite table indexed by cell. init opens the database and purges old
 * rows, put inserts one record and trims the table, and lookup returns the newest matching record
 * as a Location. init must run first, and until then put and lookup do nothing. The database
 * methods are synchronized on the store, so writes and reads never overlap.
 */
package com.meituan.mars.android.libmain.locator.gears.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.locator.GearsLocator;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gears answers kept in a small database, so that the same cells and access points are not sent
 * to the server again. An entry answers a lookup when it has the same serving cell, is younger
 * than both the server's cache time and the database limit, and either both sides have no wifi
 * or the access points are similar (WifiInfoProvider.getWifiListScore).
 */
public class GearsCacheStore {
    public static final String TABLE = "gears_cache";
    public static final int MAX_ROWS = 200;
    /**
     * Twelve hours, used when the config has no positive db_cache_duration_limit.
     */
    public static final long DEFAULT_DB_LIMIT = 12 * 60 * 60 * 1000L;

    public Context context;
    public Helper helper;
    public SQLiteDatabase db;
    /**
     * From the server ctrl string; until it is known, entries live up to 30 minutes.
     */
    public volatile long cacheOverdue = 30 * 60 * 1000L;

    public GearsCacheStore(Context context) {
        this.context = context;
    }

    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "cell TEXT, wifis TEXT, lat REAL, lng REAL, accuracy REAL, alt REAL, hasalt INTEGER, "
                    + "time INTEGER, extras TEXT)");
            db.execSQL("CREATE INDEX IF NOT EXISTS gears_cache_cell ON " + TABLE + " (cell)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any upgrade discards every cached row and recreates the empty table and its cell
            // index.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    public synchronized void init() {
        // Repeated calls return at once while the database is open.
        if (db != null) {
            return;
        }
        // The file name carries the device-info preference suffix, so each suffix gets its own
        // database.
        helper = new Helper(context, "mars_gears_cache" + DeviceInfoProvider.getInstance(context).getPreferenceSuffix() + ".db");
        db = helper.getWritableDatabase();
        // Rows older than the database limit are removed only here, when the database is opened.
        // Later stale rows are skipped by lookup or trimmed by put.
        long oldest = System.currentTimeMillis() - getDbLimit();
        db.delete(TABLE, "time < ?", new String[]{String.valueOf(oldest)});
    }

    public void setCacheOverdue(long overdue) {
        // Zero or negative values are ignored, and the previous value is kept.
        if (overdue > 0) {
            cacheOverdue = overdue;
        }
    }

    public long getDbLimit() {
        try {
            long limit = ConfigCenter.getConfigPreferences(context).getLong("db_cache_duration_limit", DEFAULT_DB_LIMIT);
            return limit > 0 ? limit : DEFAULT_DB_LIMIT;
        } catch (Throwable e) {
            return DEFAULT_DB_LIMIT;
        }
    }

    public synchronized void put(GearsLocator.ScanSnapshot snapshot, GearsCache value) {
        // Records with an empty cell key are never stored, because lookup could not find them.
        if (db == null || value == null || TextUtils.isEmpty(value.cellKey)) {
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("cell", value.cellKey);
            cv.put("wifis", value.wifisToJson());
            cv.put("lat", value.latitude);
            cv.put("lng", value.longitude);
            cv.put("accuracy", value.accuracy);
            cv.put("alt", value.altitude);
            cv.put("hasalt", value.hasAltitude ? 1 : 0);
            cv.put("time", value.time);
            cv.put("extras", value.extras);
            db.insert(TABLE, null, cv);
            // After each insert, rows beyond the 200 newest by time are deleted, so a put leaves
            // at most 200 rows.
            db.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                    + " ORDER BY time DESC LIMIT ?)", new Object[]{MAX_ROWS});
        } catch (Throwable e) {
            LogUtils.log(GearsCacheStore.class, e);
        }
    }

    public synchronized Location lookup(GearsLocator.ScanSnapshot snapshot) {
        String cell = GearsCache.cellKeyOf(snapshot);
        // cellKeyOf gives "" for a null snapshot, so returning here also keeps a null snapshot
        // from being used below.
        if (db == null || TextUtils.isEmpty(cell)) {
            return null;
        }
        List<ScanResult> scans = snapshot.wifiScans == null ? new ArrayList<ScanResult>() : snapshot.wifiScans;
        // The age window is the shorter of the server time and the database limit. For example, 30
        // minutes and 12 hours give only rows from the last 30 minutes.
        long oldest = System.currentTimeMillis() - Math.min(cacheOverdue, getDbLimit());
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, new String[]{"wifis", "lat", "lng", "accuracy", "alt", "hasalt", "time", "extras"},
                    "cell = ? AND time >= ?", new String[]{cell, String.valueOf(oldest)}, null, null, "time DESC", "20");
            while (cursor.moveToNext()) {
                List<GearsCache.CacheEntry> wifis = GearsCache.wifisFromJson(cursor.getString(0));
                boolean match;
                // A side without wifi matches only another side without wifi, so a cached
                // cell-only row never answers a scan that has three access points. When both sides
                // have wifi, they need a score of at least 10.0.
                if (wifis.isEmpty() || scans.isEmpty()) {
                    match = wifis.isEmpty() && scans.isEmpty();
                } else {
                    match = WifiInfoProvider.getWifiListScore(wifis, scans) >= 10.0;
                }
                if (!match) {
                    continue;
                }
                GearsCache entry = new GearsCache();
                entry.cellKey = cell;
                entry.wifis = wifis;
                entry.latitude = cursor.getDouble(1);
                entry.longitude = cursor.getDouble(2);
                entry.accuracy = cursor.getFloat(3);
                entry.altitude = cursor.getDouble(4);
                entry.hasAltitude = cursor.getInt(5) == 1;
                entry.time = cursor.getLong(6);
                entry.extras = cursor.getString(7);
                // The result goes through toLocation, so it carries "from" = "cache" and the time
                // the row was stored.
                return entry.toLocation();
            }
        } catch (Throwable e) {
            // Any database error is logged and treated as a miss.
            LogUtils.log(GearsCacheStore.class, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
