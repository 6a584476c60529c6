package org.teldetix.playsdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Field;

import org.teldetix.playsdk.model.SystemProfile;

/**
 * Static holder for the device profile and volumes. init must run before any other member, since
 * every method reads mContext or mProfile.
 */
public class ConstansManager {
	public static Context mContext;
	public static int mADSVolume;
	public static int mCurrentVolume;
	public static int MAX_VOLUME;
	public static SystemProfile mProfile;
	

	/**
	 * Returns 0 when external storage is not mounted or StatFs throws. The size is available
	 * blocks times block size in bytes, e.g. 1000 blocks of 4096 bytes gives 4,096,000.
	 */
	public static long getAvailableExternalMemorySize(){
		long avaiSize = 0;
		try {  
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
			    String  sdcard = Environment.getExternalStorageDirectory().getPath();
			    StatFs statFs = new StatFs(sdcard);
			    long blockSize = statFs.getBlockSize();
			    long blocks = statFs.getAvailableBlocks();
			    avaiSize = blocks*blockSize;
			    
			} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)){ 
				
			}
		} catch(Exception x){
		     
		}
		return avaiSize;
	}
	 //获取手机可用内存的大小，单位Byte
    public static long getAvailableInternalMemorySize() {
            File dataDir = Environment.getDataDirectory();
            StatFs mStatFs = new StatFs(dataDir.getPath());
            long mAvailableBlock = mStatFs.getAvailableBlocks();
            long mStep = mStatFs.getBlockSize();
            return mAvailableBlock * mStep;
    }

	public static void init(Context context) {
		mContext = context;
		mProfile = new SystemProfile();
		  AudioManager audio = (AudioManager) mContext
	                .getSystemService(Context.AUDIO_SERVICE);
		  MAX_VOLUME = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	      mCurrentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        Context mContext=getContext();
        
        // network is first set to the active connection's type name, then overwritten below by
        // NetWorkTypeUtils.
        getAvailableNetWorkInfo();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);  
        mProfile.imei = tm.getDeviceId();
        mProfile.macAddr = getAvailableInfo();
        mProfile.openUDID = getAvailableOpenUDID(mContext);
        // imei falls back to the hashed MAC, then to the open UDID, whenever the previous value is
        // empty.
        if(StringUtils.isEmpty(mProfile.imei))
        	mProfile.imei = mProfile.macAddr;
        if(StringUtils.isEmpty(mProfile.imei))
        	mProfile.imei = mProfile.openUDID;
        
        mProfile.v_m = "2.0";
        mProfile.idfv = IDFVUtility.getUUID(mContext);
        mProfile.os = android.os.Build.VERSION.RELEASE;
        mProfile.ua = android.os.Build.MODEL;
        mProfile.operator  = tm.getNetworkOperator();
        mProfile.operator_name   = tm.getNetworkOperatorName();
        mProfile.imsi  = tm.getSubscriberId();
        mProfile.network = NetWorkTypeUtils.getNetWorkType(mContext);
        
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); 
        mProfile.screen_width = dm.widthPixels;
        mProfile.screen_height = dm.heightPixels;
        mProfile.density = dm.density;
        mProfile.densityDp = dm.densityDpi;
        
        // Status bar height is read by reflection on an internal dimen. If that fails,
        // heightWithOutStatus keeps its default and only a stack trace is printed.
        try { 
            Class<?> c = Class.forName("com.android.internal.R$dimen"); 
            Object obj = c.newInstance(); 
            Field field = c.getField("status_bar_height"); 
            int x = Integer.parseInt(field.get(obj).toString());
            int statusBarHeight = getContext().getResources().getDimensionPixelSize(x); 
           
            mProfile.heightWithOutStatus = mProfile.screen_height- statusBarHeight;
        } catch (Exception e1) { 
            e1.printStackTrace(); 
        }
		 
		  
	}
	
	public static void getAvailableNetWorkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
                mProfile.network =info.getTypeName();
        }
}
	
	private static String  getAvailableOpenUDID(Context mContext) {
		if (!OpenUDID_manager.isInitialized())
			OpenUDID_manager.sync(mContext);
		return OpenUDID_manager.getOpenUDID();
	}
	
	/**
	 * Returns StringUtils.md5 of the upper-cased MAC, lower-cased, or an empty string when no MAC
	 * is available.
	 */
	private static String  getAvailableInfo() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		if (info != null && !StringUtils.isEmpty(info.getMacAddress()))
			return StringUtils.md5(info.getMacAddress().toUpperCase()).toLowerCase();
		return "";
	}
	  
	public static Context getContext() {
		return mContext;
	}
	
	/**
	 * Both setters write to the music stream with no flags, so the last call wins. The field only
	 * records the value last sent.
	 */
	public static void setVolume(int mVolume){
		ConstansManager.mCurrentVolume=mVolume;
		AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC,mCurrentVolume,0);
		
	}
	public static void setAdsVolume(int volume) {
		ConstansManager.mADSVolume=volume;
		AudioManager audio = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC,mADSVolume,0);
		
	}
	
}
