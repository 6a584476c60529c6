package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "SEARCH_RECORD".
*/
public class SearchRecordDao extends AbstractDao<SearchRecord, Long> {
	/**
	 * Static hook handed to every patch check in this class and shared by all instances.
	 */
	public static  ChangeQuickRedirect changeQuickRedirect;	
	/**
	 * Must stay equal to the table name written in createTable and dropTable.
	 */
	public static final String TABLENAME = "SEARCH_RECORD";
	/**
     * Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The leading numbers 0 to 2 line up with the column order in createTable and with the
         * cursor offsets read below, so keep all three in step when a column is added or moved.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Recordtype = new Property(2, String.class, "recordtype", false, "RECORDTYPE");
    };


    public SearchRecordDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    // Java requires the superclass constructor to run first, so the patch check can only follow
    // it.
    if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "82e41480c634ce8876febeafeeb5d98e", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "82e41480c634ce8876febeafeeb5d98e", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
    }
    }
    
    public SearchRecordDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "79f6f3040033cbf8cb1d6b32fbd370f8", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "79f6f3040033cbf8cb1d6b32fbd370f8", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
    }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    // If a patch handles this call, it gets the flag boxed as a Byte, 1 for true and 0 for false,
    // and the table is not created here.
    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2491bf1a04ecbb4ef4c752f0930523d7", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2491bf1a04ecbb4ef4c752f0930523d7", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        return;
    }
        // With ifNotExists true an existing table is left as it is; with false, execSQL throws if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is an INTEGER PRIMARY KEY, so it is the row id and a NULL id is given a new value
        // on insert; AUTOINCREMENT keeps the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_RECORD' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'RECORDTYPE' TEXT);"); // 2: recordtype
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6f84b89b9d72e83636f4fb5945651360", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6f84b89b9d72e83636f4fb5945651360", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        return;
    }
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, SearchRecord entity) {
    if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "0cbe8f59503533a7343cd1dcd825da8d", 4611686018427387904L, new Class[]{SQLiteStatement.class, SearchRecord.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "0cbe8f59503533a7343cd1dcd825da8d", new Class[]{SQLiteStatement.class, SearchRecord.class}, Void.TYPE);
        return;
    }
        // Clears values left from the previous entity, so any field skipped below is stored as
        // NULL rather than as a stale value.
        stmt.clearBindings();
 
        // Bind slots count from 1, one above the column positions: id goes to 1, key to 2 and
        // recordtype to 3. A null id leaves slot 1 NULL so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String recordtype = entity.getRecordtype();
        if (recordtype != null) {
            stmt.bindString(3, recordtype);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, so offset 4 reads column 4; a NULL column gives a null key.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "628f64818c56e13c6e0e249664256511", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long)PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "628f64818c56e13c6e0e249664256511", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "799b826568190b44e07a4ffb6e0ff9ca", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, SearchRecord.class))
            return (SearchRecord)PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "799b826568190b44e07a4ffb6e0ff9ca", new Class[]{Cursor.class, Integer.TYPE}, SearchRecord.class);
        // Field i is read from column offset + i: with offset 3, id, key and recordtype come from
        // columns 3, 4 and 5. NULL columns become null fields.
        SearchRecord entity = new SearchRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // recordtype
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
    if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "c0c66c759c87cb614b3726df92a82ff0", 4611686018427387904L, new Class[]{Cursor.class, SearchRecord.class, Integer.TYPE}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "c0c66c759c87cb614b3726df92a82ff0", new Class[]{Cursor.class, SearchRecord.class, Integer.TYPE}, Void.TYPE);
        return;
    }
        // Overwrites all three fields, including setting null where a column is NULL, so nothing
        // from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(SearchRecord entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "d0f7f6d9b348a9421e28bed2960f2bf3", 4611686018427387904L, new Class[]{SearchRecord.class, Long.TYPE}, Long.class))
            return (Long)PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "d0f7f6d9b348a9421e28bed2960f2bf3", new Class[]{SearchRecord.class, Long.TYPE}, Long.class);
        // Because "_id" is the row id, the row id of the insert is the new key; it is written back
        // so the entity matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchRecord entity) {
        // A null entity gives a null key instead of an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "976bb956bc1591ca9f52989fb70b3eed", 4611686018427387904L, new Class[]{SearchRecord.class}, Long.class) ? (Long)PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "976bb956bc1591ca9f52989fb70b3eed", new Class[]{SearchRecord.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
  
}
