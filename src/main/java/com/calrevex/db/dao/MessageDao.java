package com.calrevex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * Maps Message to the MESSAGE table, keyed by the text column MESSAGEID. The table layout in
 * createTable, the bind indices in bindValues and the cursor offsets in readEntity must all change
 * together.
 */
public class MessageDao extends AbstractDao<Message, String> {
    public static final String TABLENAME = "MESSAGE";
    /**
     * Every PatchProxy.isSupport check in this class reads this field. When a check succeeds, the
     * call goes to accessDispatch instead of the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first argument of each entry equals the column's position in the CREATE TABLE statement
     * and its readEntity offset. For example, Sendtimes has 5, so SENDTIMES is read at offset + 5
     * and bound at index 6.
     */
    public static class Properties {
        public static final Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property Messageid = new Property(0, String.class, "messageid", true, "MESSAGEID");
        public static final Property Read = new Property(9, String.class, "read", false, "READ");
        public static final Property Releaseid = new Property(10, String.class, "releaseid", false, "RELEASEID");
        public static final Property Releaseidtype = new Property(8, String.class, "releaseidtype", false, "RELEASEIDTYPE");
        public static final Property Releaseurl = new Property(6, String.class, "releaseurl", false, "RELEASEURL");
        public static final Property Sendtimes = new Property(5, Integer.class, "sendtimes", false, "SENDTIMES");
        public static final Property Sender = new Property(1, String.class, "sender", false, "SENDER");
        public static final Property Tag = new Property(7, String.class, "tag", false, "TAG");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
    }

    public MessageDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
        // No return follows the dispatch here, so super(config) has already run on either path.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "89f1d20a56497a2fdfcd9f35bdd482b6", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "89f1d20a56497a2fdfcd9f35bdd482b6", new Class[]{de.greenrobot.dao.internal.DaoConfig.class}, Void.TYPE);
        }
    }

    public MessageDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "08fab13505ff87f09f7ad10ecdc2caa8", 6917529027641081856L, new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "08fab13505ff87f09f7ad10ecdc2caa8", new Class[]{de.greenrobot.dao.internal.DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "77b391d24febec8ae3f63246ccbac50a", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "77b391d24febec8ae3f63246ccbac50a", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // IF NOT EXISTS lets this run against a database that already has the table. MESSAGEID is
        // NOT NULL, so inserting a Message whose id is null fails in the database.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'MESSAGE' ('MESSAGEID' TEXT PRIMARY KEY NOT NULL ,'SENDER' TEXT,'CONTENT' TEXT,'TITLE' TEXT,'CATEGORY' TEXT,'SENDTIMES' INTEGER,'RELEASEURL' TEXT,'TAG' TEXT,'RELEASEIDTYPE' TEXT,'READ' TEXT,'RELEASEID' TEXT);");
    }

    /**
     * IF EXISTS avoids an error when the table is absent.
     */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e41042509d6bae91fe97e3d658c38225", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e41042509d6bae91fe97e3d658c38225", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("'MESSAGE'");
        database.execSQL(sb.toString());
    }

    public void bindValues(SQLiteStatement statement, Message message) {
        if (PatchProxy.isSupport(new Object[]{statement, message}, this, changeQuickRedirect, false, "40ba53b9c40fd6c8f5e49a9a9e6c9faa", 4611686018427387904L, new Class[]{SQLiteStatement.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, message}, this, changeQuickRedirect, false, "40ba53b9c40fd6c8f5e49a9a9e6c9faa", new Class[]{SQLiteStatement.class, Message.class}, Void.TYPE);
            return;
        }
        // Null fields are skipped rather than bound, so this clearing step is what leaves them
        // NULL. Without it, a reused statement would keep the previous row's value for those
        // parameters.
        statement.clearBindings();
        String messageid = message.getMessageid();
        if (messageid != null) {
            // Statement parameters count from 1 and cursor offsets count from 0. Bind index n here
            // therefore pairs with offset + n - 1 in readEntity.
            statement.bindString(1, messageid);
        }
        String sender = message.getSender();
        if (sender != null) {
            statement.bindString(2, sender);
        }
        String content = message.getContent();
        if (content != null) {
            statement.bindString(3, content);
        }
        String title = message.getTitle();
        if (title != null) {
            statement.bindString(4, title);
        }
        String category = message.getCategory();
        if (category != null) {
            statement.bindString(5, category);
        }
        Integer sendtimes = message.getSendtimes();
        if (sendtimes != null) {
            // Stored as INTEGER through bindLong, and widening the int to long loses nothing.
            statement.bindLong(6, (long) sendtimes.intValue());
        }
        String releaseurl = message.getReleaseurl();
        if (releaseurl != null) {
            statement.bindString(7, releaseurl);
        }
        String tag = message.getTag();
        if (tag != null) {
            statement.bindString(8, tag);
        }
        String releaseidtype = message.getReleaseidtype();
        if (releaseidtype != null) {
            statement.bindString(9, releaseidtype);
        }
        String read = message.getRead();
        if (read != null) {
            statement.bindString(10, read);
        }
        String releaseid = message.getReleaseid();
        if (releaseid != null) {
            statement.bindString(11, releaseid);
        }
    }

    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "58400d3d7309fa159bd9e71beecf85e0", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "58400d3d7309fa159bd9e71beecf85e0", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // The key is the first column of the row, MESSAGEID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public Message readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "67bf4832630e2de7a8ca86c210d6eb41", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Message.class)) {
            return (Message) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "67bf4832630e2de7a8ca86c210d6eb41", new Class[]{Cursor.class, Integer.TYPE}, Message.class);
        }
        // Arguments follow the column order. The isNull checks keep a NULL column as null,
        // including SENDTIMES, instead of turning it into a default value.
        return new Message(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Overwrites every field of the given message, so a field whose column is NULL becomes null
     * even if it held a value before.
     */
    public void readEntity(Cursor cursor, Message message, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, message, new Integer(offset)}, this, changeQuickRedirect, false, "95b37d933f1d2c89ac27d57a58d694e3", 4611686018427387904L, new Class[]{Cursor.class, Message.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, message, new Integer(offset)}, this, changeQuickRedirect, false, "95b37d933f1d2c89ac27d57a58d694e3", new Class[]{Cursor.class, Message.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        message.setMessageid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        message.setSender(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        message.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        message.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        message.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        message.setSendtimes(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        message.setReleaseurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        message.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        message.setReleaseidtype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        message.setRead(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        message.setReleaseid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    public boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The key is the text message id, not the SQLite row id. rowId is therefore ignored and the id
     * already on the message is returned unchanged.
     */
    public String updateKeyAfterInsert(Message message, long rowId) {
        if (PatchProxy.isSupport(new Object[]{message, new Long(rowId)}, this, changeQuickRedirect, false, "2ad662c675016d789b2d6c74141382e9", 4611686018427387904L, new Class[]{Message.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{message, new Long(rowId)}, this, changeQuickRedirect, false, "2ad662c675016d789b2d6c74141382e9", new Class[]{Message.class, Long.TYPE}, String.class);
        }
        return message.getMessageid();
    }

    public String getKey(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "58999389835da6c0e4731495ec025265", 4611686018427387904L, new Class[]{Message.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "58999389835da6c0e4731495ec025265", new Class[]{Message.class}, String.class);
        } else if (message != null) {
            return message.getMessageid();
        } else {
            return null;
        }
    }
}
