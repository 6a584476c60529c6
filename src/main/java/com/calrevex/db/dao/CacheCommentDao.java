package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * <B>说明：</B>本地缓存评论
 */
public class CacheCommentDao extends AbstractDao<CacheComment, String> {
    /**
     * Static hook read by every patch check in this class; each method consults it before running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "CACHE_COMMENT";

    /**
     * Each entry's first argument is its column ordinal. It must equal the column's position in
     * createTable, its bind index minus one in bindValues, and its cursor offset in both
     * readEntity methods. For example, Markint is ordinal 7: it is the eighth column, bound at
     * index 8 and read at offset + 7. Adding or reordering a field means changing all four places
     * together.
     */
    public static class Properties {
        /**
         * Commentid is the only entry flagged true and maps to the primary key column. It also
         * serves as the entity key in readKey, getKey and updateKeyAfterInsert.
         */
        public static final Property Commentid = new Property(0, String.class, "commentid", true, "COMMENTID");
        public static final Property Topic = new Property(1, String.class, "topic", false, "TOPIC");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Body = new Property(3, String.class, "body", false, "BODY");
        public static final Property Walaid = new Property(4, String.class, "walaid", false, "WALAID");
        public static final Property Piclist = new Property(5, String.class, "piclist", false, "PICLIST");
        public static final Property Mark = new Property(6, String.class, "mark", false, "MARK");
        public static final Property Markint = new Property(7, Integer.class, "markint", false, "MARKINT");
        public static final Property Spoiler = new Property(8, Integer.class, "spoiler", false, "SPOILER");
        public static final Property Addtime = new Property(9, Long.class, "addtime", false, "ADDTIME");
        public static final Property State = new Property(10, Integer.class, "state", false, "STATE");
        public static final Property Memberid = new Property(11, String.class, "memberid", false, "MEMBERID");
        public static final Property Nickname = new Property(12, String.class, "nickname", false, "NICKNAME");
        public static final Property Logo = new Property(13, String.class, "logo", false, "LOGO");
        public static final Property Poll = new Property(14, String.class, "poll", false, "POLL");
        public static final Property Gewaraid = new Property(15, String.class, "gewaraid", false, "GEWARAID");
        public static final Property Label = new Property(16, String.class, "label", false, "LABEL");
        public static final Property Source = new Property(17, String.class, "source", false, "SOURCE");
        public static final Property Tag = new Property(18, String.class, "tag", false, "TAG");
        public static final Property RelevanceId = new Property(19, String.class, "relevanceId", false, "RELEVANCE_ID");
        public static final Property RelevanceName = new Property(20, String.class, "relevanceName", false, "RELEVANCE_NAME");
        public static final Property LogoUrl = new Property(21, String.class, "logoUrl", false, "LOGO_URL");
        public static final Property SelectType = new Property(22, String.class, "selectType", false, "SELECT_TYPE");
        public static final Property PicturePath = new Property(23, String.class, "picturePath", false, "PICTURE_PATH");
        public static final Property PictureSize = new Property(24, String.class, "pictureSize", false, "PICTURE_SIZE");
    }

    public boolean isEntityUpdateable() {
        return true;
    }

    public CacheCommentDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        // When a patch is registered for this method, the call is forwarded to it and returns
        // early; otherwise the body below runs. super has already run in either case, so the base
        // class is always initialised.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "50f00569c791d277cafdc3ef670a3029", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "50f00569c791d277cafdc3ef670a3029", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
            return;
        }
    }

    public CacheCommentDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "70ab4601804659642ba51f47c3091e15", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "70ab4601804659642ba51f47c3091e15", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
            return;
        }
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This method is static, so the patch check passes null as the target. The boolean
        // argument is passed to the patch layer as byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{db, ifNotExists ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "e36f781e1cef2551617214b4b98fb00c", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, ifNotExists ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "e36f781e1cef2551617214b4b98fb00c", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true, an existing table is left as it is, including its old column set.
        // With false, an existing table makes execSQL throw.
        String str = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must stay in the same order as Properties. MARKINT, SPOILER, ADDTIME and STATE
        // are INTEGER, and every other column is TEXT. The table name is quoted here and must
        // match TABLENAME.
        StringBuilder append = new StringBuilder().append("CREATE TABLE ").append(str).append("'CACHE_COMMENT' (").append("'COMMENTID' TEXT PRIMARY KEY NOT NULL ,").append("'TOPIC' TEXT,").append("'TITLE' TEXT,").append("'BODY' TEXT,").append("'WALAID' TEXT,").append("'PICLIST' TEXT,").append("'MARK' TEXT,").append("'MARKINT' INTEGER,").append("'SPOILER' INTEGER,").append("'ADDTIME' INTEGER,").append("'STATE' INTEGER,").append("'MEMBERID' TEXT,").append("'NICKNAME' TEXT,").append("'LOGO' TEXT,").append("'POLL' TEXT,").append("'GEWARAID' TEXT,").append("'LABEL' TEXT,").append("'SOURCE' TEXT,").append("'TAG' TEXT,").append("'RELEVANCE_ID' TEXT,").append("'RELEVANCE_NAME' TEXT,").append("'LOGO_URL' TEXT,").append("'SELECT_TYPE' TEXT,").append("'PICTURE_PATH' TEXT,");
        db.execSQL(append.append("'PICTURE_SIZE' TEXT);").toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, ifExists ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "d667de0a601684b0c9af22b28d0e266d", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, ifExists ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "d667de0a601684b0c9af22b28d0e266d", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'CACHE_COMMENT'").toString());
    }

    public void bindValues(SQLiteStatement stmt, CacheComment entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "d7c32b895595afd7c58e976e44518ba4", 4611686018427387904L, new Class[]{SQLiteStatement.class, CacheComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "d7c32b895595afd7c58e976e44518ba4", new Class[]{SQLiteStatement.class, CacheComment.class}, Void.TYPE);
            return;
        }
        // Bindings on a statement persist until cleared, and the statement can be reused across
        // entities. This reset is what makes a skipped null field bind as SQL NULL rather than
        // keep the previous entity's value.
        stmt.clearBindings();
        String commentid = entity.getCommentid();
        // A null commentid stays unbound and is written as NULL, which the NOT NULL primary key
        // rejects. Every stored comment therefore needs a non-null id.
        if (commentid != null) {
            stmt.bindString(1, commentid);
        }
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(2, topic);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
        String walaid = entity.getWalaid();
        if (walaid != null) {
            stmt.bindString(5, walaid);
        }
        String piclist = entity.getPiclist();
        if (piclist != null) {
            stmt.bindString(6, piclist);
        }
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(7, mark);
        }
        Integer markint = entity.getMarkint();
        // Integer fields are widened to long for binding and read back with getInt, so values kept
        // in MARKINT, SPOILER and STATE must fit in an int.
        if (markint != null) {
            stmt.bindLong(8, (long) markint.intValue());
        }
        Integer spoiler = entity.getSpoiler();
        if (spoiler != null) {
            stmt.bindLong(9, (long) spoiler.intValue());
        }
        Long addtime = entity.getAddtime();
        // Addtime is the only Long field and is read back with getLong, so the full 64-bit value
        // round-trips.
        if (addtime != null) {
            stmt.bindLong(10, addtime.longValue());
        }
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(11, (long) state.intValue());
        }
        String memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindString(12, memberid);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(14, logo);
        }
        String poll = entity.getPoll();
        if (poll != null) {
            stmt.bindString(15, poll);
        }
        String gewaraid = entity.getGewaraid();
        if (gewaraid != null) {
            stmt.bindString(16, gewaraid);
        }
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(17, label);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(18, source);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(19, tag);
        }
        String relevanceId = entity.getRelevanceId();
        if (relevanceId != null) {
            stmt.bindString(20, relevanceId);
        }
        String relevanceName = entity.getRelevanceName();
        if (relevanceName != null) {
            stmt.bindString(21, relevanceName);
        }
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(22, logoUrl);
        }
        String selectType = entity.getSelectType();
        if (selectType != null) {
            stmt.bindString(23, selectType);
        }
        String picturePath = entity.getPicturePath();
        if (picturePath != null) {
            stmt.bindString(24, picturePath);
        }
        String pictureSize = entity.getPictureSize();
        if (pictureSize != null) {
            stmt.bindString(25, pictureSize);
        }
    }

    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "7ee6fe13bc175a6b0781ec2f9b0a7c80", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "7ee6fe13bc175a6b0781ec2f9b0a7c80", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // Column 0 holds the key. The offset shifts every read for the case where this table's
        // columns do not start the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public CacheComment readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "4267d99440b351ee65546df629424e70", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, CacheComment.class)) {
            return (CacheComment) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "4267d99440b351ee65546df629424e70", new Class[]{Cursor.class, Integer.TYPE}, CacheComment.class);
        }
        // Constructor arguments follow column order 0 through 24. NULL columns become null fields
        // rather than 0 or an empty string, which is why every field uses a wrapper or String
        // type.
        CacheComment entity = new CacheComment(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)), cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)), cursor.isNull(offset + 9) ? null : Long.valueOf(cursor.getLong(offset + 9)), cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        return entity;
    }

    public void readEntity(Cursor cursor, CacheComment entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "33f3019639a9cbd76c5b32d08b4182b0", 4611686018427387904L, new Class[]{Cursor.class, CacheComment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "33f3019639a9cbd76c5b32d08b4182b0", new Class[]{Cursor.class, CacheComment.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites every field of the given entity in place, including the key. A field whose
        // column is NULL is reset to null rather than kept.
        entity.setCommentid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTopic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWalaid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPiclist(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMarkint(cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
        entity.setSpoiler(cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)));
        entity.setAddtime(cursor.isNull(offset + 9) ? null : Long.valueOf(cursor.getLong(offset + 9)));
        entity.setState(cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)));
        entity.setMemberid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLogo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPoll(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGewaraid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLabel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSource(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTag(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRelevanceId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRelevanceName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLogoUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSelectType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPicturePath(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPictureSize(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    public String updateKeyAfterInsert(CacheComment entity, long rowId) {
        // The key is the text commentid, not the SQLite rowid, so rowId is ignored and the id set
        // before insert is returned unchanged.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "c3ca60e58dbe533021da25cb7382d0bb", 4611686018427387904L, new Class[]{CacheComment.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "c3ca60e58dbe533021da25cb7382d0bb", new Class[]{CacheComment.class, Long.TYPE}, String.class) : entity.getCommentid();
    }

    public String getKey(CacheComment entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "62dfec26ec530ba4339c57b58e80abf2", 4611686018427387904L, new Class[]{CacheComment.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "62dfec26ec530ba4339c57b58e80abf2", new Class[]{CacheComment.class}, String.class);
        } else if (entity != null) {
            return entity.getCommentid();
        } else {
            return null;
        }
    }
}
