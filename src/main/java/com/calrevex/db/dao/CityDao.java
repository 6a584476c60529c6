package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * Maps City objects to the CITY table, with citycode as the String key. As in CinemaDao, a true
 * PatchProxy.isSupport sends the call through accessDispatch and skips the body.
 */
public class CityDao extends AbstractDao<City, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "CITY";

    /**
     * The ordinals 0 to 3 are column positions. SHORTNAME comes before PROVINCENAME, so Shortname
     * is read from offset + 2 and bound at index 3, while Provincename uses offset + 3 and index
     * 4.
     */
    public static class Properties {
        public static final Property Citycode = new Property(0, String.class, "citycode", true, "CITYCODE");
        public static final Property Cityname;
        public static final Property Shortname;
        public static final Property Provincename;

        static {
            Cityname = new Property(1, String.class, "cityname", false, "CITYNAME");
            Shortname = new Property(2, String.class, "shortname", false, "SHORTNAME");
            Provincename = new Property(3, String.class, "provincename", false, "PROVINCENAME");
        }
    }

    public CityDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6b20df8c7c715cb25637ce185711b0a7", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6b20df8c7c715cb25637ce185711b0a7", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }

    public CityDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "df2916b1d008c060df62a1d6c2a0fc39", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "df2916b1d008c060df62a1d6c2a0fc39", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "163459d3616c8554e0c274c3d51026c8", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "163459d3616c8554e0c274c3d51026c8", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The column order here must stay in step with the Properties ordinals and with the bind
        // and cursor indexes below.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'CITY' ('CITYCODE' TEXT PRIMARY KEY NOT NULL ,'CITYNAME' TEXT,'SHORTNAME' TEXT,'PROVINCENAME' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "943d4302eebc340659a2abed2d177ee1", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "943d4302eebc340659a2abed2d177ee1", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a missing table raises an SQLite error.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'CITY'").toString());
    }

    public void bindValues(SQLiteStatement stmt, City entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "11228691bd498e6bbad63da2c213683f", 4611686018427387904L, new Class[]{SQLiteStatement.class, City.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "11228691bd498e6bbad63da2c213683f", new Class[]{SQLiteStatement.class, City.class}, Void.TYPE);
            return;
        }
        // Clearing first makes each null optional field below go in as NULL, not as a value left
        // bound from an earlier entity.
        stmt.clearBindings();
        // Unlike the other columns, the key is bound without a null check. bindString throws
        // IllegalArgumentException on null, so citycode must be set before any insert or update.
        stmt.bindString(1, entity.getCitycode());
        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(2, cityname);
        }
        String shortname = entity.getShortname();
        if (shortname != null) {
            stmt.bindString(3, shortname);
        }
        String provincename = entity.getProvincename();
        if (provincename != null) {
            stmt.bindString(4, provincename);
        }
    }

    public String readKey(Cursor cursor, int offset) {
        // There is no isNull check here; the column is declared PRIMARY KEY NOT NULL.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "283b9cbfaafce0f22d8f59c6b7fd4448", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "283b9cbfaafce0f22d8f59c6b7fd4448", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.getString(offset + 0);
    }

    public City readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "b19ba559c69077587a5a7b16c236549a", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, City.class)) {
            return (City) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "b19ba559c69077587a5a7b16c236549a", new Class[]{Cursor.class, Integer.TYPE}, City.class);
        }
        // The arguments go in the constructor's order (code, name, short name, province), which
        // matches column ordinals 0 to 3.
        return new City(cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    public void readEntity(Cursor cursor, City entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "4bc8a7e773171b179e5d95ed94368395", 4611686018427387904L, new Class[]{Cursor.class, City.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "4bc8a7e773171b179e5d95ed94368395", new Class[]{Cursor.class, City.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Replaces every field of the given instance, its key included.
        entity.setCitycode(cursor.getString(offset + 0));
        entity.setCityname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvincename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    public String updateKeyAfterInsert(City entity, long rowId) {
        // The key is the citycode string, so the SQLite rowId is not used.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "c89e1b08eb1878bf0cf4c5f5311c8353", 4611686018427387904L, new Class[]{City.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "c89e1b08eb1878bf0cf4c5f5311c8353", new Class[]{City.class, Long.TYPE}, String.class) : entity.getCitycode();
    }

    public String getKey(City entity) {
        // A null entity yields a null key rather than an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "1eef517717f3346251bc4f7e6c16995d", 4611686018427387904L, new Class[]{City.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "1eef517717f3346251bc4f7e6c16995d", new Class[]{City.class}, String.class) : entity != null ? entity.getCitycode() : null;
    }

    public boolean isEntityUpdateable() {
        return true;
    }
}
