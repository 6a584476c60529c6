package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "STATISTICS".
 */
public class StatisticsDao extends AbstractDao<Statistics, Void> {
    /**
     * Passed to every PatchProxy.isSupport check below. When a check succeeds, the method hands
     * its arguments to PatchProxy.accessDispatch and the generated body after it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createTable and dropTable spell this table name as a literal rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "STATISTICS";

    /**
     * Properties of entity Statistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No entry is flagged true because the table has no primary key column, which matches the
         * Void key type. Positions 0 to 8 must match the column order in createTable, the cursor
         * offsets in readEntity, and the bind indices minus one in bindValues.
         */
        public final static Property Sid = new Property(0, String.class, "sid", false, "SID");
        public final static Property Ip = new Property(1, String.class, "ip", false, "IP");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Error = new Property(4, String.class, "error", false, "ERROR");
        public final static Property Calldate = new Property(5, String.class, "calldate", false, "CALLDATE");
        public final static Property Deviceid = new Property(6, String.class, "deviceid", false, "DEVICEID");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Forurl = new Property(8, String.class, "forurl", false, "FORURL");
    }


    /**
     * Java runs super(config) before the redirect check, so a dispatched constructor can add work
     * but cannot skip base construction.
     */
    public StatisticsDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "4dce1a9fb169b3353745de962a6dccfc", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "4dce1a9fb169b3353745de962a6dccfc", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }

    public StatisticsDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "1c0cbc117f2c00d4a7443910e36bad82", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "1c0cbc117f2c00d4a7443910e36bad82", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The method is static, so null is passed as the target. The boolean is packed as a Byte:
        // 1 for true, 0 for false.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "da5e438d8f549983747992e13efe5a90", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "da5e438d8f549983747992e13efe5a90", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Every column is nullable TEXT with no key or uniqueness constraint, so identical
            // rows are all kept. CALLDATE and TIME compare and sort as text, not as numbers or
            // dates.
            db.execSQL("CREATE TABLE " + constraint + "'STATISTICS' (" +
                    "'SID' TEXT," + // 0: sid
                    "'IP' TEXT," + // 1: ip
                    "'URL' TEXT," + // 2: url
                    "'STATUS' TEXT," + // 3: status
                    "'ERROR' TEXT," + // 4: error
                    "'CALLDATE' TEXT," + // 5: calldate
                    "'DEVICEID' TEXT," + // 6: deviceid
                    "'TIME' TEXT," + // 7: time
                    "'FORURL' TEXT);"); // 8: forurl
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d05bb067d8987dd3897a3c08835d7722", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d05bb067d8987dd3897a3c08835d7722", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifExists false, dropping a missing table makes execSQL throw.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STATISTICS'";
            db.execSQL(sql);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Statistics entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "8073469b012e9741ca1c05f176a6c01d", 4611686018427387904L, new Class[]{SQLiteStatement.class, Statistics.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "8073469b012e9741ca1c05f176a6c01d", new Class[]{SQLiteStatement.class, Statistics.class}, Void.TYPE);
            return;
        }
        // The statement is reused across entities and null fields are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String sid = entity.getSid();
        if (sid != null) {
            // Bind indices run from 1 to 9, each one more than the column position. A null field
            // stays unbound and is stored as NULL, which every column of this table accepts.
            stmt.bindString(1, sid);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String error = entity.getError();
        if (error != null) {
            stmt.bindString(5, error);
        }

        String calldate = entity.getCalldate();
        if (calldate != null) {
            stmt.bindString(6, calldate);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(7, deviceid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }

        String forurl = entity.getForurl();
        if (forurl != null) {
            stmt.bindString(9, forurl);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned whatever the cursor and offset are.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Statistics readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus property position. With offset 2, sid comes from column
        // 2 and forurl from column 10. Each NULL column becomes a null field.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "660dbf5bffa6623c82a82eaaa1b80820", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Statistics.class) ? (Statistics) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "660dbf5bffa6623c82a82eaaa1b80820", new Class[]{Cursor.class, Integer.TYPE}, Statistics.class) : new Statistics(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ip
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // error
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // calldate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceid
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // forurl
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Statistics entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "9e206331a1041ec6176aa606949d773c", 4611686018427387904L, new Class[]{Cursor.class, Statistics.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "9e206331a1041ec6176aa606949d773c", new Class[]{Cursor.class, Statistics.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every field is assigned, including null for NULL columns, so nothing from the entity's
        // earlier state survives.
        entity.setSid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setError(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCalldate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setForurl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    public Void updateKeyAfterInsert(Statistics entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(Statistics entity) {
        // This always returns null, even for a non-null entity, because the table has no key
        // column.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
