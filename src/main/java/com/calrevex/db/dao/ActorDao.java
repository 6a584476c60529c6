package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "ACTOR".
 */
public class ActorDao extends AbstractDao<Actor, String> {
    /**
     * Every method except isEntityUpdateable passes this to PatchProxy.isSupport. Nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must match the quoted 'ACTOR' in createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "ACTOR";

    /**
     * Properties of entity Actor, referencing the column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match readEntity's offset + n and
         * bindValues' bind index minus one, so Birthday at 7 is bound at 8.
         */
        public final static Property Actorid = new Property(0, String.class, "actorid", true, "ACTORID");
        public final static Property Headlogo = new Property(1, String.class, "headlogo", false, "HEADLOGO");
        public final static Property Hlogo = new Property(2, String.class, "hlogo", false, "HLOGO");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Rolename = new Property(4, String.class, "rolename", false, "ROLENAME");
        public final static Property Englishname = new Property(5, String.class, "englishname", false, "ENGLISHNAME");
        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
    }


    public ActorDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        // super has already run here, and there is no return afterwards. A patch dispatch
        // therefore runs in addition to the normal construction, not in place of it.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6388eba2e5950f823ec9a5522a207b05", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6388eba2e5950f823ec9a5522a207b05", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }

    public ActorDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "3e42e4016fb14929d17904fab585d9c9", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "3e42e4016fb14929d17904fab585d9c9", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2000bb3367e09a47aee1f623bd5daab1", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2000bb3367e09a47aee1f623bd5daab1", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists false, execSQL throws SQLException if ACTOR already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the positions used by Properties, bindValues and both readEntity
        // methods. Reordering one without the others misreads every column.
        db.execSQL("CREATE TABLE " + constraint + "'ACTOR' (" + //
                "'ACTORID' TEXT PRIMARY KEY NOT NULL ," + // 0: actorid
                "'HEADLOGO' TEXT," + // 1: headlogo
                "'HLOGO' TEXT," + // 2: hlogo
                "'NAME' TEXT," + // 3: name
                "'ROLENAME' TEXT," + // 4: rolename
                "'ENGLISHNAME' TEXT," + // 5: englishname
                "'INTRO' TEXT," + // 6: intro
                "'BIRTHDAY' TEXT);"); // 7: birthday
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "40ae2e10fd6e82fc3ae495bc67ea822f", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "40ae2e10fd6e82fc3ae495bc67ea822f", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, execSQL throws SQLException if ACTOR does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ACTOR'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Actor entity) {
        // When PatchProxy.isSupport reports true, accessDispatch runs instead and the return skips
        // the generated body.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "707f041694abe6083899b82577d0d398", 4611686018427387904L, new Class[]{SQLiteStatement.class, Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "707f041694abe6083899b82577d0d398", new Class[]{SQLiteStatement.class, Actor.class}, Void.TYPE);
            return;
        }
        // The statement is reused across entities. Clearing first means a null field below binds
        // SQL NULL instead of the previous entity's value. Without it, a null name, for example,
        // would silently keep the last actor's name.
        stmt.clearBindings();

        String actorid = entity.getActorid();
        if (actorid != null) {
            // A null actorid leaves parameter 1 NULL. ACTORID is declared PRIMARY KEY NOT NULL, so
            // that insert fails with a constraint error rather than storing a keyless row.
            stmt.bindString(1, actorid);
        }

        String headlogo = entity.getHeadlogo();
        if (headlogo != null) {
            stmt.bindString(2, headlogo);
        }

        String hlogo = entity.getHlogo();
        if (hlogo != null) {
            stmt.bindString(3, hlogo);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String rolename = entity.getRolename();
        if (rolename != null) {
            stmt.bindString(5, rolename);
        }

        String englishname = entity.getEnglishname();
        if (englishname != null) {
            stmt.bindString(6, englishname);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(8, birthday);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, offset + 0. A NULL key column returns
        // null.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "f5cc63f95b1d9aadcf2479e42b709ebb", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "f5cc63f95b1d9aadcf2479e42b709ebb", new Class[]{Cursor.class, Integer.TYPE}, String.class) :
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Actor readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this entity can start partway through a wider
        // row. For example, offset 3 reads actorid from column 3 and birthday from column 10.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "8a0f1a1df1ddc72eba791e9891d8aec9", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Actor.class) ? (Actor) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "8a0f1a1df1ddc72eba791e9891d8aec9", new Class[]{Cursor.class, Integer.TYPE}, Actor.class) :
                new Actor(
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // actorid
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headlogo
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hlogo
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rolename
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // englishname
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // intro
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // birthday
                );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Actor entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "a171b8b0e2a0109418c5888846b890e5", 4611686018427387904L, new Class[]{Cursor.class, Actor.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "a171b8b0e2a0109418c5888846b890e5", new Class[]{Cursor.class, Actor.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every field, including the key, is overwritten. A NULL column sets its field to null
        // rather than keeping the old value.
        entity.setActorid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadlogo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHlogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRolename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnglishname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    public String updateKeyAfterInsert(Actor entity, long rowId) {
        // The rowId is ignored because the key is the TEXT actorid supplied by the entity, not an
        // SQLite rowid. The entity's own actorid is returned unchanged.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "1a978dee5c050b98927e825cc8006dd7", 4611686018427387904L, new Class[]{Actor.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "1a978dee5c050b98927e825cc8006dd7", new Class[]{Actor.class, Long.TYPE}, String.class) :
                entity.getActorid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Actor entity) {
        // A null entity yields a null key instead of throwing.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "5f05b879bbe9e1d725b1614d23cb7b44", 4611686018427387904L, new Class[]{Actor.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "5f05b879bbe9e1d725b1614d23cb7b44", new Class[]{Actor.class}, String.class) :
                entity != null ? entity.getActorid() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
