package com.calrevex.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import unnamed.BaiduLocationListener;

/**
 * City, GPS and location fields are static, so they outlive the instance that stopLocRequest
 * clears.
 */
public class LocationUtil {
	private static LocationUtil instence;
	public Context context;
	public final static String GPS_POINTX="GPS_POINTX";
	public final static String GPS_POINTY="GPS_POINTY";
	private static final String TAG = LocationUtil.class.getSimpleName();
	public static boolean block=false;
	public static String CITYNAME=""; // 当前城市名
	public static String CITYCODE=""; // 当前城市Code
	public static String GPS_CITYNAME = ""; // GPS所在城市名
	public static String GPS_CITYCODE = ""; // GPS所在城市code
	
	public static BDLocation bdLocation;
	
	private LocationClient mLocationClient = null;
	private BDLocationListener mylistener = new BaiduLocationListener(this);
	
	private LocationUtil(Context context){
		this.context = context;
	}
	/*
	 *单例模式
	 *如何必须获取地理位置信息调用此方法
	 */
	public static LocationUtil getInstence(Context context){
		// Only the first caller's context is kept. Later contexts are ignored until stopLocRequest
		// drops the instance.
		if(instence==null){
			instence= new LocationUtil(context);
			instence.initBaiduLocArgs();
		}
		return instence;
	}
	
	public static void setCityName(Context context, String cityName) {
		CITYNAME=cityName;
		Tools.writePreferences(context, "city_name", cityName);
	}
	public static void setCityCode(Context context, String cityCode) {
		CITYCODE=cityCode;
		// getCityCode returns Constant.APP_CITYCODE before CITYCODE, so both must be set together.
		Constant.APP_CITYCODE=CITYCODE;
		Tools.writePreferences(context, "city_code", cityCode);
	}
	
	/**
	 * 如果调用此方法获取当前地址，保证百度地图已经初始化并获取地址信息
	 * @param context
	 */
	public static String getAddress(Context context){
		if(bdLocation!=null)
		return bdLocation.getAddrStr();
		return "";
	}
	
	public static BDLocation getLocation(){
		return bdLocation;
	}
	
	public static String getCityName(Context context){
		// Falls back to the stored preference, then to "上海". With a null context a blank name
		// stays blank.
		if(StringUtils.isBlank(CITYNAME) && context!=null)
			CITYNAME=Tools.readPreferences(context, "city_name", "上海");
		return CITYNAME;
	}

	public static String getCityCode(Context context) {
		// The stored code is read only when both the constant and CITYCODE are blank. Otherwise
		// the default is "310000".
		if(StringUtils.isBlank(Constant.APP_CITYCODE)){
			if(StringUtils.isBlank(CITYCODE) && context!=null)
				CITYCODE=Tools.readPreferences(context, "city_code", "310000");
			Constant.APP_CITYCODE=CITYCODE;
		}
		return Constant.APP_CITYCODE;
	}
	
	public static String getGpsCityName(){
		return GPS_CITYNAME;
	}
	
	public static String getGpsCityCode(){
		return GPS_CITYCODE;
	}
	public static boolean isCityDifferent(){
		if(StringUtils.isNotBlank(GPS_CITYCODE)&&StringUtils.isNotBlank(CITYCODE)&&(!GPS_CITYCODE.equals(CITYCODE))){
			return true;
		}
		return false;
	}
	
	public static double getLongitude(){
		if(bdLocation != null)
		return bdLocation.getLongitude();
		// 0 means no fix yet, which cannot be told apart from a real coordinate of 0.
		return 0;
	}
	
	public static double getLatitude(){
		if(bdLocation != null)
		return bdLocation.getLatitude();
		return 0;
	}
	
	public void initBaiduLocArgs(){
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(mylistener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); 
		// While started, the client delivers a location every 3000 ms, not only on request.
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Loads the stored city code and name so they can be read before the first fix.
		getCityCode(context);
		getCityName(context);
	}
	
	public void startLocRequest(){
		if(mLocationClient == null){
			initBaiduLocArgs();
		}
		// start runs only once, while requestLocation runs on every call.
		if(!mLocationClient.isStarted()){
			mLocationClient.start();
		}
		block=false;
		mLocationClient.requestLocation();
	}
	
	public static void stopLocRequest(){
	    // block stays true from here until the next startLocRequest.
	    block=true;
		if(instence!=null){
			try{
				// The instance is dropped only if the client had started. Otherwise the singleton
				// and its context remain.
				if(instence!=null&&instence.mLocationClient!=null&&instence.mLocationClient.isStarted()){
					instence.mLocationClient.stop();
					instence.mLocationClient.unRegisterLocationListener(instence.mylistener);
					instence.mLocationClient=null;
					instence=null;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
