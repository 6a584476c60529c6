/*
 * Maps each UserInfo to one row of USER_INFO and back for the greenDAO base class, which calls
 * these hooks when it inserts, loads or refreshes entities. The Properties ordinals, the column
 * order in createTable, the bind indices in bindValues and the cursor offsets in both readEntity
 * methods all describe the same 22-column layout. They must change together. Every column is TEXT:
 * a null field is stored as SQL NULL and read back as null. The key is the userid text, not a row
 * id, so inserting never assigns a new key.
 */
package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps UserInfo objects to the USER_INFO table, with userid as the String key.
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * Must match the table name written literally in createTable and dropTable; changing one
     * without the others points the DAO at a different table.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo: the ordinals are the column positions.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the cursor reads, and true marks this
         * as the primary key. Userid is the only property with true.
         */
        public final static Property Userid = new Property(0, String.class, "userid", true, "USERID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Headpic = new Property(4, String.class, "headpic", false, "HEADPIC");
        public final static Property Cityname = new Property(5, String.class, "cityname", false, "CITYNAME");
        public final static Property Pointvalue = new Property(6, String.class, "pointvalue", false, "POINTVALUE");
        /**
         * The property and column names are spelled exactly as the stored column BANLANCE, so
         * queries must use this spelling.
         */
        public final static Property Banlance = new Property(7, String.class, "banlance", false, "BANLANCE");
        public final static Property Wabi = new Property(8, String.class, "wabi", false, "WABI");
        public final static Property Sex = new Property(9, String.class, "sex", false, "SEX");
        public final static Property Bankcharge = new Property(10, String.class, "bankcharge", false, "BANKCHARGE");
        public final static Property Bindmobile = new Property(11, String.class, "bindmobile", false, "BINDMOBILE");
        public final static Property Memberencode = new Property(12, String.class, "memberencode", false, "MEMBERENCODE");
        public final static Property Persondes = new Property(13, String.class, "persondes", false, "PERSONDES");
        public final static Property Bindstate = new Property(14, String.class, "bindstate", false, "BINDSTATE");
        public final static Property Usermark = new Property(15, String.class, "usermark", false, "USERMARK");
        /**
         * Here the column name differs from the field name: replyAuthority is stored as
         * REPLY_AUTHORITY, and the same holds for uidForYp as UID_FOR_YP.
         */
        public final static Property ReplyAuthority = new Property(16, String.class, "replyAuthority", false, "REPLY_AUTHORITY");
        public final static Property Birthday = new Property(17, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Address = new Property(18, String.class, "address", false, "ADDRESS");
        public final static Property Fancy = new Property(19, String.class, "fancy", false, "FANCY");
        public final static Property Token = new Property(20, String.class, "token", false, "TOKEN");
        public final static Property UidForYp = new Property(21, String.class, "uidForYp", false, "UID_FOR_YP");
    }

    /**
     * Without a session the base class can still read and write rows.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session lets the base class tie this DAO to the rest of the generated DAOs.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the order assumed by every offset in readEntity and every bind
        // index in bindValues. USERID is TEXT PRIMARY KEY NOT NULL, so a row without a userid is
        // rejected.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' ('USERID' TEXT PRIMARY KEY NOT NULL, 'NICKNAME' TEXT, 'MOBILE' TEXT, 'EMAIL' TEXT, 'HEADPIC' TEXT, 'CITYNAME' TEXT, 'POINTVALUE' TEXT, 'BANLANCE' TEXT, 'WABI' TEXT, 'SEX' TEXT, 'BANKCHARGE' TEXT, 'BINDMOBILE' TEXT, 'MEMBERENCODE' TEXT, 'PERSONDES' TEXT, 'BINDSTATE' TEXT, 'USERMARK' TEXT, 'REPLY_AUTHORITY' TEXT, 'BIRTHDAY' TEXT, 'ADDRESS' TEXT, 'FANCY' TEXT, 'TOKEN' TEXT, 'UID_FOR_YP' TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // The statement is reused across entities, so old bindings are cleared first; otherwise a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Each bind index is the Properties ordinal plus one, because SQLite parameters count from
        // 1. A null userid leaves parameter 1 unbound, which is NULL, and the NOT NULL primary key
        // then rejects the insert.
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(1, userid);
        }
        // Nickname has ordinal 1 and binds to parameter 2; every field below follows the same
        // ordinal plus one rule, and a null field is simply not bound.
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(5, headpic);
        }
        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(6, cityname);
        }
        String pointvalue = entity.getPointvalue();
        if (pointvalue != null) {
            stmt.bindString(7, pointvalue);
        }
        String banlance = entity.getBanlance();
        if (banlance != null) {
            stmt.bindString(8, banlance);
        }
        String wabi = entity.getWabi();
        if (wabi != null) {
            stmt.bindString(9, wabi);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
        String bankcharge = entity.getBankcharge();
        if (bankcharge != null) {
            stmt.bindString(11, bankcharge);
        }
        String bindmobile = entity.getBindmobile();
        if (bindmobile != null) {
            stmt.bindString(12, bindmobile);
        }
        String memberencode = entity.getMemberencode();
        if (memberencode != null) {
            stmt.bindString(13, memberencode);
        }
        String persondes = entity.getPersondes();
        if (persondes != null) {
            stmt.bindString(14, persondes);
        }
        String bindstate = entity.getBindstate();
        if (bindstate != null) {
            stmt.bindString(15, bindstate);
        }
        String usermark = entity.getUsermark();
        if (usermark != null) {
            stmt.bindString(16, usermark);
        }
        String replyAuthority = entity.getReplyAuthority();
        if (replyAuthority != null) {
            stmt.bindString(17, replyAuthority);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(18, birthday);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
        String fancy = entity.getFancy();
        if (fancy != null) {
            stmt.bindString(20, fancy);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }
        // uidForYp has ordinal 21 and binds to 22, the last placeholder. A new column needs a new
        // step here plus matching changes to Properties, createTable and both readEntity methods.
        String uidForYp = entity.getUidForYp();
        if (uidForYp != null) {
            stmt.bindString(22, uidForYp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them; a NULL there yields null rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Reads offset through offset plus 21 in column order into the 22-argument UserInfo
        // constructor. Any NULL column becomes a null field instead of going through getString.
        return new UserInfo(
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
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21)
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of the given entity, including with null where the column is
        // NULL, so nothing from the entity's previous state survives.
        entity.setUserid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadpic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPointvalue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBanlance(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWabi(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBankcharge(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBindmobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMemberencode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPersondes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBindstate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUsermark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReplyAuthority(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBirthday(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFancy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setToken(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUidForYp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The key is the userid text the entity already holds, so the SQLite rowId is ignored and
        // the key returned is unchanged.
        return entity.getUserid();
    }

    @Override
    public String getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getUserid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because UserInfo has a setter for every column, so the three-argument
        // readEntity can refill an existing object.
        return true;
    }
}
