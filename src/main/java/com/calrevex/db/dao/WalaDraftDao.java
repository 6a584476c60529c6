package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "WALA_DRAFT".
*/
public class WalaDraftDao extends AbstractDao<WalaDraft, String> {

    /**
     * createTable and dropTable write the table name as a literal instead of using this constant,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "WALA_DRAFT";
    /**
     * Shared by every PatchProxy check in this DAO, including the static createTable and
     * dropTable. Being public and non-final, it can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Properties of entity WalaDraft.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
    public static class Properties {
        /**
         * The leading numbers run 0 to 22 in the same order as the columns in createTable, the
         * cursor offsets in readEntity and the bind indices minus one in bindValues. Adding or
         * reordering a column means changing all four in step. Only Walaid is marked true,
         * matching its PRIMARY KEY in the table.
         */
        public final static Property Walaid = new Property(0, String.class, "walaid", true, "WALAID");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(3, String.class, "body", false, "BODY");
        public final static Property Piclist = new Property(4, String.class, "piclist", false, "PICLIST");
        public final static Property Mark = new Property(5, String.class, "mark", false, "MARK");
        public final static Property Markint = new Property(6, Integer.class, "markint", false, "MARKINT");
        public final static Property Spoiler = new Property(7, Integer.class, "spoiler", false, "SPOILER");
        public final static Property Addtime = new Property(8, Long.class, "addtime", false, "ADDTIME");
        public final static Property State = new Property(9, Integer.class, "state", false, "STATE");
        public final static Property Memberid = new Property(10, String.class, "memberid", false, "MEMBERID");
        public final static Property Nickname = new Property(11, String.class, "nickname", false, "NICKNAME");
        public final static Property Logo = new Property(12, String.class, "logo", false, "LOGO");
        public final static Property Poll = new Property(13, String.class, "poll", false, "POLL");
        public final static Property Gewaraid = new Property(14, String.class, "gewaraid", false, "GEWARAID");
        public final static Property Label = new Property(15, String.class, "label", false, "LABEL");
        public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
        public final static Property RelevanceId = new Property(17, String.class, "relevanceId", false, "RELEVANCE_ID");
        public final static Property RelevanceName = new Property(18, String.class, "relevanceName", false, "RELEVANCE_NAME");
        public final static Property LogoUrl = new Property(19, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property SelectType = new Property(20, String.class, "selectType", false, "SELECT_TYPE");
        public final static Property PicturePath = new Property(21, String.class, "picturePath", false, "PICTURE_PATH");
        public final static Property PictureSize = new Property(22, String.class, "pictureSize", false, "PICTURE_SIZE");
    }


    public WalaDraftDao(de.greenrobot.dao.internal.DaoConfig config) {
        // Java requires super(config) to come first, so the base constructor always runs, even
        // when PatchProxy.isSupport then returns true and the call is dispatched.
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "29687500e3e402fc62be3818ab9cfafa", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "29687500e3e402fc62be3818ab9cfafa", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }
    
    public WalaDraftDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        // As in the one-argument constructor, super(config, daoSession) runs before the PatchProxy
        // check.
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "3c0e50efc0e93645ede730a8ec9e07e9", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "3c0e50efc0e93645ede730a8ec9e07e9", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean is boxed as a Byte in the argument array, 1 for true and 0 for false. The
        // instance argument is null because the method is static.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7ae7207c4ef9be2eb8515dc7d222f6cf", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7ae7207c4ef9be2eb8515dc7d222f6cf", new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE);
        } else {
            // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS 'WALA_DRAFT'
            // (", so an existing table is left as it is and keeps its old columns even if this
            // list changes. With false, SQLite rejects the statement when the table already exists
            // and execSQL throws.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'WALA_DRAFT' (" +
                    "'WALAID' TEXT PRIMARY KEY NOT NULL ," + // 0: walaid
                    "'TAG' TEXT," + // 1: tag
                    "'TITLE' TEXT," + // 2: title
                    "'BODY' TEXT," + // 3: body
                    "'PICLIST' TEXT," + // 4: piclist
                    "'MARK' TEXT," + // 5: mark
                    "'MARKINT' INTEGER," + // 6: markint
                    "'SPOILER' INTEGER," + // 7: spoiler
                    "'ADDTIME' INTEGER," + // 8: addtime
                    "'STATE' INTEGER," + // 9: state
                    "'MEMBERID' TEXT," + // 10: memberid
                    "'NICKNAME' TEXT," + // 11: nickname
                    "'LOGO' TEXT," + // 12: logo
                    "'POLL' TEXT," + // 13: poll
                    "'GEWARAID' TEXT," + // 14: gewaraid
                    "'LABEL' TEXT," + // 15: label
                    "'SOURCE' TEXT," + // 16: source
                    "'RELEVANCE_ID' TEXT," + // 17: relevanceId
                    "'RELEVANCE_NAME' TEXT," + // 18: relevanceName
                    "'LOGO_URL' TEXT," + // 19: logoUrl
                    "'SELECT_TYPE' TEXT," + // 20: selectType
                    "'PICTURE_PATH' TEXT," + // 21: picturePath
                    "'PICTURE_SIZE' TEXT);"); // 22: pictureSize
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "93e9ae493ce043a156c8dc25032c9aee", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "93e9ae493ce043a156c8dc25032c9aee", new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE);
        } else {
            // ifExists true gives "DROP TABLE IF EXISTS 'WALA_DRAFT'". With false, a missing table
            // makes execSQL throw. Dropping discards every stored draft.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WALA_DRAFT'";
            db.execSQL(sql);
        }
    }

    /** @inheritdoc */
    @Override    
    public void bindValues(SQLiteStatement stmt, WalaDraft entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "f093d223bf3cfb7cfa2dd6e46da5c62d", 4611686018427387904L, new Class[]{SQLiteStatement.class, WalaDraft.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "f093d223bf3cfb7cfa2dd6e46da5c62d", new Class[]{SQLiteStatement.class, WalaDraft.class}, Void.TYPE);
            // Returning here skips all the binding below once the call has been dispatched.
            return;
        }
        // Clearing first makes every parameter NULL. A field skipped below because it is null is
        // then written as NULL instead of keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so column n binds at index n + 1. For example, walaid
        // (column 0) binds at 1 and pictureSize (column 22) at 23. A null walaid leaves parameter
        // 1 NULL, which the NOT NULL primary key rejects on insert.
        String walaid = entity.getWalaid();
        if (walaid != null) {
            stmt.bindString(1, walaid);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
 
        String piclist = entity.getPiclist();
        if (piclist != null) {
            stmt.bindString(5, piclist);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(6, mark);
        }
 
        // The Integer and Long values are unboxed and widened to long for bindLong. They come back
        // through getInt or getLong in readEntity.
        Integer markint = entity.getMarkint();
        if (markint != null) {
            stmt.bindLong(7, markint);
        }
 
        Integer spoiler = entity.getSpoiler();
        if (spoiler != null) {
            stmt.bindLong(8, spoiler);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(9, addtime);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }
 
        String memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindString(11, memberid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(12, nickname);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(13, logo);
        }
 
        String poll = entity.getPoll();
        if (poll != null) {
            stmt.bindString(14, poll);
        }
 
        String gewaraid = entity.getGewaraid();
        if (gewaraid != null) {
            stmt.bindString(15, gewaraid);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(16, label);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
 
        String relevanceId = entity.getRelevanceId();
        if (relevanceId != null) {
            stmt.bindString(18, relevanceId);
        }
 
        String relevanceName = entity.getRelevanceName();
        if (relevanceName != null) {
            stmt.bindString(19, relevanceName);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(20, logoUrl);
        }
 
        String selectType = entity.getSelectType();
        if (selectType != null) {
            stmt.bindString(21, selectType);
        }
 
        String picturePath = entity.getPicturePath();
        if (picturePath != null) {
            stmt.bindString(22, picturePath);
        }
 
        String pictureSize = entity.getPictureSize();
        if (pictureSize != null) {
            stmt.bindString(23, pictureSize);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the walaid column at offset + 0. A NULL there gives a null key.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "bd11d4c18da92928ff5b2d4c1af7f80c", 4611686018427387904L, new Class[]{Cursor.class, int.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "bd11d4c18da92928ff5b2d4c1af7f80c", new Class[]{Cursor.class, int.class}, String.class) : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WalaDraft readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 22, each read at offset plus its column
        // number. NULL columns become null, including the Integer and Long ones, so they are never
        // turned into 0. markint, spoiler and state are read with getInt, while addtime uses
        // getLong.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e71d7debf20f8f0b379bf7cfbdd1d59e", 4611686018427387904L, new Class[]{Cursor.class, int.class}, WalaDraft.class) ? (WalaDraft) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e71d7debf20f8f0b379bf7cfbdd1d59e", new Class[]{Cursor.class, int.class}, WalaDraft.class) : new WalaDraft(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // walaid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // body
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // piclist
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mark
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // markint
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // spoiler
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // addtime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // memberid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nickname
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // logo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // poll
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gewaraid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // label
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // source
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // relevanceId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // relevanceName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // logoUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // selectType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // picturePath
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // pictureSize
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WalaDraft entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "e315967ac1c872f29272a46724a207a0", 4611686018427387904L, new Class[]{Cursor.class, WalaDraft.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "e315967ac1c872f29272a46724a207a0", new Class[]{Cursor.class, WalaDraft.class, int.class}, Void.TYPE);
            return;
        }
        // Every field is overwritten, with null for NULL columns, so no value from the entity's
        // earlier state survives this call.
        entity.setWalaid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPiclist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMarkint(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSpoiler(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAddtime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMemberid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNickname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLogo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPoll(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGewaraid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLabel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRelevanceId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRelevanceName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLogoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSelectType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPicturePath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPictureSize(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(WalaDraft entity, long rowId) {
        // The key is the string walaid the entity already carries. The rowId from the insert is
        // not used.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "875bcb26f15d6d5b9e92f822dc90067f", 4611686018427387904L, new Class[]{WalaDraft.class, long.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "875bcb26f15d6d5b9e92f822dc90067f", new Class[]{WalaDraft.class, long.class}, String.class) : entity.getWalaid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WalaDraft entity) {
        // When not dispatched, a null entity gives a null key instead of an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "e077224124cd6aae1785b404039d36be", 4611686018427387904L, new Class[]{WalaDraft.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "e077224124cd6aae1785b404039d36be", new Class[]{WalaDraft.class}, String.class) : entity != null ? entity.getWalaid() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Unlike the other methods, this one has no PatchProxy check, so it always returns true.
        return true;
    }
    
}
