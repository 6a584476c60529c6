/*
 * Builds request URLs for album, ad and recommendation queries plus several fixed endpoints, and
 * appends the shared ConstansManager profile string to each built URL. The album URLs depend on
 * two pieces of static state: whether the FFMpeg libraries are loaded, and a rate-format string
 * that readRateFormat caches in memory and in shared preferences. A rate format starting with "32"
 * is the mp4-only case, which also forces libsNotLoaded to true.
 */
package org.teldetix.playsdk.http;

import com.media.ffmpeg.FFMpeg;

import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.SharedPreferencesFactory;
import org.teldetix.playsdk.utils.StringUtils;
import org.velreren.android.coreplayer.utils.HelpFunction;

public class URLContainer {
	
	/**
	 * 缓存的分辨率格式
	 */
	private static String rateFormat;
	/**
	 * Each getAlbum call resets this from FFMpeg first, but readRateFormat can switch it to true
	 * later in the same call.
	 */
	private static boolean libsNotLoaded;
	
	public static final String EQ = "?";
	public static final String EN = "=";

	/**
	 * 取得分辨率格式
	 * @return
	 */
	private static String readRateFormat(){
		// Lookup order is the static cache, then the KEY_RATE preference, then probing through
		// HelpFunction, which also stores a CPU clock guess; the result is saved so later calls
		// skip the probe.
		if(StringUtils.isEmpty(rateFormat)) rateFormat = SharedPreferencesFactory.get("KEY_RATE", "");
		if(StringUtils.isEmpty(rateFormat)){
			try{
				HelpFunction helpFunction = new HelpFunction();
				rateFormat = helpFunction.getTSTypeFormat();
				SharedPreferencesFactory.set("KEY_CPULOCK", helpFunction.guessCpuClock());
			}catch(Exception ex){
				rateFormat = "32,1"; //出错就只取mp4
			}
			SharedPreferencesFactory.set("KEY_RATE", rateFormat);
		}
		// Only ever sets the flag to true; it never clears it.
		if(rateFormat.startsWith("32")) libsNotLoaded = true;
		return rateFormat;
			
	}
	/**
	 * 得到获取专辑及播放信息的url串
	 * @return
	 */
	public static String getAlbum(String albumId){
		if(!FFMpeg.getInstance().isLoadLibs()){
			libsNotLoaded =  true;
		}else{
			libsNotLoaded = false;
		}
		// wts is evaluated before b and js, so when the libs are loaded but the rate format starts
		// with "32", readRateFormat sets libsNotLoaded mid-expression. The same URL then carries
		// b=1 and js=0 next to a non-empty wts.
		return "http://media.example/php/xyz/entry/" + "nebula.php?"
				+ ConstansManager.mProfile.toString() +
				"&wts="+(libsNotLoaded?"":StringUtils.encoding(readRateFormat()))+
				"&user_res="+SharedPreferencesFactory.get("KEY_USER_RATE", 0)+"&b="+(libsNotLoaded?1:0)+"&js="+(libsNotLoaded?0:1)+"&ad=2&ad_str=1" +
						"&x=7"+
				"&w=1" +
				"&playurl=" + StringUtils.encoding(albumId);
	}
	
	/**
	 * 得到获取专辑及播放信息的url串
	 * @return
	 */
	public static String getAlbum(String albumId, int next, String block){

		if(!FFMpeg.getInstance().isLoadLibs()){
			libsNotLoaded =  true;
		}else{
			libsNotLoaded = false;
		}
		
		// An empty block adds the ad parameters and sends x=7, while a non-empty block omits them
		// and sends x=6. wts is built before js and b here too, so the same mid-expression flag
		// change applies.
		return "http://media.example/php/xyz/entry/" + "nebula.php?"
				+ ConstansManager.mProfile.toString() +
				"&many_id="+albumId+
				"&other="+next+
				"&wts="+(libsNotLoaded?"":StringUtils.encoding(readRateFormat()))+
				"&w=1" +
				"&js=" +(libsNotLoaded?0:1)+
				"&user_res="+SharedPreferencesFactory.get("KEY_USER_RATE", 0)+"&b="+(libsNotLoaded?1:0)+"" +
				"&block="+block+
				(StringUtils.isEmpty(block)?"&ad=2&ad_str=1":"")+
				"&x="+(StringUtils.isEmpty(block)?7:6);
		
	}
	
	
	/**
	 * 得到获取广告信息的url串
	 * @param slotIds
	 * @return
	 */
	public static String getAdsInfo(String slotIds){
				
		// slotIds is URL-encoded as a single value, so several ids sent together travel as one
		// slotid parameter alongside batch=1.
		return "http://ads.example/api/getNewAdInfo?"+ConstansManager.mProfile.toString()+
				"&slotid="+StringUtils.encoding(slotIds)+
				"&batch=1"+
				"&type=json";
	}
	
	public static String getRecommend(long albumid, int categoryId, String cityCode){
		return "http://media.example/php/xyz/entry/jupiter.php?"
		+ ConstansManager.mProfile.toString() +
		"&album_id="+albumid+
		"&category_id="+categoryId+
		"&area="+cityCode;
	}
	
	/**
	 * 得到是否仅支持mp4转码的标识
	 * @return
	 */
	public static boolean isSupportOnlyMp4(){
		// Triggers the lazy rate-format load on first use, so this call can also set
		// libsNotLoaded.
		if(StringUtils.isEmpty(rateFormat)) readRateFormat();
		return rateFormat.startsWith("32");
	}
	
	public static String getStat(){
		return "http://log.example/api/vvlog.jsp";
	}
	
	public static String getKDB(){
		return "http://log.example/api/log_module/kdb";
	}
	
	public static String getSOUpload(){
		return "http://cdn.example/ext/fm/2/armeabi.json";
	}
}
