package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** DAO for table "FRIEND_COMMENT". */
public class FriendCommentDao extends AbstractDao<FriendComment, String> {
	/**
	 * A patch sets this from outside. Every method below first asks PatchProxy whether a patch
	 * replaces it. If one does, the arguments go to the patch instead of the body below.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLENAME = "FRIEND_COMMENT";

    /** Properties of entity FriendComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column and must stay first. readKey, readEntity and
         * bindValues reach it as offset + 0 and bind index 1.
         */
        public final static Property Walaid = new Property(0, String.class, "walaid", true, "WALAID");
        /**
         * Ordinal 1 must match the second column in createTable, offset + 1 in readEntity and bind
         * index 2 in bindValues.
         */
        public final static Property Obj = new Property(1, byte[].class, "obj", false, "OBJ");
    }


    public FriendCommentDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
		// super(config) has already run, so a patch cannot skip the base setup. Nothing follows
		// the dispatch, so no return is needed.
		if (PatchProxy.isSupport(new Object[] { config }, this,
				changeQuickRedirect, false,
				"a65b4817d980afbf42836fc1cc6d8615", 6917529027641081856L,
				new Class[] { de.greenrobot.dao.internal.DaoConfig.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { config }, this,
					changeQuickRedirect, false,
					"a65b4817d980afbf42836fc1cc6d8615",
					new Class[] { de.greenrobot.dao.internal.DaoConfig.class }, Void.TYPE);
		}
    }
    
    public FriendCommentDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
		if (PatchProxy.isSupport(new Object[] { config, daoSession }, this,
				changeQuickRedirect, false,
				"ed22be73df90f3925bd58494eca8aee5", 6917529027641081856L,
				new Class[] { de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { config, daoSession }, this,
					changeQuickRedirect, false,
					"ed22be73df90f3925bd58494eca8aee5",
					new Class[] { de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class },
					Void.TYPE);
		}
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The boolean is carried in the Object[] as a Byte, 1 for true and 0 for false. No
		// instance exists here, so null is passed as the target.
		if (PatchProxy.isSupport(new Object[] { db, new Byte(ifNotExists ? (byte) 1 : (byte) 0) },
				null, changeQuickRedirect, true,
				"f8706548600e3407bd3dd42e1da266ed", 4611686018427387904L, new Class[] {
						SQLiteDatabase.class, boolean.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { db,
					new Byte(ifNotExists ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect,
					true, "f8706548600e3407bd3dd42e1da266ed", new Class[] {
							SQLiteDatabase.class, boolean.class }, Void.TYPE);
			// Skip the built-in SQL so only the patched version runs.
			return;
		}
        // With ifNotExists false, execSQL throws if FRIEND_COMMENT already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the bind indices and cursor offsets used below. Reordering
        // columns means changing all of them together.
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_COMMENT' (" + //
                "'WALAID' TEXT PRIMARY KEY NOT NULL ," + // 0: walaid
                "'OBJ' BLOB);"); // 1: obj
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		if (PatchProxy.isSupport(new Object[] { db, new Byte(ifExists ? (byte) 1 : (byte) 0) },
				null, changeQuickRedirect, true,
				"ab2effa975834c2aac25c46df596431c", 4611686018427387904L, new Class[] {
						SQLiteDatabase.class, boolean.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { db, new Byte(ifExists ? (byte) 1 : (byte) 0) },
					null, changeQuickRedirect, true, "ab2effa975834c2aac25c46df596431c",
					new Class[] { SQLiteDatabase.class, boolean.class },
					Void.TYPE);
			return;
		}
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FriendComment entity) {
		if (PatchProxy.isSupport(new Object[] { stmt, entity }, this,
				changeQuickRedirect, false,
				"48901977b6a524ae4dee265f77aaa114", 4611686018427387904L, new Class[] {
						SQLiteStatement.class, FriendComment.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { stmt, entity }, this,
					changeQuickRedirect, false,
					"48901977b6a524ae4dee265f77aaa114", new Class[] {
							SQLiteStatement.class, FriendComment.class },
					Void.TYPE);
			return;
		}
        // The statement is reused between rows. Clearing first makes each null field below go in
        // as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String walaid = entity.getWalaid();
        // A null walaid stays unbound, i.e. NULL, which the NOT NULL primary key rejects on
        // insert.
        if (walaid != null) {
            stmt.bindString(1, walaid);
        }
 
        byte[] obj = entity.getObj();
        if (obj != null) {
            stmt.bindBlob(2, obj);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
		if (PatchProxy.isSupport(new Object[] { cursor, new Integer(offset) },
				this, changeQuickRedirect, false,
				"265763971f27ce4634189124a3b677b5", 4611686018427387904L, new Class[] { Cursor.class,int.class }, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(offset) },
					this, changeQuickRedirect, false,
					"265763971f27ce4634189124a3b677b5", new Class[] { Cursor.class,
							int.class }, String.class);
		}
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendComment readEntity(Cursor cursor, int offset) {
		if (PatchProxy.isSupport(new Object[] { cursor, new Integer(offset) },
				this, changeQuickRedirect, false,
				"61de1eea10f0566824d305fb468873df", 4611686018427387904L, new Class[] { Cursor.class,
						int.class }, FriendComment.class)) {
			return (FriendComment) PatchProxy.accessDispatch(new Object[] { cursor,
					new Integer(offset) }, this, changeQuickRedirect, false,
					"61de1eea10f0566824d305fb468873df", new Class[] { Cursor.class,
							int.class }, FriendComment.class);
		}
        // Arguments follow the constructor order, walaid then obj. A NULL column becomes a null
        // field.
        FriendComment entity = new FriendComment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // walaid
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1) // obj
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendComment entity, int offset) {
		if (PatchProxy.isSupport(new Object[] { cursor, entity,
				new Integer(offset) }, this, changeQuickRedirect, false,
				"6be3f612811986bc618153c25ef2f755", 4611686018427387904L, new Class[] { Cursor.class,
						FriendComment.class, int.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { cursor, entity, new Integer(offset) },
					this, changeQuickRedirect, false,
					"6be3f612811986bc618153c25ef2f755", new Class[] { Cursor.class,
							FriendComment.class, int.class }, Void.TYPE);
			return;
		}
        // Overwrites both fields of an existing object, setting them to null when the column is
        // NULL.
        entity.setWalaid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObj(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(FriendComment entity, long rowId) {
		if (PatchProxy.isSupport(new Object[] { entity, new Long(rowId) },
				this, changeQuickRedirect, false,
				"4d852706f2e6f4f28b5a6878ae80848b", 4611686018427387904L, new Class[] { FriendComment.class,long.class }, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { entity,
					new Long(rowId) }, this, changeQuickRedirect, false,
					"4d852706f2e6f4f28b5a6878ae80848b", new Class[] {
							FriendComment.class, long.class }, String.class);
		}
        // The key is the WALAID text, not the SQLite row id. rowId is ignored and the key already
        // on the entity is returned unchanged.
        return entity.getWalaid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FriendComment entity) {
		if (PatchProxy.isSupport(new Object[] { entity }, this,
				changeQuickRedirect, false,
				"13af39b8527d288cec4113fd5b2df8aa", 4611686018427387904L, new Class[] { FriendComment.class },
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { entity }, this,
					changeQuickRedirect, false,
					"13af39b8527d288cec4113fd5b2df8aa", new Class[] { FriendComment.class },
					String.class);
		}
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getWalaid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
}
