package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** DAO for table "LOCAL_REMIND". */
public class LocalRemindDao extends AbstractDao<LocalRemind, String> {
	/**
	 * A patch sets this from outside. Each method below checks PatchProxy first and, when a patch
	 * replaces it, dispatches to the patch instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String TABLENAME = "LOCAL_REMIND";

	/**
	 * Properties of entity LocalRemind.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key and must stay first: readKey and readEntity use offset + 0,
		 * bindValues uses index 1.
		 */
		public final static Property Dramaid = new Property(0, String.class,
				"dramaid", true, "DRAMAID");
		/**
		 * MSG is ordinal 1: offset + 1 in readEntity and bind index 2.
		 */
		public final static Property Msg = new Property(1, String.class, "msg",
				false, "MSG");
		/**
		 * TIME is ordinal 2: offset + 2 in readEntity and bind index 3.
		 */
		public final static Property Time = new Property(2, String.class, "time",
				false, "TIME");
	}

	public LocalRemindDao(de.greenrobot.dao.internal.DaoConfig config) {
		super(config);
		// super has already run, so a patch cannot skip base setup. Nothing follows the dispatch.
		if (PatchProxy.isSupport(new Object[] { config }, this,
				changeQuickRedirect, false,
				"6825d0185633b95259e6459a843b7f35", 6917529027641081856L,
				new Class[] { de.greenrobot.dao.internal.DaoConfig.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { config }, this,
					changeQuickRedirect, false,
					"6825d0185633b95259e6459a843b7f35",
					new Class[] { de.greenrobot.dao.internal.DaoConfig.class }, Void.TYPE);
		}
	}

	public LocalRemindDao(de.greenrobot.dao.internal.DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
		if (PatchProxy.isSupport(new Object[] { config, daoSession }, this,
				changeQuickRedirect, false,
				"d69af90116485772b5e83fae05038275", 6917529027641081856L,
				new Class[] { de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { config, daoSession }, this,
					changeQuickRedirect, false,
					"d69af90116485772b5e83fae05038275",
					new Class[] { de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class },
					Void.TYPE);
		}
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The boolean is boxed as a Byte, 1 or 0, for the Object[]. The target is null because the
		// method is static.
		if (PatchProxy.isSupport(new Object[] { db, new Byte(ifNotExists ? (byte) 1 : (byte) 0) },
				null, changeQuickRedirect, true,
				"8d7e6bd449fd4c5d2192cb3d6fb5a079", 4611686018427387904L, new Class[] {
						SQLiteDatabase.class, boolean.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { db,
					new Byte(ifNotExists ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect,
					true, "8d7e6bd449fd4c5d2192cb3d6fb5a079", new Class[] {
							SQLiteDatabase.class, boolean.class }, Void.TYPE);
			// Skip the built-in SQL so only the patched version runs.
			return;
		}
		// With ifNotExists false, execSQL throws if LOCAL_REMIND already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order here defines the bind indices 1 to 3 and cursor offsets 0 to 2 used below,
		// so they must change together.
		db.execSQL("CREATE TABLE " + constraint + "'LOCAL_REMIND' (" + //
				"'DRAMAID' TEXT PRIMARY KEY NOT NULL ," + // 0: dramaid
				"'MSG' TEXT," + // 1: msg
				"'TIME' TEXT);"); // 2: time
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		if (PatchProxy.isSupport(new Object[] { db, new Byte(ifExists ? (byte) 1 : (byte) 0) },
				null, changeQuickRedirect, true,
				"020c82ef5d0985be1165c68c9e2fda81", 4611686018427387904L, new Class[] {
						SQLiteDatabase.class, boolean.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { db, new Byte(ifExists ? (byte) 1 : (byte) 0) },
					null, changeQuickRedirect, true, "020c82ef5d0985be1165c68c9e2fda81",
					new Class[] { SQLiteDatabase.class, boolean.class },
					Void.TYPE);
			return;
		}
		// Without IF EXISTS, dropping a missing table makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'LOCAL_REMIND'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	public void bindValues(SQLiteStatement stmt, LocalRemind entity) {
		if (PatchProxy.isSupport(new Object[] { stmt, entity }, this,
				changeQuickRedirect, false,
				"c9fb4fa6e01744ea5726e8cc4cc3aa2f", 4611686018427387904L, new Class[] {
						SQLiteStatement.class, LocalRemind.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { stmt, entity }, this,
					changeQuickRedirect, false,
					"c9fb4fa6e01744ea5726e8cc4cc3aa2f", new Class[] {
							SQLiteStatement.class, LocalRemind.class }, Void.TYPE);
			return;
		}
		// The statement is reused. Clearing first makes each null field below go in as NULL rather
		// than the previous row's value.
		stmt.clearBindings();

		String dramaid = entity.getDramaid();
		// A null dramaid stays unbound, i.e. NULL, which the NOT NULL primary key rejects on
		// insert.
		if (dramaid != null) {
			stmt.bindString(1, dramaid);
		}
 
		// Null msg or time simply store NULL in their columns.
		String msg = entity.getMsg();
		if (msg != null) {
			stmt.bindString(2, msg);
		}
 
		String time = entity.getTime();
		if (time != null) {
			stmt.bindString(3, time);
		}
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		if (PatchProxy.isSupport(new Object[] { cursor, new Integer(offset) },
				this, changeQuickRedirect, false,
				"16b08e6bc90d64a9bb531a4deffa1487", 4611686018427387904L,
				new Class[] { Cursor.class, int.class }, String.class)) {
			return (String) PatchProxy.accessDispatch(
					new Object[] { cursor, new Integer(offset) }, this,
					changeQuickRedirect, false,
					"16b08e6bc90d64a9bb531a4deffa1487", new Class[] {
							Cursor.class, int.class }, String.class);
		}
		// offset is where this entity's columns start in the row; the key is the first.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public LocalRemind readEntity(Cursor cursor, int offset) {
		if (PatchProxy.isSupport(new Object[] { cursor, new Integer(offset) },
				this, changeQuickRedirect, false,
				"5fd06f0753fbdba4c6468f65bb461b37", 4611686018427387904L, new Class[] { Cursor.class,
						int.class }, LocalRemind.class)) {
			return (LocalRemind) PatchProxy.accessDispatch(new Object[] { cursor,
					new Integer(offset) }, this, changeQuickRedirect, false,
					"5fd06f0753fbdba4c6468f65bb461b37", new Class[] { Cursor.class,
							int.class }, LocalRemind.class);
		}
		// Arguments follow the constructor order dramaid, msg, time. A NULL column becomes a null
		// field.
		LocalRemind entity = new LocalRemind( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dramaid
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LocalRemind entity, int offset) {
		if (PatchProxy.isSupport(new Object[] { cursor, entity,
				new Integer(offset) }, this, changeQuickRedirect, false,
				"d7e5c2fd07ab983e7c4f999e026c0bab", 4611686018427387904L, new Class[] { Cursor.class,
						LocalRemind.class, int.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { cursor, entity, new Integer(offset) },
					this, changeQuickRedirect, false,
					"d7e5c2fd07ab983e7c4f999e026c0bab", new Class[] { Cursor.class,
							LocalRemind.class, int.class }, Void.TYPE);
			return;
		}
		// Overwrites all three fields in place, setting them to null for NULL columns.
		entity.setDramaid(cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0));
		entity.setMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	/** @inheritdoc */
	@Override
	public String updateKeyAfterInsert(LocalRemind entity, long rowId) {
		if (PatchProxy.isSupport(new Object[] { entity, new Long(rowId) },
				this, changeQuickRedirect, false,
				"370fa13f8f3c35cfd3b72501288ccc65", 4611686018427387904L, new Class[] { LocalRemind.class,long.class }, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { entity,
					new Long(rowId) }, this, changeQuickRedirect, false,
					"370fa13f8f3c35cfd3b72501288ccc65", new Class[] {
							LocalRemind.class, long.class }, String.class);
		}
		// The key is the DRAMAID text, not the row id, so rowId is ignored and the entity's own
		// key is returned.
		return entity.getDramaid();
	}

	/** @inheritdoc */
	@Override
	public String getKey(LocalRemind entity) {
		if (PatchProxy.isSupport(new Object[] { entity }, this,
				changeQuickRedirect, false,
				"4e2a266fedfe69a3b1f7098e74d189fc", 4611686018427387904L, new Class[] { LocalRemind.class },
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { entity }, this,
					changeQuickRedirect, false,
					"4e2a266fedfe69a3b1f7098e74d189fc", new Class[] { LocalRemind.class },
					String.class);
		}
		// A null entity gives a null key instead of throwing.
		if (entity != null) {
			return entity.getDramaid();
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
