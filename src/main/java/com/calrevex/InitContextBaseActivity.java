package com.calrevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.service.AppCityService;
import com.calrevex.util.Constant;
import com.calrevex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * app初始化加载页基类
 */
public class InitContextBaseActivity extends BaseActivity {
	ImageView adImage;
	ImageView vipLogo;
	RelativeLayout layout;
	TextView loadingText;
	ProgressBar progressBar;
	boolean dirsReady = true;//下载目录和缓存目录的状态
	
	@Override
	protected boolean enableGps() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cover);
		initViews();
		
		// The setup below runs only when CalrevexMainActivity is not running, so reopening this
		// screen while the main activity is alive skips directory creation, city restore and
		// service start.
		if(!CalrevexMainActivity.isRunning){
			prepareStorageDirs();
			Constant.islargeScreen(this);	
			//恢复session中的城市数据
			restoreCitySession();
			//准备所有附加服务
			initAndStartService();
			
			MobclickAgent.onError(this);//umeng
		}
	}
	
	/**
	* 准备下载、缓存目录
	*/
	public void prepareStorageDirs(){
		dirsReady = true;
		String sdcardPath = null;
		File file = null;
		// Both branches build the same calrevex, calrevex/images and calrevex/download tree, under
		// mounted external storage or else under /flash. If the root is missing, storagePath keeps
		// its old value and the case is only logged.
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){// sdcard存在
			file = Environment.getExternalStorageDirectory();
			if(file.exists()){
				sdcardPath = file.toString();
				app.storagePath = sdcardPath;
				File f_dir = new File(file+"/calrevex");
				if(!f_dir.exists()){
					f_dir.mkdirs();
				}
				
				//用于生成所有的截图和缩略图
				File generateImageDir = new File(file+"/calrevex/images");
				if(!generateImageDir.exists()){
					generateImageDir.mkdirs();
				}
				
				File downloadDir = new File(file+"/calrevex/download");
				if(!downloadDir.exists()){
					downloadDir.mkdirs();
				}
				
			}else{
				Utils.Log(TAG,"sdcard not use!");
			}
		}else{// 没有sdcard时使用/flash
			file = new File("/flash");
			if(file.exists()){
				sdcardPath = file.toString();
				app.storagePath = sdcardPath;
				File f_dir = new File(file+"/calrevex");
				if(!f_dir.exists()){
					f_dir.mkdirs();
				}
				
				//用于生成所有的截图和缩略图
				File generateImageDir = new File(file+"/calrevex/images");
				if(!generateImageDir.exists()){
					generateImageDir.mkdirs();
				}
				
				File downloadDir = new File(file+"/calrevex/download");
				if(!downloadDir.exists()){
					downloadDir.mkdirs();
				}
			}else{
				Utils.Log(TAG,"/false not use!");
			}
		}
	}
	
	private void initViews(){
		layout = (RelativeLayout)findViewById(R.id.layout);
		loadingText = (TextView)findViewById(R.id.tv_load);
		adImage = (ImageView)findViewById(R.id.ad);
		
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		vipLogo = (ImageView)findViewById(R.id.vip_logo);
		
		// The progress bar and loading text start hidden.
		progressBar.setVisibility(View.INVISIBLE);
		loadingText.setVisibility(View.INVISIBLE);
	}

	private void restoreCitySession(){
		SharedPreferences p = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		String citycode = p.getString("city_code", null);
		String cityname = p.getString("city_name", null);
		// Both keys are required. If either is missing, the app session is left as it is.
		if(citycode!=null && cityname!=null){
			getAppSession().put("city_name", cityname);
			getAppSession().put("city_code", citycode);
		}
	}
	
	/** 初始化本地配置和启动城市服务*/
	private void initAndStartService(){
		
		// vipLogo is only non-null because initViews runs before this in onCreate. The match on
		// APP_SOURCE ignores case.
		if("AS120".equalsIgnoreCase(Constant.APP_SOURCE)){
			vipLogo.setVisibility(View.VISIBLE);
		}
		// This reads Constant.largeScreen after onCreate has called islargeScreen, so that call
		// order matters.
		if(!Constant.largeScreen){
			Constant.SEAT_THUMB_NUM = 20;
			Constant.ZOOM_MAX_NUM = 30;
		}
		
		// The Intent is kept in a static on CalrevexApp and reused, so every start targets the same
		// AppCityService.
		if(CalrevexApp.cityServiceIntent==null){
			CalrevexApp.cityServiceIntent = new Intent(getApplication(), AppCityService.class);
		}
		startService(CalrevexApp.cityServiceIntent);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back clears the activity stack, finishes this screen and kills the app's own
			// process. Nothing after killProcess runs, and the key is reported as consumed.
			clearActivities();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
}
