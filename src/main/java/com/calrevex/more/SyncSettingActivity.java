package com.calrevex.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangol.oauth1.OAuthToken;
import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.Utils;

import unnamed.NetworkChecker;
import unnamed.SsoAuthorizer;
import unnamed.WeiboClient;
import unnamed.WeiboSsoHandler;

public class SyncSettingActivity extends BaseActivity implements View.OnClickListener {

	public static final int AUTHORIZE_REQUEST_CODE = 1;

	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;
	private ImageView syncSina;
	private ImageView syncQQ;

	private WeiboSsoHandler mSsoHandler ;
	private WeiboClient mWeibo;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_setting);
		findViews();
		initViews();
		mWeibo = WeiboClient.create(getString(R.string.sina_app_key), "http://m.ticketing.example");
	}
	
	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		syncSina = (ImageView) findViewById(R.id.sync_setting_sina);
		syncQQ = (ImageView) findViewById(R.id.sync_setting_qq);
	}

	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.top_title_sync);
		nextBtn.setVisibility(View.INVISIBLE);
		syncSina.setOnClickListener(this);
		syncQQ.setOnClickListener(this);
		SharedPreferences preferences = getSharedPreferences("Calrevex", MODE_PRIVATE);
		syncSina.setSelected(preferences.getBoolean("sync_sina", false));
		syncQQ.setSelected(preferences.getBoolean("sync_qq", false));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always returns code 10 and closes this screen. The key never reaches super.
			setResult(10);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flags are read again here because the authorize screens started from this activity
		// return through onResume and may have stored new values.
		SharedPreferences preferences = getSharedPreferences("Calrevex", MODE_PRIVATE);
		syncSina.setSelected(preferences.getBoolean("sync_sina", false));
		syncQQ.setSelected(preferences.getBoolean("sync_qq", false));
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Utils.Log(TAG,"requestCode="+requestCode+",resultCode="+resultCode);
		if(mSsoHandler != null){
			mSsoHandler.handleActivityResult(requestCode, resultCode, data);//处理新浪登陆的返回数据
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sync_setting_sina:
			// The icon flips at once. Turning sync on does not write sync_sina=true here, so the
			// icon falls back to the stored flag on the next resume or callback.
			v.setSelected(!v.isSelected());
			if(v.isSelected()){
				//判断网络是否可用
				if(NetworkChecker.isNetworkAvailable(this)){
					//使用sso新浪登陆
					mSsoHandler = new WeiboSsoHandler(this, mWeibo);
					SsoAuthorizer.SsoAuthorizeCallback aCallback = new SsoAuthorizer.SsoAuthorizeCallback(){
						@Override
						public void onAuthorized(boolean success, OAuthToken oAuthToken) {
							if(success){
								SharedPreferences preferences = getSharedPreferences("Calrevex", MODE_PRIVATE);
								// The stored flag is read instead of assuming true, so the icon
								// only shows what authorization actually saved.
								syncSina.setSelected(preferences.getBoolean("sync_sina", false));
							}
						}
					};
					mSsoHandler.authorize(new SsoAuthorizer(this,aCallback));
				}else{
					// FLAG_SNS 1 matches the 1 suffix on the Sina token keys cleared below. QQ
					// uses 3 for both.
					Intent intent = new Intent(SyncSettingActivity.this, AuthorizeActivity.class);
					intent.putExtra("FLAG_SNS", 1);
					startActivityForResult(intent, AUTHORIZE_REQUEST_CODE);
				}
			}else{
				// Switching off removes the flag and both token keys together. commit writes them
				// before the method returns.
				SharedPreferences.Editor ed = getSharedPreferences("Calrevex", MODE_PRIVATE).edit();
				ed.putBoolean("sync_sina", false);
				ed.remove("AccessToken1");
				ed.remove("AccessSecret1");
				ed.commit();
				
			}
			break;
		
		case R.id.sync_setting_qq:
			v.setSelected(!v.isSelected());
			if(v.isSelected()){
				Intent intent = new Intent(SyncSettingActivity.this, AuthorizeActivity.class);
				intent.putExtra("FLAG_SNS", 3);
				startActivityForResult(intent, AUTHORIZE_REQUEST_CODE);
			}else{
				SharedPreferences.Editor ed = getSharedPreferences("Calrevex", MODE_PRIVATE).edit();
				ed.putBoolean("sync_qq", false);
				ed.remove("AccessToken3");
				ed.remove("AccessSecret3");
				ed.commit();
			}
			break;
			
		default:
			break;
		}
	}
	
	

}
