package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * Maps Cinema objects to rows of the CINEMA table, keyed by the String cinemaid. Each method first
 * asks PatchProxy whether a replacement is registered. When isSupport returns true, accessDispatch
 * handles the call and the local body is skipped.
 */
public class CinemaDao extends AbstractDao<Cinema, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "CINEMA";

    /**
     * The first argument of each g is the column ordinal. It must match the column order in
     * createTable and the cursor offset used in readEntity. Plus one, it is the bind index in
     * bindValues: Address has ordinal 2, is read from offset + 2 and is bound at index 3.
     */
    public static class Properties {
        public static final Property Cinemaid = new Property(0, String.class, "cinemaid", true, "CINEMAID");
        public static final Property Cinemaname;
        public static final Property Address;
        public static final Property Pointx;
        public static final Property Pointy;
        public static final Property Bpointx;
        public static final Property Bpointy;

        static {
            Cinemaname = new Property(1, String.class, "cinemaname", false, "CINEMANAME");
            Address = new Property(2, String.class, "address", false, "ADDRESS");
            Pointx = new Property(3, String.class, "pointx", false, "POINTX");
            Pointy = new Property(4, String.class, "pointy", false, "POINTY");
            Bpointx = new Property(5, String.class, "bpointx", false, "BPOINTX");
            Bpointy = new Property(6, String.class, "bpointy", false, "BPOINTY");
        }
    }

    public CinemaDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "2cccdd3ec00d2049d24db90b1ee9d90d", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "2cccdd3ec00d2049d24db90b1ee9d90d", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }

    public CinemaDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "159139f04c32682a4152f456aa49afbf", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "159139f04c32682a4152f456aa49afbf", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ef6540aefd63d4d5d597592b3b93197a", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ef6540aefd63d4d5d597592b3b93197a", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // All seven columns are TEXT, so the coordinates are stored and read back as strings and
        // are never parsed here. With ifNotExists true, a repeat call leaves an existing table
        // alone instead of failing with an SQLite error.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'CINEMA' ('CINEMAID' TEXT PRIMARY KEY NOT NULL ,'CINEMANAME' TEXT,'ADDRESS' TEXT,'POINTX' TEXT,'POINTY' TEXT,'BPOINTX' TEXT,'BPOINTY' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "591e8b1e829997485f76012276d6763e", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "591e8b1e829997485f76012276d6763e", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'CINEMA'").toString());
    }

    public void bindValues(SQLiteStatement stmt, Cinema entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "42e97b50e9bf7bdc4498f878c3aaa0e6", 4611686018427387904L, new Class[]{SQLiteStatement.class, Cinema.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "42e97b50e9bf7bdc4498f878c3aaa0e6", new Class[]{SQLiteStatement.class, Cinema.class}, Void.TYPE);
            return;
        }
        // The statement can be reused across entities. Clearing it first makes every field skipped
        // below go in as NULL, not as the value bound for an earlier entity.
        stmt.clearBindings();
        // A null id leaves index 1 as NULL, which the PRIMARY KEY NOT NULL column rejects on
        // insert.
        String cinemaid = entity.getCinemaid();
        if (cinemaid != null) {
            stmt.bindString(1, cinemaid);
        }
        String cinemaname = entity.getCinemaname();
        if (cinemaname != null) {
            stmt.bindString(2, cinemaname);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        String pointx = entity.getPointx();
        if (pointx != null) {
            stmt.bindString(4, pointx);
        }
        String pointy = entity.getPointy();
        if (pointy != null) {
            stmt.bindString(5, pointy);
        }
        String bpointx = entity.getBpointx();
        if (bpointx != null) {
            stmt.bindString(6, bpointx);
        }
        String bpointy = entity.getBpointy();
        if (bpointy != null) {
            stmt.bindString(7, bpointy);
        }
    }

    /**
     * The key is at column offset + 0, so with offset 7 in a wider row it is read from column 7. A
     * NULL column yields a null key.
     */
    public String readKey(Cursor cursor, int offset) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "062f26abd4de04d7cfb20693f84d519e", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "062f26abd4de04d7cfb20693f84d519e", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public Cinema readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "7e074fbe6d0050c02850edcef370e9d4", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Cinema.class)) {
            return (Cinema) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "7e074fbe6d0050c02850edcef370e9d4", new Class[]{Cursor.class, Integer.TYPE}, Cinema.class);
        }
        // The constructor arguments follow column ordinals 0 to 6 in order. Each NULL column
        // becomes a null field, not an empty string.
        return new Cinema(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Overwrites all seven fields of an existing instance, the id included, from the same columns
     * the two-argument overload reads.
     */
    public void readEntity(Cursor cursor, Cinema entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "c993611ffef4ef4f97891e2885b332ab", 4611686018427387904L, new Class[]{Cursor.class, Cinema.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "c993611ffef4ef4f97891e2885b332ab", new Class[]{Cursor.class, Cinema.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setCinemaid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCinemaname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPointx(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPointy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBpointx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBpointy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * The key is the cinemaid string, so the SQLite rowId is ignored and the entity's own id is
     * returned unchanged.
     */
    public String updateKeyAfterInsert(Cinema entity, long rowId) {
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "b3f10ddb20098353d0dfb94f14856266", 4611686018427387904L, new Class[]{Cinema.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "b3f10ddb20098353d0dfb94f14856266", new Class[]{Cinema.class, Long.TYPE}, String.class) : entity.getCinemaid();
    }

    public String getKey(Cinema entity) {
        // A null entity yields a null key rather than an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "b10c58bfa0b9e682ad113ecdc027ea5f", 4611686018427387904L, new Class[]{Cinema.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "b10c58bfa0b9e682ad113ecdc027ea5f", new Class[]{Cinema.class}, String.class) : entity != null ? entity.getCinemaid() : null;
    }

    public boolean isEntityUpdateable() {
        return true;
    }
}
