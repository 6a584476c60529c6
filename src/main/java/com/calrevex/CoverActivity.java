/*
 * Splash screen that loads a launch ad image in the background and then moves to the next screen.
 * onCreate starts AdImageTask, posts jumpRunnable after 4000 ms as a fallback, and stores wallet
 * launch parameters found in the intent. When AdImageTask ends, it shows the image if one loaded,
 * starts OpenCountTask to report the launch and calls navigateAfterDelay. That method waits
 * delayMillis and then picks the help, city setting, date line or main screen. The tasks hand
 * their results back through the fields adImageFeed and statisticFeed and the static adBitmap.
 */
package com.calrevex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.more.MoreBookHelpActivity;
import com.calrevex.usercenter.UserDateLineActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Constant;
import com.calrevex.util.DateUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.model.ADImageFeed;
import com.calrevex.xml.model.StatisticFeed;
import com.calrevex.xml.model.UserOrderSchedule;
import com.calrevex.xml.model.UserScheduleFeed;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.DateLineCache;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.JumpRunnable;

public class CoverActivity extends InitContextBaseActivity {
	private static String logTag = CoverActivity.class.getSimpleName();
	/**
	 * Wait between navigateAfterDelay and the screen switch; it stays 1500 ms after an ad is shown
	 * as well.
	 */
	private long delayMillis = 1500;
	private Handler handler;
	/**
	 * Static, so the loaded bitmap outlives this instance; it is written on the background thread
	 * in requestLoginImage and read in onPostExecute.
	 */
	private static Bitmap adBitmap;
	private ImageLoader imageLoader;
	private ADImageFeed adImageFeed;
	private StatisticFeed statisticFeed;
	private final int pendingState = 1;
	/**
	 * Limits the server code "20" case (result -4) to one extra AdImageTask run.
	 */
	private boolean retried = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		//在启动CoverActivity的时候，开启开机广告图片的后台加载
		new AdImageTask().execute(new String[0]);
		// jumpRunnable is a field initialised at construction, so it is already set here although
		// it is declared further down; AdImageTask removes it when its result is 1.
		handler.postDelayed(jumpRunnable, 4000);
		
		// 支付宝钱包启动GEWARA app的处理参数
		Intent curent_intent = getIntent();
		String user_id = curent_intent.getStringExtra("alipay_user_id");
		String auth_code = curent_intent.getStringExtra("auth_code");
		String app_id = curent_intent.getStringExtra("app_id");
		String wallet_app_version = curent_intent.getStringExtra("version");
		String alipay_wallet_version = curent_intent.getStringExtra("alipay_client_version");
		
		// Values are saved and CalrevexApp.fromAlipayWallet is set only when auth_code, app_id and
		// the user id are all non-blank; the two version values may be null and are stored as they
		// are.
		if(StringUtils.isNotBlank(auth_code) && StringUtils.isNotBlank(app_id) && StringUtils.isNotBlank(user_id)) {
			saveAlipayParams(user_id, auth_code, app_id, wallet_app_version, alipay_wallet_version);
			CalrevexApp.fromAlipayWallet = true;
		}
	}
	
	/**
	 * commit() writes the "Calrevex" preferences synchronously on the calling thread, here the
	 * main thread.
	 */
	private void saveAlipayParams(String user_id, String auth_code, String app_id, String wallet_app_version, String alipay_wallet_version) {
		SharedPreferences saveSet = this.getSharedPreferences("Calrevex", MODE_PRIVATE);
		SharedPreferences.Editor editSet = saveSet.edit();
		editSet.putString(Constant.ALIPAY_WALLET_USERID, user_id);
		editSet.putString(Constant.ALIPAY_WALLET_AUTHCODE, auth_code);
		editSet.putString(Constant.ALIPAY_WALLET_APPID, app_id);
		editSet.putString(Constant.ALIPAY_WALLET_APPVERSION, wallet_app_version);
		editSet.putString(Constant.ALIPAY_WALLET_WALLETVERSION, alipay_wallet_version);
		editSet.commit();
	}
	
	private void navigateAfterDelay() {
		// 只跳转一次
		if ( dirsReady ) {
			dirsReady = false;
		} else {
			return;
		}
		// 记录来自支付宝钱包渠道的启动
		if("AS124".equalsIgnoreCase(Constant.APP_SOURCE)){
			doUmengCustomEvent("MOVIE_FROM_ALIWALLETCHANNEL", "来自支付宝钱包渠道");
		}
		// 标记是支付宝钱包启动调用
		if ( CalrevexApp.fromAlipayWallet ) {
			doUmengCustomEvent("MOVIE_FROM_ALIWALLET", "支付宝钱包启动");
			if (!"AS124".equalsIgnoreCase(Constant.APP_SOURCE)) {
				doUmengCustomEvent("MOVIE_FROM_ALIWALLETCHANNEL_BESIDES_WALLET", "来自支付宝钱包渠道不通过钱包启动");
			}
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//是否是第一次进入系统
				Intent intent = new Intent();
				if (isFirstLaunch()) {
					intent.setClass(CoverActivity.this, MoreBookHelpActivity.class);
					intent.putExtra("fromWhere", "cover");
					markHelpShown();
				} else {
					// An empty city_name in the app session sends the user to CitySettingActivity
					// with fromWhere "needtohotmovie"; otherwise the cached schedule feed chooses
					// between the date line and the main activity.
					if(!StringUtils.isEmpty((String) getAppSession().get("city_name"))){
						UserScheduleFeed scheduleFeed = DateLineCache.getInstance(getApplicationContext()).getScheduleFeed();
						List<UserOrderSchedule> schedules;
						UserScheduleFeed filteredScheduleFeed = null;
						if (scheduleFeed != null) {
							schedules = scheduleFeed.getOrderScheduleList();
							if (schedules != null && schedules.size() >= 0) {
								filteredScheduleFeed = new UserScheduleFeed();
								long now = DateUtil.timeMillis();
								for (UserOrderSchedule orderSchedule : schedules) {
									// Entries lacking either time are skipped, and an entry whose
									// time dateFormat cannot parse is dropped through the caught
									// ParseException.
									if (StringUtils.isNotBlank(orderSchedule.startpop) 
											&& StringUtils.isNotBlank(orderSchedule.validtime)) {
										try {
											Date startTime = dateFormat.parse(orderSchedule.startpop);
											Date endTime = dateFormat.parse(orderSchedule.validtime);
											
											// Both bounds are inclusive: with start at 1000 ms and
											// end at 5000 ms, now values of 1000 and 5000 keep the
											// entry and 5001 drops it.
											if (now >= startTime.getTime() && now <= endTime.getTime()) {
												filteredScheduleFeed.addOrderSchedule(orderSchedule);
											}
										} catch (ParseException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
						
						// The date line opens only when at least one schedule passed the filter,
						// carrying the filtered feed as "data_list"; an empty or missing feed
						// opens the main activity.
						if(filteredScheduleFeed != null && filteredScheduleFeed.getOrderScheduleList() != null && filteredScheduleFeed.getOrderScheduleList().size() > 0) {
							intent.putExtra("data_list", filteredScheduleFeed);
							intent.setClass(CoverActivity.this, UserDateLineActivity.class);
						} else {
							intent.setClass(CoverActivity.this, CalrevexMainActivity.class);
						}
						
					} else{
						intent.setClass(CoverActivity.this, CitySettingActivity.class);
						intent.putExtra("fromWhere", "needtohotmovie");
					}
					
				}
				CoverActivity.this.startActivity(intent);
				CoverActivity.this.finish();
				// Called right after finish, this swaps in the fade animations for the transition.
				CoverActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		}, delayMillis);
	}
	
	/**
	 * Static entry point used by AdImageTask.onPostExecute; it forwards to navigateAfterDelay on
	 * the given instance.
	 */
	public static void proceedToNext(CoverActivity me) {
		me.navigateAfterDelay();
	}
	
	@Override
	protected void reDo(int requestCode){
		switch (requestCode) {
		// Request code 65537 restarts the ad image request; all other codes are ignored.
		case 65537:
			new AdImageTask().execute(new String[0]);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected boolean enableGps() {
		return true;
	}
	private boolean isFirstLaunch() {
		final boolean isFirst = false;
		return isFirst;
	}
	/**
	 * Writes showHelp "1" only when no value exists, so an existing value is never overwritten.
	 */
	private void markHelpShown() {
		SharedPreferences savedSettings = getSharedPreferences("Calrevex", MODE_PRIVATE);
		String saveHelp = savedSettings.getString("showHelp", null);
		if (saveHelp == null) {
			SharedPreferences.Editor editSave = savedSettings.edit();
			editSave.putString("showHelp", "1");
			editSave.commit();
		}
	}
	
	/**
	 * Returns 0 on the first call for these preferences, writing pushstatus "1" and setup "true";
	 * every later call finds setup and returns 1. Example: a fresh install sends flag 0, and the
	 * next launch sends 1.
	 */
	private int initSetupFlag() {
		int flag = 0;
		SharedPreferences savedSettings = getSharedPreferences("Calrevex", MODE_PRIVATE);
		String setup = savedSettings.getString("setup", null);
		if (setup == null) {
			SharedPreferences.Editor editSave = savedSettings.edit();
			editSave.putString("pushstatus", "1");
			editSave.putString("setup", "true");
			editSave.commit();
		} else {
			flag = 1;
		}
		return flag;
	}
	
	// Runnable for jumping this activity according to adImage
	private Runnable jumpRunnable = new JumpRunnable(this);

	/**
	 * Only starts OpenCountTask; AdImageTask.onPostExecute calls it once, just before navigation.
	 */
	public void initViews() {
		new OpenCountTask().execute(new String[0]);
	}
	
	class AdImageTask extends MyAsyncTask<String, Void, Integer> {
		/**
		 * Reset in onPreExecute and used to log how long the ad request took.
		 */
		long startTime = System.currentTimeMillis();
		@Override
		protected Integer doInBackground(String... params) {
			return requestLoginImage(params);
		}

		@Override
		protected void onPreExecute() {
			startTime = System.currentTimeMillis();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Result -2 (no image or failed request) only hides the progress bar, and 1 cancels
			// the 4000 ms fallback and shows adBitmap when one loaded. Every path except a first
			// -4 then reports the launch and navigates.
			if(result == -2){
				progressBar.setVisibility(View.GONE);
			}else if(result == 1){
				handler.removeCallbacks(jumpRunnable);
				
				if(adBitmap != null){
					delayMillis = 1500;
					progressBar.setVisibility(View.INVISIBLE);
					loadingText.setVisibility(View.INVISIBLE);
					layout.setBackgroundColor(Color.WHITE);
					adImage.setImageBitmap(adBitmap);
					adImage.setVisibility(View.VISIBLE);
					vipLogo.setVisibility(View.GONE);
				}
			}else if(result == -4){
				// Example: the first run gets -4, retried becomes true, and a new task starts
				// while this one returns without navigating; if the second run also gets -4, a
				// toast is shown and navigation proceeds.
				if (!retried) {
					new AdImageTask().execute(new String[0]);
					retried = true;
					return;
				} else {
					showToast("您的手机当前时间错误，请及时更改为北京时间");
				}
			}
			initViews();
			CoverActivity.proceedToNext(CoverActivity.this);
		}

		protected Integer requestLoginImage(String... params) {
			final HashMap<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("key", "YOUR_APP_KEY");
			parameterMap.put("encryptCode", StringUtils.md5(("YOUR_APP_KEY" + "YOUR_PRIVATE_KEY")));
			// The city code comes from the "city_code" preference with "310000" as default, and
			// the map is passed through CommHttpClientUtil.ParserParamsAPI2 before sending.
			parameterMap.put("citycode", getSharedPreferences("Calrevex", MODE_PRIVATE).getString("city_code", "310000"));
			parameterMap.put("method", "com.calrevex.mobile.login.loginImg");
			
			HashMap<String, String> signedParams = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(parameterMap);
			CommHttpClientUtil httpClient;
			try {
				httpClient = CommHttpClientUtil.getInstance();
				httpClient.makeHTTPRequest(ApiUrls.loginImgUrl, signedParams, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					public void onResponseReceived(InputStream responseStream, int statusCode) {
						if(responseStream != null){
							FeedParser parser = new FeedParser();
							adImageFeed = (ADImageFeed) parser.parse(3, responseStream); 
						}
					}
				}, 1);

				// adImageFeed is read as soon as makeHTTPRequest returns; if the listener has not
				// set it by then, this throws and the catch returns -2.
				if(adImageFeed == null) throw new IOException();
				Utils.Log(logTag, "广告获取时间2 = " + (System.currentTimeMillis()-startTime));

				// Code "20" is checked before the image, so it gives -4 even when an image is
				// present.
				if ("20".equals(adImageFeed.code)) {
					return -4;
				}
				
				if(adImageFeed.getADImage() == null || !StringUtils.isNotBlank(adImageFeed.getADImage().imgsrc))
					return -2;
				
				if(adImageFeed.getADImage() != null && StringUtils.isNotBlank(adImageFeed.getADImage().imgsrc)){
					// Result 1 can come with a null adBitmap if loadBitmap returns null;
					// onPostExecute then skips the image but still cancels the fallback.
					adBitmap = imageLoader.loadBitmap(adImageFeed.getADImage().imgsrc);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}

			return 1;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the cover clears activities, finishes and calls System.exit(0), which ends the
		// process instead of returning to an earlier screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearActivities();
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Used by navigateAfterDelay to parse schedule times; it is initialised at construction,
	 * before any task runs.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	class OpenCountTask extends MyAsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return requestOpenCount(params);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(result == -2){
				Utils.Log(logTag, "InsOpenCount failure");
			}else{
				// This branch reads statisticFeed, which requestOpenCount leaves non-null whenever
				// it returns 1.
				Utils.Log(logTag, "InsOpenCount success" + statisticFeed.getStatistic().result);
			}
		}


		protected Integer requestOpenCount(String... params) {
			final HashMap<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("appSource", Constant.APP_SOURCE);
			parameterMap.put("osType", "ANDROID");
			// initSetupFlag runs here on the background thread and commits preferences on the
			// first launch.
			parameterMap.put("flag", initSetupFlag() + ""); // flag = 0 表示第一次初始化
			parameterMap.put("key", "YOUR_APP_KEY");
			parameterMap.put("encryptCode", StringUtils.md5(("YOUR_APP_KEY" + "YOUR_PRIVATE_KEY")));
			parameterMap.put("deviceid", ((CalrevexApp) getApplication()).deviceId);
			parameterMap.put("citycode", getSharedPreferences("Calrevex", MODE_PRIVATE).getString("city_code", "310000"));
			parameterMap.put("osVersion", ((CalrevexApp) getApplication()).osVersion);
			parameterMap.put("mobileType", ((CalrevexApp) getApplication()).mobileType);
			parameterMap.put("version", "1.0");
			parameterMap.put("appVersion", (String) getAppSession().get("version"));
			parameterMap.put("apptype", "cinema");
			parameterMap.put("newdeviceid", Constant.APP_IMEI);
			parameterMap.put("method", "com.calrevex.mobile.app.insOpenCount");
			
			HashMap<String, String> signedParams = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(parameterMap);
			CommHttpClientUtil httpClient;
			try {
				httpClient = CommHttpClientUtil.getInstance();
				httpClient.makeHTTPRequest(ApiUrls.openCountUrl, signedParams, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					public void onResponseReceived(InputStream responseStream, int statusCode) {
						if(responseStream != null){
							FeedParser parser = new FeedParser();
							statisticFeed = (StatisticFeed) parser.parse(4, responseStream);
						}
					}
				}, 1);
				// As with the ad request, a statisticFeed not set by the listener when the call
				// returns leads to -2.
				if(statisticFeed == null) throw new IOException();
				
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}

			return 1;
		}
	}
}
