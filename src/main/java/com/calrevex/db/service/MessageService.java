package com.calrevex.db.service;

import android.content.Context;
import android.database.Cursor;

import com.calrevex.db.CalrevexDatabaseHelper;
import com.calrevex.model.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

/**
 * Singleton over the shared database helper. Every write and read goes through the one helper from
 * the first context passed in.
 */
public class MessageService implements BaseService<Message> {

	private CalrevexDatabaseHelper mHelper;
	/**
	 * volatile so the double-checked lock in getInstance never hands out a partly built instance.
	 */
	private volatile static MessageService instance;
	private static Context mContext;

	private MessageService(Context context) {
		mHelper = CalrevexDatabaseHelper.getInstance(context);

	}

	/**
	 * 双检锁 懒汉模式
	 */
	public static MessageService getInstance(Context context) {
		// Replaced on every call, so the save methods open the database with the most recent
		// caller's context, not the one the helper was built with.
		mContext = context;
		if (instance == null) {
			synchronized (MessageService.class) {
				if (instance == null) {
					instance = new MessageService(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void save(Message message) {
		Cursor mCursor = null;
		try {
			mHelper.open(mContext);
			mHelper.mDb.beginTransaction();
			String[] params = { message.messageID };
			mCursor = mHelper.query("message", null,
					"MESSAGEID =?", params, null, null, null);
			// An existing row gets its other columns overwritten; messageID goes last to fill the
			// where clause.
			if (mCursor.moveToNext()) {
				Object[] bindArgs = { message.sender, message.content,
						message.title, message.category, message.sendTimes,
						message.releaseURL, message.tag, message.releaseIDType,
						message.read, message.releaseID, message.messageID };
				mHelper.mDb
						.execSQL(
								"update message set sender=?,content=?,title=?,category=?,sendTimes=?,releaseURL=?,tag=?,releaseIDType=?,read=?,releaseID=? where messageid=?",
								bindArgs);
			} else {
				// Order matches the insert column list: messageid first, then the same fields as the
				// update.
				Object[] bindArgs = { message.messageID, message.sender,
						message.content, message.title, message.category,
						message.sendTimes, message.releaseURL, message.tag,
						message.releaseIDType, message.read,
						message.releaseID, };
				mHelper.mDb
						.execSQL(
								"insert into message(messageid,sender,content,title,category,sendTimes,releaseURL,tag,releaseIDType,read,releaseID)values(?,?,?,?,?,?,?,?,?,?,?)",
								bindArgs);
			}
			mHelper.mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			// Runs after the cursor is closed, and also on failure, where it rolls back.
			mHelper.mDb.endTransaction();
		}
	}

	/**
	 * Saves a whole list in one transaction, so one failing message rolls back every message in
	 * the batch. A null or empty list returns before anything is opened or logged. This version
	 * keys on the messageid column and always stores read as 1.
	 */
	public void save(List<Message> entity) {
		if (entity == null || entity.size() <= 0)
			return;
		Cursor mCursor = null;
		long startTime = System.currentTimeMillis();
		try {
			mHelper.open(mContext);
			mHelper.mDb.beginTransaction();
			for (Message message : entity) {
				String[] params = { message.messageID };
				// the previous message's cursor is no longer needed
				if (mCursor != null) {
					mCursor.close();
				}
				mCursor = mHelper
						.query("message", null, "MESSAGEID = ? ", params, null, null, null);
				if (mCursor.moveToNext()) {
					Object[] bindArgs = { message.sender, message.content,
							message.title, message.category, message.sendTimes,
							message.releaseURL, message.tag,
							message.releaseIDType, 1, message.releaseID,
							message.messageID };
					mHelper.mDb
							.execSQL(
									"update message set sender=?,content=?,title=?,category=?,sendTimes=?,releaseURL=?,tag=?,releaseIDType=?,read=?,releaseID=? where messageid=?",
									bindArgs);
				} else {
					Object[] bindArgs = { message.messageID, message.sender,
							message.content, message.title, message.category,
							message.sendTimes, message.releaseURL, message.tag,
							message.releaseIDType, 1, message.releaseID };
					mHelper.mDb
							.execSQL(
									"insert into message(messageid,sender,content,title,category,sendTimes,releaseURL,tag,releaseIDType,read,releaseID)values(?,?,?,?,?,?,?,?,?,?,?)",
									bindArgs);
				}
			}
			mHelper.mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			mHelper.mDb.endTransaction();
		}
		// Logged after the finally block, so it runs only when the batch was saved.
		LogUtils.log("db",
				"insert " + entity.size() + " messages cost : "
						+ (System.currentTimeMillis() - startTime));
	}

	@Override
	public void update(Message entity) {
	}

	@Override
	public void delete(Integer id) {
	}

	public void deleteAllData() {
		mHelper.delete("message", null, null);
	}

	@Override
	public Message find(Integer id) {
		return null;
	}

	/**
	 * Returns null both when no row has this id and when the query throws.
	 */
	public Message find(String messageID) {
		Cursor mCursor = null;
		try {
			String[] params = { messageID };
			mCursor = mHelper.query("message", null,
					"MESSAGEID = ?", params, null, null, null);
			Message message = null;
			// Reads columns by position: 0 id, 1 sender, 2 content, 3 title, 4 category, 5
			// sendTimes, 6 releaseURL, 7 tag, 8 releaseIDType, 9 read, 10 releaseID. Changing the
			// table's column order breaks this mapping.
			if (mCursor.moveToNext()) {
				message = new Message();
				message.messageID = mCursor.getString(0);
				message.sender = mCursor.getString(1);
				message.content = mCursor.getString(2);
				message.title = mCursor.getString(3);
				message.category = mCursor.getString(4);
				message.sendTimes = mCursor.getString(5);
				message.releaseURL = mCursor.getString(6);
				message.tag = mCursor.getString(7);
				message.releaseIDType = mCursor.getString(8);
				message.read = mCursor.getInt(9);
				message.releaseID = mCursor.getString(10);
			}
			return message;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public List<Message> getData(final long from, final long to, String orderby) {
		return null;
	}

	/**
	 * Unlike find, exceptions are not caught here and reach the caller.
	 */
	@Override
	public List<Message> getAllData() {
		List<Message> feedList = new ArrayList<Message>();
		Cursor mCursor = null;
		try {
			mCursor = mHelper.query("message", null, null,
					null, null, null, "SENDTIMES DESC");
			// Uses the same positional column mapping as find(String).
			while (mCursor.moveToNext()) {
				Message message = new Message();
				message.messageID = mCursor.getString(0);
				message.sender = mCursor.getString(1);
				message.content = mCursor.getString(2);
				message.title = mCursor.getString(3);
				message.category = mCursor.getString(4);
				message.sendTimes = mCursor.getString(5);
				message.releaseURL = mCursor.getString(6);
				message.tag = mCursor.getString(7);
				message.releaseIDType = mCursor.getString(8);
				message.read = mCursor.getInt(9);
				message.releaseID = mCursor.getString(10);
				feedList.add(message);
			}
		} finally {
			mCursor.close();
		}
		return feedList;
	}

}
