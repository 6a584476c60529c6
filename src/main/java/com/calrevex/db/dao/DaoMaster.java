package com.calrevex.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored in the database file by SQLiteOpenHelper. Raising it makes every existing install run
     * onUpgrade. With DevOpenHelper that drops and recreates all fifteen tables, so every stored
     * row is lost.
     */
    public static final int SCHEMA_VERSION = 16;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // If PatchProxy reports a replacement for this method, that replacement runs and the table
        // creation below is skipped entirely. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "590967f10138783c1ff932ad28bc5278", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "590967f10138783c1ff932ad28bc5278", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // This list, dropAllTables and the constructor must name the same fifteen DAOs. A DAO left
        // out of one of them yields either a table with no DAO or a DAO with no table.
        MovieDao.createTable(db, ifNotExists);
        CinemaDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        WalaDraftDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        FriendCommentDao.createTable(db, ifNotExists);
        SquareCommentDao.createTable(db, ifNotExists);
        ActorDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        StatisticsDao.createTable(db, ifNotExists);
        StateHolderDao.createTable(db, ifNotExists);
        DramaDao.createTable(db, ifNotExists);
        LocalRemindDao.createTable(db, ifNotExists);
        CacheCommentDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0083d7274e4c8883a0ab7829de5f5585", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0083d7274e4c8883a0ab7829de5f5585", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Drops every table that createAllTables makes. Nothing is copied out first, so all rows
        // in them are gone.
        MovieDao.dropTable(db, ifExists);
        CinemaDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        WalaDraftDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        FriendCommentDao.dropTable(db, ifExists);
        SquareCommentDao.dropTable(db, ifExists);
        ActorDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        StatisticsDao.dropTable(db, ifExists);
        StateHolderDao.dropTable(db, ifExists);
        DramaDao.dropTable(db, ifExists);
        LocalRemindDao.dropTable(db, ifExists);
        CacheCommentDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Java requires the super call before anything else, so the schema version is handed over
        // even when the patch guard below then skips registration.
        super(db, SCHEMA_VERSION);
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "5f7d7cc498306053e0a582b083028516", 6917529027641081856L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "5f7d7cc498306053e0a582b083028516", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        // Every class registered here fills daoConfigMap, which the DaoSession constructor reads
        // by DAO class. If a DAO is missing here, that lookup returns null and the session
        // constructor throws.
        registerDaoClass(MovieDao.class);
        registerDaoClass(CinemaDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(WalaDraftDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(FriendCommentDao.class);
        registerDaoClass(SquareCommentDao.class);
        registerDaoClass(ActorDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(StatisticsDao.class);
        registerDaoClass(StateHolderDao.class);
        registerDaoClass(DramaDao.class);
        registerDaoClass(LocalRemindDao.class);
        registerDaoClass(CacheCommentDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Each call builds a separate DaoSession with its own DAO objects over the same database
        // and daoConfigMap.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7a2325d9ebc43e5fc4fb96bb68caecb", 4611686018427387904L, new Class[0], DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7a2325d9ebc43e5fc4fb96bb68caecb", new Class[0], DaoSession.class) : new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "5f342b7169ee8a08574dd7ab6b646b07", 4611686018427387904L, new Class[]{IdentityScopeType.class}, DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "5f342b7169ee8a08574dd7ab6b646b07", new Class[]{IdentityScopeType.class}, DaoSession.class) : new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link DaoMaster#createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Passes SCHEMA_VERSION so SQLiteOpenHelper can compare it with the version stored in the
         * file and call onCreate or onUpgrade on first open. OpenHelper only implements onCreate,
         * so each subclass must supply onUpgrade.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "217d9976f70c66079e713695596e3341", 6917529027641081856L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "217d9976f70c66079e713695596e3341", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "a790a43ff52414fb94c2af985771c8d7", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "a790a43ff52414fb94c2af985771c8d7", new Class[]{SQLiteDatabase.class}, Void.TYPE);
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The false argument creates the tables without IF NOT EXISTS, so this must only run
            // on a database that has none of them. That holds on first open and right after
            // dropAllTables.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "67019c3ef051028e7ee2a34200599457", 6917529027641081856L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "67019c3ef051028e7ee2a34200599457", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "ad5caa143bbaa785526b9a17698a4e8b", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "ad5caa143bbaa785526b9a17698a4e8b", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                // Every upgrade, from any older version, discards all data. There is no
                // step-by-step migration between versions.
                Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
                // The true argument keeps the drop from failing on tables that the older schema
                // never had.
                dropAllTables(db, true);
                // SQLiteOpenHelper records the new version once onUpgrade returns, so onCreate
                // will not run again by itself. Without this call the database would be left with
                // no tables.
                onCreate(db);
            }
        }
    }

}
