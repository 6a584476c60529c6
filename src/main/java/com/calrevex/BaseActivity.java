package com.calrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.HotMovieFragment;
import com.calrevex.main.UserCenterFragment;
import com.calrevex.pay.BalancePayActivity;
import com.calrevex.pay.PointCardActivity;
import com.calrevex.pay.ConfirmOrderActivity;
import com.calrevex.pay.PayDiscountActivity;
import com.calrevex.pay.PayActivity;
import com.calrevex.pay.PayOrderActivity;
import com.calrevex.util.Utils;
import com.calrevex.views.ShakeGuide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CellSignalInfo;
import unnamed.ShakeListener;
import unnamed.SignalMeasureTask;
import unnamed.TelephonyHelper;

/**
 * Base for app screens. It registers itself in app.activityList, tracks visibility flags, and owns
 * the shared dialog builder, the waiting dialog and the optional shake listener.
 */
public class BaseActivity extends Activity implements ShakeListener.ShakeCallback{
	public String TAG = this.getClass().getSimpleName();
	/**
	 * Static and set by every onCreate, so it stays null until the first activity is created.
	 */
	public static CalrevexApp app;
	public static boolean bCancleDownload = false;
	private ShakeGuide shakeGuide;

	// 登录请求code 标识
	protected final static int LOGIN_WALA_REQUEST_CODE = 1;
	protected final static int LOGIN_USERCENTER_REQUEST_CODE = 2;
	protected final static int LOGIN_ORDERONLINE_REQUEST_CODE = 3;
	protected final static int LOGIN_CARE_REQUEST_CODE = 4;

	public static final int SENDWALA_REQUEST_CODE = 1005;
	protected final static int DIALOG_NETWORK_ERROR = 65537;
    protected final static int DIALOG_CHANGE_CITY = 65538;
	protected final static int DIALOG_FORCE_LOGIN = 65539;
	public static int MENU_SELECT = 0;

	
	protected boolean isFinish = false;
	private boolean isCurrent = true;
	/**
	 * True after onStop or onDestroy and false again after onResume. The dialog methods use it to
	 * skip showing while hidden.
	 */
	protected boolean isActivityFinish = false;
	protected Activity mthis;
	private AlertDialog alertDialog;

	private ProgressDialog mLoadingDialog = null;
	
	private AlertDialog.Builder builder;
	
	public String networkName;
	public int networkType = 0;
	
	/**
	 * Posted by checkSignalStrength and removed in onDestroy, both only while app.signalHelper is
	 * non-null.
	 */
	private Handler mdBmHandler = new Handler(Looper.getMainLooper());
	private Runnable mGetdBmRunnable = new SignalMeasureTask(this);

	public HashMap<String,Object> getAppSession() {
		return CalrevexApp.appSession;
	}

	protected ShakeListener shakeliActionListener;

	protected boolean mEnableshake = false;

	/**
	 * Call this before onPostCreate. The listener is created there only when mEnableshake is
	 * already true.
	 */
	protected boolean enableShakeListener(){
		mEnableshake = true;
		addGuideLayout();
		return mEnableshake;
	}
	/**
	 * Override to return true to start location updates in onCreate.
	 */
	protected boolean enableGps(){
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because checkSignalStrength and addActivityToManager read app.
		app = (CalrevexApp) this.getApplication();
		mthis = this;
		if(enableGps()){
			app.startLocation();
		}
		MobclickAgent.onError(this);
		checkSignalStrength();
		addActivityToManager(this);
	}

	private boolean showShakeGuideFirstTime(){
		SharedPreferences prefs = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		// Defaults to true when the key was never written. Nothing in this class writes it.
		return prefs.getBoolean("SHOW_SHAKE_GUIDE", true);
	}

	private void addGuideLayout() {
		if(showShakeGuideFirstTime() && mEnableshake){
			if(shakeGuide ==null){
				shakeGuide = new ShakeGuide(this);
			}
			shakeGuide.show();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(mEnableshake && shakeliActionListener==null){
			shakeliActionListener = new ShakeListener(this, this);
		}
	}

	protected void addActivityToManager(Activity activity) {
		Utils.Log(TAG, "addActivityToManager");
		// The contains check keeps each activity in the list at most once.
		if (!app.activityList.contains(activity)) {
			Utils.Log(TAG, "addActivityToManager, packagename = "
					+ activity.getClass().getName());
			app.activityList.add(activity);
		}
	}

	protected void clearActivities(){
		for(int j=app.activityList.size()-1;j>=0;j--){
			Activity activity = app.activityList.get(j);
			// HotMovieFragment instances are left open.
			if(activity!=null && activity.getClass()!=HotMovieFragment.class){
				activity.finish();
			}
		}
	}
	
	protected void delActivityFromManager(Activity activity) {
		Utils.Log(TAG, "delActivityFromManager");
		if (app.activityList.contains(activity)) {
			app.activityList.remove(activity);
		}
	}
	
	/**
	 * The builder is shared by showDialog and showBackToMainDialog. Title, icon and buttons from
	 * an earlier dialog carry over unless they are set again.
	 */
	protected void initDialogBuilder(){
		if(builder == null){
			builder = new AlertDialog.Builder(this);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		// Returns null once the activity is stopped. Confirm calls reDo(id). For id -3, confirm
		// finishes the activity and the cancel button is removed.
		if(!isActivityFinish){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.network_error_title);
			builder.setMessage(getNetWorkFailedStrID());
			builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					reDo(id);
				}
			});
			
			builder.setPositiveButton(R.string.cancle,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					dialog.dismiss();
				}
			});
			
			if(id == -3){
				builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int whichButton){
						finish();
					}
				});
				builder.setPositiveButton(null,null);
			}
			dialog =  builder.create();
		}
		return dialog;
	}
	protected void showDialog(int id,String title,String message){
		showDialog(id, title, message, false);
	}
	
	/**
	 * One-shot gate. showDialog does nothing further until a button handler sets it back to true.
	 */
	boolean showD = true;
	
	protected void showDialog(final int id,String title,String message,boolean hideCancel){
		if(showD){
			showD = false;
			// The gate is released here so a later call can try again.
			if(isActivityFinish || isDialogShowing()){
				showD = true;
				return;
			}
			initDialogBuilder();
			// Without a network, the requested dialog is replaced by a network error whose confirm
			// button finishes the activity.
			if(!isNetwordAvailable()){
				builder.setTitle(R.string.network_error_title);
				builder.setMessage(getNetWorkFailedStrID());
				builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int whichButton){
						showD = true;
						finish();
					}
				});
				builder.setPositiveButton(R.string.cancel,null);
				AlertDialog networkDialog = builder.create();
				networkDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
					public void onDismiss(DialogInterface dialog){
						showD = true;
					}
				});
				networkDialog.show();
			}else{
				switch(id){
				// Cancel goes in the positive slot and confirm in the negative slot. Confirm
				// retries through reDo(id).
				case DIALOG_NETWORK_ERROR:
					builder.setTitle(title);
					builder.setMessage(message);
					builder.setCancelable(false);
					addDialogButton(true, getString(R.string.cancel),builder,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							showD = true;
							dialog.cancel();
						}
					});
					addDialogButton(false, getString(R.string.confirm),builder,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton) {
							showD = true;
							dialog.dismiss();
							reDo(id);
						}
					});
					
					break;
				default:
					builder.setTitle(title);
					builder.setMessage(message);
					builder.setCancelable(false);
					if (!hideCancel) {
						addDialogButton(true, getString(R.string.cancel),builder,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								showD = true;
							}
						});
					}
					addDialogButton(false, getString(R.string.confirm),builder,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							showD = true;
							reDo(id);	
						}
					});
				}
				alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}
	
	protected boolean isDialogShowing(){
		return alertDialog!=null && alertDialog.isShowing();
	}
	
	/**
	 * isPositive only chooses the button slot. The label and listener are supplied by the caller.
	 */
	protected void addDialogButton(boolean isPositive,String value,AlertDialog.Builder builder,DialogInterface.OnClickListener listener){
		if(isPositive)
			builder.setPositiveButton(value, listener);
		else
			builder.setNegativeButton(value, listener);
	}
	
	/**
	 * 重试业务方法，请务必重写此方法
	 * @param dialogId
	 */
	protected void reDo(int dialogId){

	}


	protected void onDestroy() {
		super.onDestroy();
		isActivityFinish = true;
		isCurrent = false;
		// Matches the post in checkSignalStrength, so the task cannot run after destroy.
		if (app.signalHelper != null){
			mdBmHandler.removeCallbacks(mGetdBmRunnable);
		}
		app.onActivityDestroyed();
	}

	protected void onStop() {
		super.onStop();
		isActivityFinish = true;
	}

	protected void onResume() {
		super.onResume();
		isActivityFinish = false;
		isCurrent = true;
		MobclickAgent.onResume(this);
		if(shakeliActionListener!=null){
			shakeliActionListener.start();
		}
	}
	protected void onPause() {
		super.onPause();
		isCurrent = false;
		MobclickAgent.onPause(this);
		if(shakeliActionListener!=null){
			shakeliActionListener.stop();
		}
	}

	// 消息提示toast
	protected void showToast(int id) {
		Toast.makeText(this, getString(id), Toast.LENGTH_SHORT)
				.show();
	}
	
	protected void showToast(String id) {
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this activity without passing the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回首页
	public void backToMainActivity() {
		// The menu selection is reset to 0. CLEAR_TOP closes activities above the main screen when
		// it is already in the task.
		MENU_SELECT = 0;
		Intent intent = new Intent(this, CalrevexMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onLowMemory() {
		super.onLowMemory();
		
	}
	
	/**
	 * 登录完成返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent i = new Intent();
		switch (requestCode) {
		case LOGIN_USERCENTER_REQUEST_CODE:
			// Only result code 10 for the user-center login request opens UserCenterFragment.
			if(resultCode == 10){
				i.setClass(BaseActivity.this, UserCenterFragment.class);
				startActivity(i);
			}
			break;
		}
	}

	public void showErrorDialog(Context context, String error) {
		new AlertDialog.Builder(context).setMessage(error).setIcon(
				android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();
	}
	
	//检测信号强度
	protected void checkSignalStrength(){
		if(app.signalHelper!=null){
			mdBmHandler.post(mGetdBmRunnable);
		}
	}
	
	public final void getSignalStrength(TelephonyHelper telephonyHelper) {
		// -112 dBm is the starting value. Only the first cell's dbm replaces it. A helper
		// exception is printed and the default kept.
		int signalStrength = -112;
		ArrayList<CellSignalInfo> list = null;
		try{
			list = telephonyHelper.getCellInfos(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(list!=null && list.size()>0){
			signalStrength = list.get(0).dbm;
		}
		if (signalStrength <= -112){
		}
	}
	
	public boolean isNetwordAvailable(){
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info!=null && info.isAvailable();
	}
	
	public int getNetWorkFailedStrID() {
		return isNetwordAvailable() ?  R.string.network_error_message : R.string.network_error_nonetwork;
	}
	
	public final int getNetworkType(TelephonyHelper telephonyHelper) {
		return telephonyHelper.getNetworkType();
	}

	// set network name by networkType and MCC_MNC
	public final String getNetWorkName(int networkType, String mcc_mnc) {
		// Types not listed, and types 1 or 2 with any other code, return null.
		String netName = null;
		switch (networkType) {
		case 0:
			netName = "Network type is unknown";
			break;
		case 1:
		case 2:
			if ("00".equals(mcc_mnc) || "02".equals(mcc_mnc)) {
				netName = "移动2G";
			} else if ("01".equals(mcc_mnc)) {
				netName = "联通2G";
			}
			break;
		case 3:
		case 8:
			netName = "联通3G";
			break;
		case 4:
			netName = "电信2G";
			break;
		case 5:
			netName = "电信3G";
			break;
		}
		return netName;
	}
	
	
	/**
	 * umeng自定义事件统计
	 * @param actionId
	 * @param actionName
	 */
	protected void doUmengCustomEvent(String actionId,String actionName){
		MobclickAgent.onEvent(this, actionId, actionName);
	}
	
	protected void showWatingDialog(){
		showWatingDialog(getString(R.string.load_message));
	}
	
	protected void showWatingDialog(int titleId){
		showWatingDialog(getString(titleId));
	}
	
	protected void showWatingDialog(String msg){
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setCancelable(true);
		}
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}

	protected void showWatingDialog(String title, String msg){
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setCancelable(true);
		}
		mLoadingDialog.setTitle(title);
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}
	
	protected void dismissWaitingDialog(){
		try{
			if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
				mLoadingDialog.dismiss();
			}
		}catch(Exception e){
			
		}
	}
	
	protected boolean isShowWaitingDialog(){
		return mLoadingDialog != null && mLoadingDialog.isShowing();
	}
	
	static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";   
	protected void installShortCut(){
	       Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");    
	       shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));    
	       // false asks the launcher not to add a second shortcut with the same name.
	       shortcut.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);   
	       
	       Intent intentScreen = new Intent(Intent.ACTION_MAIN);  
	       intentScreen.addCategory(Intent.CATEGORY_LAUNCHER);  
	       intentScreen.setComponent(new ComponentName(this.getPackageName(), CoverActivity.class.getName()));
	       shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentScreen);  
	       Intent.ShortcutIconResource iconRes= Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);  
	       shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes );    
	       sendBroadcast(shortcut);
	}
	
	public boolean shouldShowHelp(String key) {
		SharedPreferences sp = getSharedPreferences("Calrevex",Context.MODE_PRIVATE);
		String status = sp.getString(key, null);
		return false;
	}
	
	public void changeShowHelp(String key) {
		SharedPreferences sp = getSharedPreferences("Calrevex",Context.MODE_PRIVATE);
		String status = sp.getString(key, null);
		// "1" is written only when the key is absent, so repeat calls do nothing.
		if (status == null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, "1");
			editor.commit();
		}
	}
	
	public boolean isLogin() {
		Integer is_login = (Integer) getAppSession().get("user_state");
		// True only when the session holds the Integer 1. A missing key gives false.
		return is_login !=null && 1 == is_login;
	}
	
	@Override
	public void finish() {
		// Cancelled before finishing so the dialog is not left attached to a finishing window. The
		// activity is then dropped from the list.
		if(alertDialog!=null && alertDialog.isShowing()){
			alertDialog.cancel();
		}
		delActivityFromManager(this);
		super.finish();
	}
	
	@Override
	public void finishActivity(int requestCode) {
		if(alertDialog!=null && alertDialog.isShowing()){
			alertDialog.cancel();
		}
		super.finishActivity(requestCode);
	}

	@Override
	public void onShake() {
		if(shakeGuide!=null){
			shakeGuide.quit();
		}
		showBackToMainDialog();
	}
		

	private void showBackToMainDialog(){
		// Skipped while stopped or while another shared dialog is showing. Confirm sits in the
		// negative slot and returns to the main screen.
		if(isActivityFinish || isDialogShowing()){
			return;
		}
		initDialogBuilder();
		builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
				.setMessage("需要返回客户端首页吗?").setNegativeButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int i) {
							backToMainActivity();
						}
					}).setPositiveButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int i) {
						}
					});
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	protected void finishPayProcess(){
		List<Activity> activities = app.activityList;
		for(int j=activities.size()-1;j>=0;j--){
			Activity s = activities.get(j);
			String name = s.getClass().getName();
			if(name.equals(PayDiscountActivity.class.getName()) 
					|| name.equals(PayOrderActivity.class.getName()) 
					||name.equals(PointCardActivity.class.getName())
					||name.equals(PayActivity.class.getName())
					||name.equals(BalancePayActivity.class.getName())
					||name.equals(ConfirmOrderActivity.class.getName())){
				activities.get(j).finish();
			}
		}
	}
	/**
	 * 关闭键盘
	 */
	protected void closeKeyboard() {
		// With no focused view there is no window token, so the keyboard is left as is.
		if (this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
