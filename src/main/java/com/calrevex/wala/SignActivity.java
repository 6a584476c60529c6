package com.calrevex.wala;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.more.MoreAboutServiceActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.StatisticFeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DKeyTimerHandler;
import unnamed.ApiUrls;
import unnamed.FeedParser;
import unnamed.XmlParser;

/**
 * @ClassName: SignActivity
 * @Description: 注册界面
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;
	
	private EditText edtMobielInput;
	private EditText nicknameEt;
	private EditText passwordEt;
	 private ProgressDialog mProgressDialog;
	 private Feed feed;
	 StatisticFeed statisticFeed;
	
	private Double pointX;
	private Double pointY;
	
	private final int GO_READ_PACT=1;
	private CheckBox read_pact;//注册协议复选框
	private TextView goto_read_pact;//网络协议跳转
	private Button signBtn;
	
	private Button btnGetDkey;
	private EditText edtDkeyInput;

	/**
	 * @Fields SIGN_SUCCESS_CODE : 注册成功返回码 
	 */
	public static final int SIGN_SUCCESS_CODE = 10;
	public static final String EMAIL = "email";
	public static final String PASSWORD = "password";
	
	String nickname="";
    String password="";
    String dkey="";
    String mobile="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign);
		findViews();
		initViews();
		initData();
		enableShakeListener();
	}

	/**
	 * 
	 * @Title: findViews
	 * @Description: 实例化控件
	 */
	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		read_pact=(CheckBox) findViewById(R.id.read_pact);
		goto_read_pact=(TextView) findViewById(R.id.goto_read_pact);
		signBtn = (Button) findViewById(R.id.sign_up_btn);
		nicknameEt = (EditText) findViewById(R.id.sign_nickname);
		passwordEt = (EditText) findViewById(R.id.sign_password);

		edtMobielInput = (EditText) findViewById(R.id.edt_mobile_number_input);
		btnGetDkey = (Button) findViewById(R.id.btnGetKey);
		edtDkeyInput = (EditText) findViewById(R.id.edt_dkey_number_input);
	}

	/**
	 * 
	 * @Title: initViews
	 * @Description: 布置控件
	 */
	private void initViews() {
		goto_read_pact.setOnClickListener(this);
		signBtn.setOnClickListener(this);
		btnGetDkey.setOnClickListener(this);
	}

	/**
	 * 
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	private void initData() {
		backBtn.setVisibility(View.INVISIBLE);
		nextBtn.setVisibility(View.INVISIBLE);
		topTitle.setText("注册");

		// The timer is started before the location is read, and its first tick fires straight away
		// to sync the button state.
		StartThread();
		BDLocation location = (BDLocation) getAppSession().get("gps_cur_location");
		if (null != location) {
			pointX = location.getLongitude();
			pointY = location.getLatitude();
		}
	}

	/**
	 * 
	 * 键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setResult, so the caller receives the default cancelled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goto_read_pact:
			readPack();
			break;
		case R.id.sign_up_btn:
			goSign();
			break;
		case R.id.btnGetKey:
			getDKey();
			break;
		default:
			break;
		}
	}

	private void readPack(){
		Intent intent=new Intent(this,MoreAboutServiceActivity.class);
		startActivityForResult(intent, GO_READ_PACT);
	}
	/**
	 * 
	 * @Title: getDKey
	 * @Description: 获取动态密码
	 */
	private void getDKey() {
		String mobileNumber = edtMobielInput.getText().toString();
		if (StringUtils.isNotEmpty(mobileNumber)) {
			if (StringUtils.checkMobile(mobileNumber)) {
				// 根据时间差判断是否可以重新获取DKey
				long thisTime = System.currentTimeMillis();
				// A new code is requested only when more than 60000 ms have passed since
				// app.lastDKeyTime. A click inside that window does nothing and shows no message.
				if (thisTime - app.lastDKeyTime > 60000L) {
					new SendDKeyTask().execute(mobileNumber);
				}
			} else {
				showToast(R.string.check_invalid_mobile);
			}
		} else {
			showToast(R.string.check_null_mobile);
		}
	}

	private final Timer timer = new Timer();

	Handler timerHandler = new DKeyTimerHandler(this);

	/**
	 * 
	 * @Title: StartThread
	 * @Description: 同步动态密码按钮状态，开启定时器任务
	 */
	private void StartThread() {
		// Ticks start immediately and repeat every 1000 ms. TimerTask runs on the Timer's own
		// thread, so it only posts message 0 to timerHandler and never touches the button
		// directly.
		timer.schedule(
				new TimerTask() {
					public void run() {
						SignActivity.this.timerHandler.sendEmptyMessage(0);
					}
				}, 0, 1000);
	}

	/**
	 * 
	 * @Title: showCountdown
	 * @Description: 动态密码获取倒计时
	 * @param date 距上次获取动态密码的毫秒数
	 */
	@SuppressWarnings("deprecation")
	public void showCountdown(long date) {
		// The cast applies to date before the division. s is only displayed when date is under
		// 60000, where it fits an int. For example, date 15000 gives s 15 and s_end 44, so the
		// button reads "重新获取44'". The label counts down from 59 to 0.
		int s = (int) date / 1000;
		int s_end = 59 - s;
		if (date < 60000L) {
			btnGetDkey.setTextColor(getResources().getColor(R.color.white));
			btnGetDkey.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_gray_xml));
			btnGetDkey.setText("重新获取" + s_end + "'");
		} else {
			btnGetDkey.setTextColor(getResources().getColor(R.color.white));
			btnGetDkey.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_getdkey_xml));
			btnGetDkey.setText(getString(R.string.getDKey));
		}
	}

	/**
	 * @Description: 注册按钮点击事件
	 * @Title: goSign
	 */
	private void goSign() {
		signMobile();
	}


	/**
	 * @Description: 手机注册
	 * @Title: signMobile
	 */
	private void signMobile() {
		// The agreement check comes before any field validation, so empty fields are not reported
		// until the box is ticked.
		if(!read_pact.isChecked()){//注册协议没有选中
			Toast.makeText(this, "请先阅读服务协议",Toast.LENGTH_SHORT).show();
			return;
		}
		
		String nickname = nicknameEt.getText().toString().trim();
		String password = passwordEt.getText().toString().trim();
		String mobile = edtMobielInput.getText().toString().trim();
		String dkey = edtDkeyInput.getText().toString().trim();

		// Checks run in display order, and only the first failing field is reported.
		if (StringUtils.isBlank(mobile)) {
			showToast(R.string.check_null_mobile);
		} else if (!StringUtils.checkMobile(mobile)) {
			showToast(R.string.check_invalid_mobile);
		} else if (StringUtils.isBlank(dkey)) {
			showToast(R.string.check_null_dkey);
		} else if (StringUtils.isBlank(nickname)) {
			showToast(R.string.check_null_nickname);
		} else if (!StringUtils.checkNickName(nickname)) {
			showToast(R.string.check_invalid_nickname);
		} else if (StringUtils.isBlank(password)) {
			showToast(R.string.check_null_password);
		} else if (!StringUtils.checkPassword(password)) {
			showToast(R.string.check_invalid_password);
		} else {
			// CheckNicknameTask receives only the nickname. These fields carry the rest to
			// RegisterTask, which is started from handleNicknameResult in this order: nickname,
			// password, dkey, mobile.
			this.nickname = nickname;
			this.password = password;
			this.dkey = dkey;
			this.mobile = mobile;
			new CheckNicknameTask().execute(nickname);
		}
	}
	
	class RegisterTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			return register(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleRegisterResult(result);
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(SignActivity.this,
					getString(R.string.sign_title),
					getString(R.string.sign_message));

			super.onPreExecute();
		}

		/**
		 * params must be nickname, password, dynamic code and mobile, in that order. Returns 1 on
		 * success, -1 when the server reports an error, and -2 on an IOException.
		 */
		protected Integer register(String... params) {
			Map<String, String> stringMap = new HashMap<String, String>();
			stringMap.put("key", "YOUR_APP_KEY");
			stringMap.put("encryptCode", StringUtils.md5("YOUR_APP_KEY" + "YOUR_PRIVATE_KEY"));
			stringMap.put("nickname", params[0]);
			stringMap.put("password", params[1]);
			stringMap.put("dynamicNumber", params[2]);
			stringMap.put("mobile", params[3]);
			// The default is written into the fields themselves, so later registrations from this
			// screen reuse it. pointX holds longitude and pointY latitude.
			if (null == pointX || null == pointY) {
				// 无定位时默认使用上海坐标
				pointX = 121.47494494915009;
				pointY = 31.234914894041356;
			}
			stringMap.put("pointx", pointX + "");
			stringMap.put("pointy", pointY + "");
			stringMap.put("appSource", Constant.APP_SOURCE);
			stringMap.put("osType", "ANDROID");
			stringMap.put("device", ((CalrevexApp) getApplication()).device);
			stringMap.put("citycode", "" + CalrevexApp.appSession.get("city_code"));
			stringMap.put("osVersion", ((CalrevexApp) getApplication()).osVersion);
			stringMap.put("mobileType", ((CalrevexApp) getApplication()).mobileType);
			stringMap.put("apptype", "cinema");
			stringMap.put("version", "1.0");
			stringMap.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			stringMap.put("method", "com.calrevex.mobile.login.mobileRegister");
			// The returned map replaces stringMap, so every parameter must be put before this
			// call.
			stringMap = CommHttpClientUtil.ParserParamsAPI2(stringMap);
			feed = null;
			// 向服务器提交注册信息
			try {
				// The result check below reads feed after makeHTTPRequest returns, so it relies on
				// the listener having already run. feed is shared with SendDKeyTask and is only
				// overwritten when a stream arrives.
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.MOBILE_REGISTER_URL,
						stringMap, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {

							public void onResponseReceived(
									InputStream networkAsInputStream,
									int statusCode) {
								if (null != networkAsInputStream) {
									feed = (Feed) XmlParser
											.parse(Feed.class, Feed
															.getParserPropertyMap(),
													"data",
													networkAsInputStream);
								}
							}
						}, 1);

				if (feed == null) {
					return -2;
				} else if (StringUtils.isNotBlank(feed.error)) {
					return -1;
				} else {
					return 1;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
		}

		protected void handleRegisterResult(Integer result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			mProgressDialog = null;
			if (result == 1) {
				if (StringUtils.isBlank(feed.error)) {
					Intent intent = new Intent();
					// The mobile number is returned under the EMAIL key and read again from the
					// input. The caller has to look it up by that key.
					intent.putExtra(EMAIL, edtMobielInput.getText().toString()
							.trim());
					intent.putExtra(PASSWORD, passwordEt.getText().toString()
							.trim());
					// The result code is SIGN_SUCCESS_CODE (10) rather than RESULT_OK, so the
					// caller must compare against this constant.
					setResult(SIGN_SUCCESS_CODE, intent);// 返回登录信息
					showToast(getString(R.string.sign_success));

					SignActivity.this.finish();
				}
			} else if (null != feed && null != feed.error) {
				Toast.makeText(SignActivity.this, feed.error, Toast.LENGTH_LONG)
						.show();
			} else {
				// Reached on an IOException (-2), or when the server response carries no error
				// text.
				showDialog(-3);
			}
		}

	}
	
	class CheckNicknameTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			return checkNickname(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleNicknameResult(result);
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(SignActivity.this,
					getString(R.string.load_title),
					getString(R.string.load_message));
			// Back dismisses the dialog and clears the field, but the task keeps running.
			// Returning false leaves the key to the dialog's default handling.
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					return false;
				}
			});

			super.onPreExecute();
		}

		protected Integer checkNickname(String... params) {
			Map<String, String> stringMap = new HashMap<String, String>();
			stringMap.put("nickname", params[0]);
			stringMap.put("method", "com.calrevex.mobile.login.checkNickname");
			stringMap = CommHttpClientUtil.ParserParamsAPI2(stringMap);

			// 向服务器校验用户名
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(
						ApiUrls.CHECK_NICKNAME_URL, stringMap,
						null, new CommHttpClientUtil.OnResponseReceivedListener() {

							public void onResponseReceived(
									InputStream networkAsInputStream,
									int statusCode) {

								if (networkAsInputStream != null) {
									FeedParser parser = new FeedParser();
									statisticFeed = (StatisticFeed) parser
											.parse(
													4,
											networkAsInputStream);
								}
							}
						}, 1);

				// When no StatisticFeed was parsed this still returns 1. handleNicknameResult then
				// fails its null check and reports the nickname as taken.
				if (null != statisticFeed && StringUtils.isNotBlank(statisticFeed.error)) {
					return -1;
				} else {
					return 1;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
		}

		protected void handleNicknameResult(Integer result) {
			super.onPostExecute(result);
			// mProgressDialog may already be null here if the user pressed back during the check.
			// The exception is ignored so the result is still handled.
			try {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			} catch (Exception e) {

			}

			if (result == 1) {
				// Only "true", "success" or "1" count as an available nickname. Any other result
				// value is shown as a duplicate name.
				if (null != statisticFeed
						&& (statisticFeed.getStatistic().result
							.equals("true") ||
							statisticFeed.getStatistic().result
							.equals("success")  || 
							statisticFeed.getStatistic().result
							.equals("1"))) {
					 new RegisterTask().execute(nickname,password,dkey,mobile);
				} else {
					showToast("该用户名已存在！");
				}


			} else {
				if (null != statisticFeed && null != statisticFeed.error) {
					showToast("" + statisticFeed.error);
				} else {
					showToast("" + getString(getNetWorkFailedStrID()));
				}
			}
		}

	}
	
	
	class SendDKeyTask extends AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			return sendDKey(params);
		}

		/**
		 * 处理返回结果
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Integer result) {
			handleSendDKeyResult(result);
		}

		/**
		 * 显示进度框
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(SignActivity.this,
					getString(R.string.getDkey_title),
					getString(R.string.getDkey_message));
			super.onPreExecute();
		}

		/**
		 * 发送动态密码表单数据
		 * 
		 * @param params 手机号
		 * @return 1 成功, -1 服务器返回错误, -2 网络失败
		 */
		protected Integer sendDKey(String... params) {
			Map<String, String> stringMap = new HashMap<String, String>();
			stringMap.put("key", "YOUR_APP_KEY");
			stringMap.put("encryptCode", StringUtils.md5("YOUR_APP_KEY"
					+ "YOUR_PRIVATE_KEY"));
			stringMap.put("mobile", params[0]);
			stringMap.put("version", "1.0");
			stringMap.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			stringMap.put("method", "com.calrevex.mobile.login.sendMobileCheck");
			stringMap = CommHttpClientUtil.ParserParamsAPI2(stringMap);

			// 请求发送动态密码
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(
						ApiUrls.SEND_MOBILE_CHECK_URL, stringMap,
						null, new CommHttpClientUtil.OnResponseReceivedListener() {

							public void onResponseReceived(
									InputStream networkAsInputStream,
									int statusCode) {

								if (networkAsInputStream != null) {
									feed = (Feed) XmlParser
											.parse(Feed.class, Feed
															.getParserPropertyMap(),
													"data",
													networkAsInputStream);
								}
							}
						}, 1);

				// A missing feed is reported as a network failure, not as a server error.
				if (feed == null) {
					return -2;
				} else if (StringUtils.isNotBlank(feed.error)) {
					return -1;
				} else {
					return 1;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
		}

		/**
		 * 根据返回结果差异化显示界面
		 * 
		 * @param result 请求结果码
		 */
		protected void handleSendDKeyResult(Integer result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			mProgressDialog = null;

			if (result == 1) {
				if (StringUtils.isBlank(feed.error)) {
					// The cooldown starts only after the server accepts the send, so a failed
					// request leaves the button usable at once.
					app.lastDKeyTime = System.currentTimeMillis();
					showToast("验证码已发送，请注意查收。");
				}
			} else if (null != feed && null != feed.error) {
				Toast.makeText(SignActivity.this, feed.error, Toast.LENGTH_LONG)
						.show();
			} else {
				// Reached on a network failure (-2), when no feed was parsed, or when the feed has
				// no error.
				showDialog(-3);
			}
		}
	}

}
