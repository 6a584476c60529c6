package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "SQUARE_COMMENT".
*/
public class SquareCommentDao extends AbstractDao<SquareComment, String> {
	/**
	 * Static hook handed to every patch check in this class and shared by all instances.
	 */
	public static  ChangeQuickRedirect changeQuickRedirect;	
	/**
	 * Must stay equal to the table name written in createTable and dropTable.
	 */
	public static final String TABLENAME = "SQUARE_COMMENT";
	/**
     * Properties of entity SquareComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the TEXT column WALAID, not a row id, which is why this DAO's key type is
         * String. The numbers 0 and 1 follow the column order in createTable and the cursor
         * offsets.
         */
        public final static Property Walaid = new Property(0, String.class, "walaid", true, "WALAID");
        public final static Property Obj = new Property(1, byte[].class, "obj", false, "OBJ");
    };


    public SquareCommentDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "702107eec7d0aa2770808871ab490d1a", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "702107eec7d0aa2770808871ab490d1a", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
    }
    }
    
    public SquareCommentDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "ca5434ddc02b4933c1ef91c9b0e5ad07", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "ca5434ddc02b4933c1ef91c9b0e5ad07", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
    }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5b351901b046f93b8fc7b06b02292ebe", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5b351901b046f93b8fc7b06b02292ebe", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        return;
    }
        // With ifNotExists true an existing table is left as it is; with false, execSQL throws if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WALAID is TEXT PRIMARY KEY NOT NULL, so there is at most one row per walaid and a row
        // without one is rejected. OBJ has no constraint and may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SQUARE_COMMENT' (" +
                "'WALAID' TEXT PRIMARY KEY NOT NULL ," + // 0: walaid
                "'OBJ' BLOB);"); // 1: obj
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b7cc54cafd75a2c40def26d295e7b9de", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b7cc54cafd75a2c40def26d295e7b9de", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        return;
    }
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SQUARE_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, SquareComment entity) {
    if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "19e7b6cff6397b14709a6ed2a5569eba", 4611686018427387904L, new Class[]{SQLiteStatement.class, SquareComment.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "19e7b6cff6397b14709a6ed2a5569eba", new Class[]{SQLiteStatement.class, SquareComment.class}, Void.TYPE);
        return;
    }
        // Clears values left from the previous entity, so a null field below is stored as NULL
        // rather than as a stale value.
        stmt.clearBindings();
 
        String walaid = entity.getWalaid();
        // A null walaid leaves slot 1 NULL, which the NOT NULL key rejects, so callers must set it
        // first.
        if (walaid != null) {
            stmt.bindString(1, walaid);
        }
 
        byte[] obj = entity.getObj();
        // A null array stores NULL in slot 2; an empty array is bound as an empty blob, which is
        // not NULL.
        if (obj != null) {
            stmt.bindBlob(2, obj);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key at offset + 0; a NULL column gives a null key.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ebf192985d82356574b147dc8b5b5ac4", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ebf192985d82356574b147dc8b5b5ac4", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SquareComment readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "a1bb76aaa0e934e6027f3a040e20a713", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, SquareComment.class))
            return (SquareComment)PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "a1bb76aaa0e934e6027f3a040e20a713", new Class[]{Cursor.class, Integer.TYPE}, SquareComment.class);
        // Field i is read from column offset + i: with offset 2, walaid comes from column 2 and
        // obj from column 3.
        SquareComment entity = new SquareComment(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // walaid
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1) // obj
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareComment entity, int offset) {
    if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "75d71a85cf11ebdaeb884961ce21252f", 4611686018427387904L, new Class[]{Cursor.class, SquareComment.class, Integer.TYPE}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "75d71a85cf11ebdaeb884961ce21252f", new Class[]{Cursor.class, SquareComment.class, Integer.TYPE}, Void.TYPE);
        return;
    }
        // Overwrites both fields, including setting null where a column is NULL.
        entity.setWalaid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObj(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(SquareComment entity, long rowId) {
        // The key is the text walaid, so rowId is ignored and the entity is left unchanged.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "79cf25de6564f815219e6e1a28167c72", 4611686018427387904L, new Class[]{SquareComment.class, Long.TYPE}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "79cf25de6564f815219e6e1a28167c72", new Class[]{SquareComment.class, Long.TYPE}, String.class) : entity.getWalaid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SquareComment entity) {
        // A null entity gives a null key instead of an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "9650d97b3415d68e6f283131d529cb91", 4611686018427387904L, new Class[]{SquareComment.class}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "9650d97b3415d68e6f283131d529cb91", new Class[]{SquareComment.class}, String.class) : entity != null ? entity.getWalaid() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
  
}
