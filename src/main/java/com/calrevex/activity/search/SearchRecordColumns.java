package com.calrevex.activity.search;

import android.provider.BaseColumns;

/**
 * 数据库表 列名
 */
public class SearchRecordColumns implements BaseColumns {
	/**
	 * The order is _ID, key, recordtype. The constants declared below are compile-time constants,
	 * so they already hold their values here and are not null.
	 */
	public final static String[] COLUMNS = { SearchRecordColumns._ID,
			SearchRecordColumns.COLUMN_NAME_KEY,
			SearchRecordColumns.COLUMN_NAME_RECORDTYPE, };

	public static final String COLUMN_NAME_KEY = "key";

	public static final String COLUMN_NAME_RECORDTYPE = "recordtype";
}
