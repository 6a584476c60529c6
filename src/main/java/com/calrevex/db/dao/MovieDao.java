/*
 * Converts Movie objects to and from rows of the MOVIE table for the greenDAO library. The
 * seventeen columns run from 0 to 16 in the same order across Properties, the CREATE statement,
 * bindValues and both readEntity methods. bindValues fills insert and update statements, and
 * readEntity and readKey read a cursor row. The remaining overrides tell the library how the text
 * key is found and kept. Inserting a column means shifting every later index in all of these
 * places at once.
 */
package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Movie objects to the MOVIE table, with movieid as the String key.
 */
public class MovieDao extends AbstractDao<Movie, String> {

    /**
     * MOVIE, which appears quoted in the create and drop statements.
     */
    public static final String TABLENAME = "MOVIE";

    /**
     * Properties of entity Movie: the ordinals are the column positions.
     */
    public static class Properties {
        /**
         * Movieid is the only property with the primary-key flag, matching MOVIEID TEXT PRIMARY
         * KEY in createTable.
         */
        public final static Property Movieid = new Property(0, String.class, "movieid", true, "MOVIEID");
        public final static Property Moviename = new Property(1, String.class, "moviename", false, "MOVIENAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Hlogo = new Property(3, String.class, "hlogo", false, "HLOGO");
        public final static Property Director = new Property(4, String.class, "director", false, "DIRECTOR");
        public final static Property Actor = new Property(5, String.class, "actor", false, "ACTOR");
        public final static Property Highlight = new Property(6, String.class, "highlight", false, "HIGHLIGHT");
        public final static Property Gcedition = new Property(7, String.class, "gcedition", false, "GCEDITION");
        public final static Property Length = new Property(8, String.class, "length", false, "LENGTH");
        public final static Property Language = new Property(9, String.class, "language", false, "LANGUAGE");
        public final static Property Generalremark = new Property(10, String.class, "generalremark", false, "GENERALREMARK");
        public final static Property Englishname = new Property(11, String.class, "englishname", false, "ENGLISHNAME");
        /**
         * Ishot is held as text like every other column; this class gives it no boolean meaning.
         */
        public final static Property Ishot = new Property(12, String.class, "ishot", false, "ISHOT");
        public final static Property Playdatedes = new Property(13, String.class, "playdatedes", false, "PLAYDATEDES");
        public final static Property Showwritewalatip = new Property(14, String.class, "showwritewalatip", false, "SHOWWRITEWALATIP");
        public final static Property Userplayenddate = new Property(15, String.class, "userplayenddate", false, "USERPLAYENDDATE");
        public final static Property Releasedate = new Property(16, String.class, "releasedate", false, "RELEASEDATE");
    }

    public MovieDao(DaoConfig config) {
        super(config);
    }

    public MovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when MOVIE already exists, and its rows are
        // kept.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is TEXT, including LENGTH and RELEASEDATE, so numbers and dates are stored
        // as strings and compare as text in SQL: '9' sorts after '10'.
        db.execSQL("CREATE TABLE " + constraint + "'MOVIE' ('MOVIEID' TEXT PRIMARY KEY NOT NULL, 'MOVIENAME' TEXT, 'LOGO' TEXT, 'HLOGO' TEXT, 'DIRECTOR' TEXT, 'ACTOR' TEXT, 'HIGHLIGHT' TEXT, 'GCEDITION' TEXT, 'LENGTH' TEXT, 'LANGUAGE' TEXT, 'GENERALREMARK' TEXT, 'ENGLISHNAME' TEXT, 'ISHOT' TEXT, 'PLAYDATEDES' TEXT, 'SHOWWRITEWALATIP' TEXT, 'USERPLAYENDDATE' TEXT, 'RELEASEDATE' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the statement throws when MOVIE is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MOVIE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Movie entity) {
        // Clearing first matters because the statement may be reused: a field skipped below must
        // bind as NULL rather than keep the value bound for the previous Movie.
        stmt.clearBindings();
        String movieid = entity.getMovieid();
        if (movieid != null) {
            // A null movieid leaves parameter 1 NULL, and the NOT NULL key then makes the insert
            // fail.
            stmt.bindString(1, movieid);
        }
        String moviename = entity.getMoviename();
        if (moviename != null) {
            stmt.bindString(2, moviename);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
        String hlogo = entity.getHlogo();
        if (hlogo != null) {
            stmt.bindString(4, hlogo);
        }
        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(5, director);
        }
        String actor = entity.getActor();
        if (actor != null) {
            stmt.bindString(6, actor);
        }
        String highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindString(7, highlight);
        }
        String gcedition = entity.getGcedition();
        if (gcedition != null) {
            stmt.bindString(8, gcedition);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(9, length);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(10, language);
        }
        String generalremark = entity.getGeneralremark();
        if (generalremark != null) {
            stmt.bindString(11, generalremark);
        }
        String englishname = entity.getEnglishname();
        if (englishname != null) {
            stmt.bindString(12, englishname);
        }
        String ishot = entity.getIshot();
        if (ishot != null) {
            // Each bind index is the ordinal plus one: ishot, ordinal 12, binds at 13.
            stmt.bindString(13, ishot);
        }
        String playdatedes = entity.getPlaydatedes();
        if (playdatedes != null) {
            stmt.bindString(14, playdatedes);
        }
        String showwritewalatip = entity.getShowwritewalatip();
        if (showwritewalatip != null) {
            // showwritewalatip, ordinal 14, binds at 15. The index is fixed by position, not by
            // name, so reordering the Properties without changing these calls would write it to
            // the wrong column.
            stmt.bindString(15, showwritewalatip);
        }
        String userplayenddate = entity.getUserplayenddate();
        if (userplayenddate != null) {
            stmt.bindString(16, userplayenddate);
        }
        String releasedate = entity.getReleasedate();
        if (releasedate != null) {
            // releasedate, ordinal 16, is parameter 17, the last one.
            stmt.bindString(17, releasedate);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // readKey reads only the MOVIEID column at offset plus 0, without building a Movie.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Movie readEntity(Cursor cursor, int offset) {
        // Builds a new Movie from the 17 columns starting at offset, and a NULL column becomes a
        // null argument. With offset 5, for example, MOVIEID is read from cursor column 5 and
        // RELEASEDATE from column 21.
        return new Movie(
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
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Movie entity, int offset) {
        // Overwrites every field of the given Movie from the cursor, so a NULL column clears the
        // field rather than keeping its old value.
        entity.setMovieid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMoviename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHlogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirector(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // ACTOR, at offset plus 5, is a plain text column of the movie row; this class links it to
        // no other table.
        entity.setActor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHighlight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGcedition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLength(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLanguage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGeneralremark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnglishname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIshot(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlaydatedes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShowwritewalatip(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserplayenddate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // This is the last column, RELEASEDATE at offset plus 16; a column added after it would be
        // read at offset plus 17.
        entity.setReleasedate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected String updateKeyAfterInsert(Movie entity, long rowId) {
        // The text movieid is the key, so rowId is not used and the key stays whatever the entity
        // already held.
        return entity.getMovieid();
    }

    @Override
    public String getKey(Movie entity) {
        // A null entity yields a null key instead of a NullPointerException.
        return entity != null ? entity.getMovieid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the library refresh or update Movie objects already in memory
        // through the in-place readEntity.
        return true;
    }
}
