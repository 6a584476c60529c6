package com.calrevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsHelper extends SQLiteOpenHelper {

	private static final String CREATETABLE = "create table statistics"
			+ "(id string, ip string, url string, status string, "
			+ "error string, calldate string, deviceid string, time string, forurl string)";
	public static final String STAT_DB_NAME = "statistic.db";
	public static final String STAT_TABLE_NAME = "statistics";
	/**
	 * Passed to SQLiteOpenHelper. Raising it sends an existing database file through onUpgrade.
	 */
	public static final int VERSION = 2;

	private static StatisticsHelper mInstance = null;

	public StatisticsHelper(Context context){
		super(context, STAT_DB_NAME, null, VERSION);
	}

	/**
	 * Synchronized so concurrent first calls build only one helper. The public constructor can
	 * still make others.
	 */
	public static synchronized StatisticsHelper getInstance(Context context){
		if (mInstance == null) {
			mInstance = new StatisticsHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db){
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@SuppressWarnings("unused")
	private void deleteDB(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + STAT_DB_NAME);
	}

}
