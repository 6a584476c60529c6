package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "STATE_HOLDER".
 */
public class StateHolderDao extends AbstractDao<StateHolder, String> {
    /**
     * Passed to every PatchProxy.isSupport check below. When a check succeeds, the method hands
     * its arguments to PatchProxy.accessDispatch and the generated body after it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createTable and dropTable spell this table name as a literal rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "STATE_HOLDER";

    /**
     * Properties of entity StateHolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. It equals the cursor offset added in
         * readEntity and is one less than the bind index in bindValues. Idtype is the only entry
         * flagged true, and it is the TEXT PRIMARY KEY column.
         */
        public final static Property Idtype = new Property(0, String.class, "idtype", true, "IDTYPE");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
    }


    /**
     * Java runs super(config) before the redirect check, so a dispatched constructor can add work
     * but cannot skip base construction.
     */
    public StateHolderDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "9280b56e671efd627d485c8f3b94f9c0", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "9280b56e671efd627d485c8f3b94f9c0", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }

    public StateHolderDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "6925cf9b74135686cc125c1a3ee8f6a1", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "6925cf9b74135686cc125c1a3ee8f6a1", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The method is static, so null is passed as the target. The boolean is packed as a Byte:
        // 1 for true, 0 for false.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3dd6709ac0e1d54858b1efba2ab9fbea", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3dd6709ac0e1d54858b1efba2ab9fbea", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifNotExists false, creating a table that already exists makes execSQL throw.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // IDTYPE is a TEXT PRIMARY KEY NOT NULL column, so the rowId returned by an insert is
            // not the entity key.
            db.execSQL("CREATE TABLE " + constraint + "'STATE_HOLDER' (" +
                    "'IDTYPE' TEXT PRIMARY KEY NOT NULL ," + // 0: idtype
                    "'ID' TEXT," + // 1: id
                    "'VALUE' TEXT," + // 2: value
                    "'TYPE' TEXT," + // 3: type
                    "'EXTRA' TEXT);"); // 4: extra
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "edca8d89b7cd85fb65203ac76ca5f705", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "edca8d89b7cd85fb65203ac76ca5f705", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifExists false, dropping a missing table makes execSQL throw.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STATE_HOLDER'";
            db.execSQL(sql);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, StateHolder entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "38723fffd2ae2ecffb076315ebc89752", 4611686018427387904L, new Class[]{SQLiteStatement.class, StateHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "38723fffd2ae2ecffb076315ebc89752", new Class[]{SQLiteStatement.class, StateHolder.class}, Void.TYPE);
            return;
        }
        // The statement is reused across entities and null fields are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String idtype = entity.getIdtype();
        // A null idtype stays unbound and is stored as NULL, which the NOT NULL primary key
        // rejects on insert.
        if (idtype != null) {
            // Bind indices are 1-based, one more than the column position. Idtype at position 0
            // binds to 1, and extra at position 4 binds to 5.
            stmt.bindString(1, idtype);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice, read at offset + 0. A NULL column yields a
        // null key.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2d870642686d59b7ef0a24cf7f5829f6", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2d870642686d59b7ef0a24cf7f5829f6", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StateHolder readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus property position. With offset 3, idtype comes from
        // column 3 and extra from column 7. Each NULL column becomes a null field.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "1ee48671d855d62a987c9e334111f564", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, StateHolder.class) ? (StateHolder) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "1ee48671d855d62a987c9e334111f564", new Class[]{Cursor.class, Integer.TYPE}, StateHolder.class) : new StateHolder(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idtype
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // extra
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StateHolder entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "8e24bc7ce2819b120073d95b6bb7f986", 4611686018427387904L, new Class[]{Cursor.class, StateHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "8e24bc7ce2819b120073d95b6bb7f986", new Class[]{Cursor.class, StateHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every field is assigned, including null for NULL columns, so nothing from the entity's
        // earlier state survives.
        entity.setIdtype(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(StateHolder entity, long rowId) {
        // rowId is ignored because the key is the text IDTYPE column, not the SQLite rowid. The
        // key returned is the idtype the entity already carries.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "df15b9b6b46d89f56052838afd410f77", 4611686018427387904L, new Class[]{StateHolder.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "df15b9b6b46d89f56052838afd410f77", new Class[]{StateHolder.class, Long.TYPE}, String.class) : entity.getIdtype();
    }

    /** @inheritdoc */
    @Override
    public String getKey(StateHolder entity) {
        // A null entity yields a null key rather than an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "1d0b0f1d97689ec2c9089805a2b6d53f", 4611686018427387904L, new Class[]{StateHolder.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "1d0b0f1d97689ec2c9089805a2b6d53f", new Class[]{StateHolder.class}, String.class) : entity != null ? entity.getIdtype() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
