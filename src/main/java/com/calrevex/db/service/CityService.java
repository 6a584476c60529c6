package com.calrevex.db.service;

import android.content.Context;
import android.database.Cursor;

import com.calrevex.db.CalrevexDatabaseHelper;
import com.calrevex.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CityService implements BaseService<City> {
	
	/**
	 * 数据库工具类
	 */
	private CalrevexDatabaseHelper mHelper;

	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static CityService getInstance(Context context){
		
		if(instance == null){
			instance = new CityService(context);
		}
		return instance;
	}
	
	/**
	 * 单例
	 */
	private static CityService instance;
	
	private CityService(Context context){
		mHelper = CalrevexDatabaseHelper.getInstance(context);
	}
	
	@Override
	public void save(City city) {
		String sql = "insert into city(citycode,cityname,shortname,provincename)" + "values(?,?,?,?)";
		Object[] paramss = {city.citycode,city.cityname,city.shortname,city.provincename};
		mHelper.execSQL(sql, paramss);
	}
	
	/**
	 * Saves every city through one array execSQL call, with one statement and one four-value row
	 * per city. A null or empty array does nothing. Synchronized on this service, so two array
	 * saves do not run at once.
	 */
	public synchronized void save(City[] citys){
		if (citys != null && citys.length != 0) {
			String[] sqls = new String[citys.length];
			Object[][] paramss = new Object[citys.length][4];
			for (int i = 0; i < citys.length; i++) {
				String sql2 = "insert into city(citycode,cityname,shortname,provincename)" + "values(?,?,?,?)";
				sqls[i] = sql2;
				paramss[i][0] = citys[i].citycode;
				paramss[i][1] = citys[i].cityname;
				paramss[i][2] = citys[i].shortname;
				paramss[i][3] = citys[i].provincename;
			}
			mHelper.execSQL(sqls, paramss);
		}
	}
	
	/**
	 * Returns each province name once, ordered by id. "id > 0" matches every row because
	 * AUTOINCREMENT ids start at 1. The array is sized from getCount before reading, so there is
	 * exactly one slot per group.
	 */
	public String[] getProvinces(){
		String[] columns={"provincename"};
		String selection = "id > ?";
		String[] selectionArgs={"0"};
		String groupBy = "provincename";
		String having = null;
		String orderBy = "id";
		Cursor c = mHelper.query("city",columns,selection,selectionArgs,groupBy,having,orderBy);
		String[] provinces=new String[c.getCount()];
		int i=0;
		while(c.moveToNext()){
			provinces[i]=c.getString(0);
			i++;
		}
		c.close();
		return provinces;
	}

	@Override
	public void delete(Integer id) {
	}

	@Override
	public void update(City city) {
	}

	@Override
	public City find(Integer id) {
		return null;
	}
	
	public City getCity(String cityName){
		City city = null;
		String selection ="cityname =?";
		String[] selectionArgs={cityName};
		Cursor cursor=mHelper.query("city",null, selection, selectionArgs, null, null, null);
		// With null columns the cursor follows the CITY column order: index 0 is ID, and 1 to 4
		// are CITYCODE, CITYNAME, SHORTNAME and PROVINCENAME. Only the first matching row is read,
		// and no match returns null.
		while(cursor.moveToNext()){
			city = new City();
			city.citycode=cursor.getString(1);
			city.cityname=cursor.getString(2);
			city.shortname=cursor.getString(3);
			city.provincename=cursor.getString(4);
			break;
		}
		cursor.close();
		return city;
	}
	
	public Vector<City> getCityList(String provinceName){
		String selection ="provincename like ?";
		// Substring match. An empty name matches every row, and a null name becomes the pattern
		// "%null%".
		String[] selectionArgs={"%"+provinceName+"%"};
		Cursor cursor=mHelper.query("city",null, selection, selectionArgs, null, null, null);
		City city = null;
		Vector<City> cityList=new Vector<City>();
		while(cursor.moveToNext()){
			city = new City();
			city.citycode=cursor.getString(1);
			city.cityname=cursor.getString(2);
			city.shortname=cursor.getString(3);
			city.provincename=cursor.getString(4);
			cityList.add(city);
		}
		cursor.close();
		return cityList;
	}
	
	public List<City> getCityLike(String cityName){
		// The same term is matched against city name, province name and short name. A row is
		// returned once even when several fields match.
		String selection ="cityname like ? or provincename like ? or shortname like ?";
		String[] selectionArgs={"%"+cityName+"%","%"+cityName+"%","%"+cityName+"%"};
		Cursor cursor=mHelper.query("city",null, selection, selectionArgs, null, null, null);
		City city = null;
		Vector<City> cityList=new Vector<City>();
		while(cursor.moveToNext()){
			city = new City();
			city.citycode=cursor.getString(1);
			city.cityname=cursor.getString(2);
			city.shortname=cursor.getString(3);
			city.provincename=cursor.getString(4);
			cityList.add(city);
		}
		cursor.close();
		return cityList;
	}
	
	@Override
	public List<City> getData(long start, long end, String option) {
		return null;
	}

	@Override
	public List<City> getAllData() {
		Cursor cursor=mHelper.query("city",null, null, null, null, null, null);
		City city = null;
		List<City> cityList=new ArrayList<City>();
		while(cursor.moveToNext()){
			city = new City();
			city.citycode=cursor.getString(1);
			city.cityname=cursor.getString(2);
			city.shortname=cursor.getString(3);
			city.provincename=cursor.getString(4);
			cityList.add(city);
		}
		cursor.close();
		return cityList;
	}
	
	/**
	 * 删除全部
	 */
	public void deleteAll(){
		// Removes rows only. AUTOINCREMENT keeps counting, so ids after a reinsert start above the
		// old maximum.
		mHelper.execSQL("delete from city");
	}

	@Override
	public int getCount() {
		return 0;
	}

}
