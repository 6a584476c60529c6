package com.calrevex.db;

import android.content.Context;
import android.database.Cursor;

/**
 * Singleton over AbstractDatabaseHelper that supplies the schema, name and version. Every method
 * below calls open(context) before it touches mDb.
 */
public class CalrevexDatabaseHelper extends AbstractDatabaseHelper {
	
	/**
	 * Set by the first getInstance or init call and kept after that. The context from that first
	 * call is the one every later open uses.
	 */
	private static CalrevexDatabaseHelper instance=null;
	
	/**
	 * 数据库名称
	 */
	private String databaseName = "Calrevex.db";
	
	/**
	 * 日志标记
	 */
	private String tag = "Gerawa_database";
	
	/**
	 * 数据库版本
	 */
	private int databaseVersion = 6;
	
	private Context context;
	
	private CalrevexDatabaseHelper(Context paramContext) {
		context = paramContext;
	}

	@Override
	protected String[] createDBTables() {
		String[] sqls = null;
		// WALADRAFT keys on ID plus MEMBERID, so the same draft ID can exist once per member.
		// Column order here fixes the cursor indexes readers use; for example, CITY index 1 is
		// CITYCODE.
		sqls = new String[] { 
				"CREATE TABLE IF NOT EXISTS MOVIE(ID VARCHAR(20) PRIMARY KEY," +
						"MOVIENAME VARCHAR(40)," +
						"LOGO VARHCHAR(100)," +
						"HLOGO VARHCHAR(100)," +
						"DIRECTOR VARHCHAR(50)," +
						"ACTOR VARHCHAR(50)," +
						"HIGHLIGHT VARHCHAR(100)," +
						"GCEDITION VARHCHAR(20)," +
						"LENGTH VARHCHAR(20)," +
						"LANGUAGE VARHCHAR(10)," +
						"GENERALREMARK VARHCHAR(5)," +
						"ENGLISHNAME VARHCHAR(50)," +
						"ISHOT VARHCHAR(5)," +
						"PLAYDATEDES VARHCHAR(50)," +
						"SHOWWRITEWALATIP VARHCHAR(5)," +
						"USERPLAYENDDATE VARHCHAR(50))",
				"CREATE TABLE IF NOT EXISTS CINEMA(ID VARCHAR(20) PRIMARY KEY," +
						"CINEMANAME VARCHAR(40)," +
						"ADDRESS VARCHAR(50)," +
						"POINTX VARHCHAR(20)," +
						"POINTY VARHCHAR(20)," +
						"BPOINTX VARHCHAR(20)," +
						"BPOINTY VARHCHAR(20))", 
				"CREATE TABLE IF NOT EXISTS USERINFO(ID VARCHAR(20) PRIMARY KEY," +
						"NICKNAME VARCHAR(40)," +
						"MOBILE VARCHAR(20)," +
						"EMAIL VARHCHAR(50)," +
						"HEADPIC VARHCHAR(100)," +
						"CITYNAME VARHCHAR(20)," +
						"POINTVALUE VARHCHAR(10)," +
						"BANLANCE VARCHAR(10)," +
						"WABI VARHCHAR(10)," +
						"SEX VARHCHAR(5)," +
						"BANKCHARGE VARHCHAR(10)," +
						"BINDMOBILE VARHCHAR(5)," +
						"MEMBERENCODE VARHCHAR(100)," +
						"PERSONDES VARHCHAR(500))", 
				"CREATE TABLE IF NOT EXISTS CITY(ID INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "CITYCODE VARCHAR(10),"
						+ "CITYNAME VARHCHAR(20)," 
						+ "SHORTNAME VARHCHAR(20),"
						+ "PROVINCENAME VARHCHAR(20))",
				"CREATE TABLE IF NOT EXISTS WALADRAFT(ID VARCHAR(20),"
						+ "TAG VARCHAR(10),"
						+ "TITLE TEXT,"
						+ "BODY TEXT,"
						+ "PICLIST VARCHAR(500),"
						+ "MARK VARCHAR(5),"
						+ "MARKINT INTEGER,"
						+ "SPOILER INTEGER,"
						+ "ADDTIME INTEGER,"
						+ "STATE INTEGER,"
						+ "MEMBERID VARCHAR(20),"
						+ "NICKNAME VARCHAR(50),"
						+ "LOGO VARCHAR(100),"
						+ "PRIMARY KEY(ID, MEMBERID))",
				"CREATE TABLE IF NOT EXISTS MESSAGE(MESSAGEID VARCHAR(20) PRIMARY KEY,"
						+ "SENDER TEXT,"
						+ "CONTENT TEXT,"
						+ "TITLE TEXT,"
						+ "CATEGORY VARCHAR(10),"
						+ "SENDTIMES INTEGER,"
						+ "RELEASEURL VARCHAR(20),"
						+ "TAG VARCHAR(10),"
						+ "RELEASEIDTYPE VARCHAR(10),"
						+ "READ TEXT,"
						+ "RELEASEID VARCHAR(10))",
				"CREATE TABLE IF NOT EXISTS FRIENDCOMMENT(ID VARCHAR(20) PRIMARY KEY,OBJ TEXT)",
				"CREATE TABLE IF NOT EXISTS SQUARECOMMENT(ID VARCHAR(20) PRIMARY KEY,OBJ TEXT)",
				"CREATE TABLE IF NOT EXISTS ACTOR(ID VARCHAR(20) PRIMARY KEY,"
						+ "HEADLOGO TEXT,"
						+ "HLOGO TEXT,"
						+ "NAME TEXT,"
						+ "ROLENAME TEXT,"
						+ "ENGLISHNAME TEXT,"
						+ "INTRO TEXT,"
						+ "BIRTHDAY TEXT)",
			     "CREATE TABLE IF NOT EXISTS searchrecord(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT)" };
		return sqls;
	}
	
	@Override
	protected String[] dropDBTables() {
		String[] sqls = null;
		// Holds one drop per table created in createDBTables, so a table added there needs a line
		// here too.
		sqls = new String[] {
				"DROP TABLE IF EXISTS MOVIE", 
				"DROP TABLE IF EXISTS CINEMA", 
				"DROP TABLE IF EXISTS USERINFO",
				"DROP TABLE IF EXISTS CITY",
				"DROP TABLE IF EXISTS WALADRAFT", 
				"DROP TABLE IF EXISTS MESSAGE",
				"DROP TABLE IF EXISTS FRIENDCOMMENT",
				"DROP TABLE IF EXISTS SQUARECOMMENT",
				"DROP TABLE IF EXISTS ACTOR",
				"DROP TABLE IF EXISTS searchrecord"};
		return sqls;
	}
	
	@Override
	protected String getDatabaseName() {
		return databaseName;
	}

	@Override
	protected int getDatabaseVersion() {
		return databaseVersion;
	}

	@Override
	protected String getTag() {
		return tag;
	}
	
	/**
	 * Contexts passed after the first call are ignored.
	 */
	public static CalrevexDatabaseHelper getInstance(Context context){
		if(instance==null){
			instance = new CalrevexDatabaseHelper(context);
		}
		return instance;
	}
	
	/**
	 * Does the same as getInstance without returning the helper, so it can be created early.
	 */
	public static void init(Context context){
		if(instance==null){
			instance = new CalrevexDatabaseHelper(context);
		}
	}
	
	public void execSQL(String sql,Object[] args){
		open(context);
		mDb.execSQL(sql, args);
	}
	
	/**
	 * Runs the statements in array order, statement i with parameter row i. Does nothing for null
	 * or empty sqls. paramss needs at least sqls.length rows, or indexing throws. A failing
	 * statement stops the loop and skips the rest.
	 */
	public void execSQL(String[] sqls,Object[][] paramss){
		if(sqls==null || sqls.length==0)
			return;
		open(context);
		for (int i=0;i<sqls.length;i++) {
			String sql = sqls[i];
			mDb.execSQL(sql, paramss[i]);
		}
	}
	
	public void execSQL(String sql){
		open(context);
		mDb.execSQL(sql);
	}
	
	public Cursor rawQuery(String sql,String[] selectionArgs){
		open(context);
		return mDb.rawQuery(sql, selectionArgs);
	}

	public Cursor query(String table,String[] columns,String selection,String[] selectionArgs, String groupBy,String having,String orderBy){
		open(context);
		return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
	
	public void delete(String table,String whereClause, String[] whereArgs){
		open(context);
		mDb.delete(table, whereClause, whereArgs);
	}

}
