/*
 * Converts Drama objects to and from rows of the DRAMA table for the greenDAO library. createTable
 * and dropTable issue the schema statements, and bindValues writes an entity's fields into an
 * insert or update statement. The two readEntity methods and readKey read those fields back from a
 * cursor. All of them rely on one column order, 0 to 11, shared by Properties, the CREATE
 * statement, the bind indexes and the cursor offsets, so a new column must go at the same position
 * in every one of them.
 */
package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Drama objects to the DRAMA table, with dramaid as the String key.
 */
public class DramaDao extends AbstractDao<Drama, String> {

    /**
     * The table name, which appears quoted in the create and drop statements below.
     */
    public static final String TABLENAME = "DRAMA";

    /**
     * Properties of entity Drama: the ordinals are the column positions.
     */
    public static class Properties {
        /**
         * Only Dramaid has the primary-key flag set, matching the PRIMARY KEY column in
         * createTable.
         */
        public final static Property Dramaid = new Property(0, String.class, "dramaid", true, "DRAMAID");
        public final static Property Dramaname = new Property(1, String.class, "dramaname", false, "DRAMANAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property AppTopPic = new Property(3, String.class, "appTopPic", false, "APP_TOP_PIC");
        public final static Property DramaPicture = new Property(4, String.class, "dramaPicture", false, "DRAMA_PICTURE");
        public final static Property Generalmark = new Property(5, String.class, "generalmark", false, "GENERALMARK");
        public final static Property Highlight = new Property(6, String.class, "highlight", false, "HIGHLIGHT");
        public final static Property Prices = new Property(7, String.class, "prices", false, "PRICES");
        public final static Property Releasedate = new Property(8, String.class, "releasedate", false, "RELEASEDATE");
        public final static Property Enddate = new Property(9, String.class, "enddate", false, "ENDDATE");
        public final static Property Promo = new Property(10, String.class, "promo", false, "PROMO");
        public final static Property Theatrenames = new Property(11, String.class, "theatrenames", false, "THEATRENAMES");
    }

    public DramaDao(DaoConfig config) {
        super(config);
    }

    public DramaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing DRAMA table and its rows in
        // place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All twelve columns are TEXT; DRAMAID is the key and may not be NULL, so saving a Drama
        // without a dramaid fails the insert.
        db.execSQL("CREATE TABLE " + constraint + "'DRAMA' ('DRAMAID' TEXT PRIMARY KEY NOT NULL, 'DRAMANAME' TEXT, 'LOGO' TEXT, 'APP_TOP_PIC' TEXT, 'DRAMA_PICTURE' TEXT, 'GENERALMARK' TEXT, 'HIGHLIGHT' TEXT, 'PRICES' TEXT, 'RELEASEDATE' TEXT, 'ENDDATE' TEXT, 'PROMO' TEXT, 'THEATRENAMES' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there throws an SQLiteException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRAMA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Drama entity) {
        // The prepared statement can be reused across entities, so clearing it first makes every
        // field skipped below bind as NULL instead of keeping the previous entity's value. Without
        // this, a Drama with a null promo would inherit the last one's promo.
        stmt.clearBindings();
        String dramaid = entity.getDramaid();
        if (dramaid != null) {
            // Bind indexes are 1-based, so each is the Property ordinal plus one: dramaid, ordinal
            // 0, binds at 1.
            stmt.bindString(1, dramaid);
        }
        String dramaname = entity.getDramaname();
        if (dramaname != null) {
            stmt.bindString(2, dramaname);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
        String appTopPic = entity.getAppTopPic();
        if (appTopPic != null) {
            stmt.bindString(4, appTopPic);
        }
        String dramaPicture = entity.getDramaPicture();
        if (dramaPicture != null) {
            stmt.bindString(5, dramaPicture);
        }
        String generalmark = entity.getGeneralmark();
        if (generalmark != null) {
            stmt.bindString(6, generalmark);
        }
        String highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindString(7, highlight);
        }
        String prices = entity.getPrices();
        if (prices != null) {
            stmt.bindString(8, prices);
        }
        String releasedate = entity.getReleasedate();
        if (releasedate != null) {
            stmt.bindString(9, releasedate);
        }
        String enddate = entity.getEnddate();
        if (enddate != null) {
            stmt.bindString(10, enddate);
        }
        String promo = entity.getPromo();
        if (promo != null) {
            stmt.bindString(11, promo);
        }
        String theatrenames = entity.getTheatrenames();
        if (theatrenames != null) {
            // theatrenames, ordinal 11, binds at 12, the last parameter.
            stmt.bindString(12, theatrenames);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Drama readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of DRAMAID, so with offset 0 columns 0 to 11 are read; the
        // isNull checks turn a NULL column into a null field.
        return new Drama(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Drama entity, int offset) {
        // Refills an existing Drama in place using the same column order, overwriting every field,
        // including those the cursor holds as NULL.
        entity.setDramaid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDramaname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppTopPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDramaPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGeneralmark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHighlight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrices(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReleasedate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnddate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPromo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTheatrenames(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected String updateKeyAfterInsert(Drama entity, long rowId) {
        // The key is the text dramaid, so the SQLite rowId is ignored and the entity keeps the key
        // it was inserted with.
        return entity.getDramaid();
    }

    @Override
    public String getKey(Drama entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getDramaid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the library refresh and update existing Drama objects through
        // readEntity(cursor, entity, offset).
        return true;
    }
}
