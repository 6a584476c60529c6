/*
 * Signs a user in, either with an account and password or through third-party authorization, and
 * finishes with RESULT_OK once LoginHelper reports success. Password login validates the trimmed
 * fields and hands the field text to LoginHelper.login. The third-party buttons feed ShareSDK
 * results, a bound Alipay service result or a WeChat auth-code broadcast into
 * LoginHelper.unionLogin or loginWithWeixinCode. ShareSDK completions and the Alipay worker
 * thread's results go through messageHandler, which starts the login. The static
 * pendingLoginListener is shared across instances and gets fail() whenever the screen finishes
 * while no user is logged in.
 */
package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.AlipayLoginFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Tools;
import com.calrevex.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.AlipayEnvChecker;
import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.ApiResponse;
import unnamed.LoginHelper;
import unnamed.PayCallback;
import com.zalnovan.net.RequestManager;
import unnamed.ShareTaskInfo;
import unnamed.ThirdPartyLoginInfo;
import unnamed.ThirdPartyPlatform;

/**
 * Acts as its own PlatformActionListener, so the Sina and QQ authorize calls can report back to
 * onComplete, onError and onCancel below.
 */
public class UserLoginActivity extends BaseActivity implements PlatformActionListener{
	private Button loginButton;
	private TextView registerText, forgetPasswordText;
	private EditText userNameInput,passwordInput;
	private ImageView clearUserNameButton,clearPasswordButton;
	private Animation shakeAnimation;
	/**
	 * Copied from the launching intent's "hasCallback" extra in bindListeners. When true, the
	 * login button installs no default listener and leaves pendingLoginListener as the caller set
	 * it, possibly null.
	 */
	private boolean hasCallback =false;
	
	/**
	 * Static, so it outlives this instance and stays set after it finishes. finish() calls fail()
	 * on it when no user is logged in. The default that the login button installs sets RESULT_OK
	 * and finishes.
	 */
	public static LoginHelper.LoginResultListener pendingLoginListener;
	
	@Override
	protected boolean enableActionBarOverlay() {
		return false;
	}

	@Override
	protected void onPull2RefreshStarted(View root) {
		
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_login;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}
	
    /**
     * Created in onCreate and unregistered in onDestroy. It handles only the AUTH_SUCCESS_FROM_WX
     * action, whose AUTH_CODE extra is exchanged for a login.
     */
    private BroadcastReceiver authReceiver = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("用户登录");
		authReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if("AUTH_SUCCESS_FROM_WX".equalsIgnoreCase(action)){
					String authCode = intent.getStringExtra("AUTH_CODE");
					loginWithAuthCode(authCode);
				}
			}
			
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("AUTH_SUCCESS_FROM_WX");
		// From API 33 a runtime receiver must state whether it is exported. Older versions instead
		// pass an app-specific permission, so only senders holding it can deliver the broadcast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(authReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(authReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		// initViews must run first, because bindListeners and initMessageHandler use the view
		// fields it fills.
		initViews();
		bindListeners();
		initMessageHandler();
	}

	@Override
	protected void onResume() {
		// If a login completed while this screen was in the background, close it as soon as it
		// returns to the front.
		if(LoginHelper.isLoggedIn((Context)mthis)){
			finish();
		}
		super.onResume();
	}

	@Override
	public void finish() {
		// Any exit without a logged-in user, including the default back press, reports fail() to
		// the shared listener. The listener is not cleared here.
		if (!LoginHelper.isLoggedIn((Context) mthis)) {
			if (pendingLoginListener != null) {
				pendingLoginListener.fail();
			}
		}
		hideKeyboard();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Non-null only after startAlipayLogin passed its environment check and bound the service.
		if(alipayServiceConnection != null)
			unbindService(alipayServiceConnection);
		if(authReceiver != null){
			unregisterReceiver(authReceiver);
		}
	}
	/**
	 * find view
	 */
	void initViews() {
		userNameInput = (EditText) findViewById(R.id.user_name);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login);
		registerText = (TextView) findViewById(R.id.regist);
		forgetPasswordText = (TextView) findViewById(R.id.forget_password);
		clearUserNameButton = (ImageView) findViewById(R.id.icon_closelogin_1);
		clearPasswordButton = (ImageView) findViewById(R.id.icon_closelogin_2);
		// Both clear icons start hidden. The text and focus listeners in bindListeners switch them
		// between GONE and VISIBLE.
		clearUserNameButton.setVisibility(View.INVISIBLE);
		clearPasswordButton.setVisibility(View.INVISIBLE);
		
		clearUserNameButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				userNameInput.setText("");
			}
		});
		clearPasswordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});
	}

	void bindListeners() {
		shakeAnimation=AnimationUtils.loadAnimation(this, R.anim.shake);
		hasCallback = getIntent().getBooleanExtra("hasCallback", false);
		userNameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear icon only while the field holds text. It also fires for the
				// prefilled name set in initMessageHandler.
				if(StringUtils.isEmpty(userNameInput.getText().toString())){
					clearUserNameButton.setVisibility(View.GONE);
				}else{
					clearUserNameButton.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		userNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the icon even if text remains. Gaining focus shows it only
				// when the field is non-empty.
				if(!hasFocus){
					clearUserNameButton.setVisibility(View.GONE);
				}else if(StringUtils.isEmpty(userNameInput.getText().toString())){
					clearUserNameButton.setVisibility(View.GONE);
				}else{
					clearUserNameButton.setVisibility(View.VISIBLE);
				}
			}
		});
		passwordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(StringUtils.isEmpty(passwordInput.getText().toString())){
					clearPasswordButton.setVisibility(View.GONE);
				}else{
					clearPasswordButton.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					clearPasswordButton.setVisibility(View.GONE);
				}else if(StringUtils.isEmpty(passwordInput.getText().toString())){
					clearPasswordButton.setVisibility(View.GONE);
				}else{
					clearPasswordButton.setVisibility(View.VISIBLE);
				}
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Installs a default listener only when no caller listener exists and hasCallback
				// is false. On userLogin it returns RESULT_OK and closes this screen.
				if (pendingLoginListener == null && !hasCallback) {
					pendingLoginListener = new LoginHelper.LoginResultListener() {

						@Override
						public void userLogin() {
							setResult(Activity.RESULT_OK);
							mthis.finish();
						}

						@Override
						public void fail() {

						}
					};
				}
				// Validation uses the trimmed values, while the LoginHelper.login call below reads
				// the fields again without trimming.
				final String userName = userNameInput.getText().toString().trim();
				final String password = passwordInput.getText().toString().trim();

				// Checks run in order: blank account, account format via StringUtils.checkAccount,
				// then blank password. The first failure shows its tip, shakes that field and
				// stops.
				if (StringUtils.isBlank(userName)) {
					Tools.showTip(mthis, R.string.check_null_account);
					userNameInput.startAnimation(shakeAnimation);
					return;
				} else if (!StringUtils.checkAccount(userName)) {
					Tools.showTip(mthis, R.string.check_invalid_account);
					userNameInput.startAnimation(shakeAnimation);
					return;
				} else if (StringUtils.isBlank(password)) {
					Tools.showTip(mthis, R.string.check_null_password);
					passwordInput.startAnimation(shakeAnimation);
					return;
				} else {
					hideKeyboard();
					LoginHelper.login(mthis, userNameInput.getText().toString(), passwordInput.getText().toString(), true,
							pendingLoginListener, new LoginHelper.LoginCallback() {

								@Override
								public void onSuccess(Feed feed) {
									Tools.dismissloading(mthis);
									setResult(Activity.RESULT_OK);
									mthis.finish();
								}

								@Override
								public void onFail(Feed feed) {
									Tools.dismissloading(mthis);
									// Prefers the error text in the feed and falls back to
									// tip_login_fail when the feed is null or its error is empty.
									// The dialog is skipped once isFinished() is true.
									String message = "";
									if (feed != null) {
										message = feed.error;
									}
									if (StringUtils.isEmpty(message)) {
										message = getString(R.string.tip_login_fail);
									}
									if (StringUtils.isNotEmpty(message) && !isFinished()) {
										new AlertDialog.Builder(mthis).setMessage(message).setTitle("提示")
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {

													}
												}).create().show();
									}
								}

								@Override
								public void onStart() {
									// The loading indicator shown here is dismissed in both
									// onSuccess and onFail.
									Tools.showLoading(mthis, Tools.LoadingType.ACTION_BAR, "登录中,请稍后..");
								}
							});
				}
			}
		});

		registerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadGAEvent("LOGIN", "REGIST", "RegistStart", 43L);
				Intent intent = new Intent(mthis, UserRegistActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		forgetPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mthis, UserForgetActivity.class);
				startActivity(intent);
			}
		});
		/**
		 * 第三方登录
		 */
		findViewById(R.id.imgLogin3rd_sina).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadGAEvent("LOGIN", "LOGIN", "LoginSina", 40l);
				// A non-null result logs in at once. The activity is also passed as the listener
				// for the platform's callbacks.
				ThirdPartyLoginInfo loginInfo=ShareTaskInfo.authorizeLogin(UserLoginActivity.this, ThirdPartyPlatform.SINA_WEIBO,UserLoginActivity.this);
				if(loginInfo!=null){
					loginWithThirdParty(loginInfo);
				}
				
			}
		});
		findViewById(R.id.imgLogin3rd_qqweibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadGAEvent("LOGIN", "LOGIN", "LoginQQ", 41l);
				ThirdPartyLoginInfo loginInfo=ShareTaskInfo.authorizeLogin(UserLoginActivity.this, ThirdPartyPlatform.QQ,UserLoginActivity.this);
				if(loginInfo!=null){
					loginWithThirdParty(loginInfo);
				}
				
			}
		});
		// This view's click starts the Alipay login and records the LoginAli event.
		findViewById(R.id.imgLogin3rd_qzone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadGAEvent("LOGIN", "LOGIN", "LoginAli", 42l);
			startAlipayLogin();
			}
		});
		
		findViewById(R.id.imgLogin3rd_wx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadGAEvent("LOGIN", "LOGIN", "LoginWX", 91l);
				startWeixinLogin();
			}
		});
	}
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the password field's window token to hide the soft keyboard for the whole window.
		imm.hideSoftInputFromWindow(passwordInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action,HashMap<String, Object> result) {
		// With a result map, the token, user id and nickname come from the platform's stored data.
		// Without one, cached login info is tried, and a fresh request is made if it has no user
		// id. The info, possibly null, is posted as MSG_SHARE_LOGIN, so handleMessage either logs
		// in or shows the failure toast.
		ThirdPartyLoginInfo loginInfo=null;
		if (result != null) {
			loginInfo = new ThirdPartyLoginInfo();
			loginInfo.token = platform.getDb().getToken();
			loginInfo.userId =platform.getDb().getUserId();
			loginInfo.nickname = platform.getDb().get("nickname");
			loginInfo.platformName=platform.getName();
		} else {
			loginInfo = ShareTaskInfo.getLoginInfo(UserLoginActivity.this,
					platform.getName());
			if (loginInfo == null || !StringUtils.isNotBlank(loginInfo.userId)) {
				loginInfo = ShareTaskInfo.requestLoginInfo(this, platform,this);
			}
		}
		Message msg=new Message();
		msg.what=MSG_SHARE_LOGIN;
		msg.obj=loginInfo;
		messageHandler.sendMessage(msg);
		
	}
	private void loginWithThirdParty(ThirdPartyLoginInfo loginInfo) {
		
		if (loginInfo != null) {
			// QZone, QQ and Tencent Weibo all log in as TD_LOGIN_TENCENT, and Sina Weibo as
			// TD_LOGIN_SINA. Any other platform name does nothing and shows no message.
			if (ThirdPartyPlatform.QZONE.equalsIgnoreCase(loginInfo.platformName)
					|| ThirdPartyPlatform.QQ.equalsIgnoreCase(loginInfo.platformName)||ThirdPartyPlatform.TENCENT_WEIBO.equalsIgnoreCase(loginInfo.platformName)) {
				LoginHelper.unionLogin(mthis, loginInfo.userId, Constant.TD_LOGIN_TENCENT, loginInfo.token, loginInfo.nickname, true);
			} else if (ThirdPartyPlatform.SINA_WEIBO
					.equalsIgnoreCase(loginInfo.platformName)) {
				LoginHelper.unionLogin(mthis, loginInfo.userId, Constant.TD_LOGIN_SINA, loginInfo.token, loginInfo.nickname, true);
			}
		}
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		// Only prints the error. No toast is shown and no listener is told.
		arg2.printStackTrace();
	}

	/**
	 * Codes for messageHandler. Only MSG_SHARE_LOGIN is tested by value; every other code takes
	 * the Alipay branch. For example, MSG_ALIPAY_FAILURE carries no obj, so parseAuthResult gets
	 * null and returns null, and the failure toast shows.
	 */
	private static final int MSG_ALIPAY_SUCCESS = 102;
	private static final int MSG_ALIPAY_FAILURE = 103;
	private static final int MSG_ALIPAY_EXCEPTION = 104;
	private static final int MSG_SHARE_LOGIN = 105;
	private Handler messageHandler;

	private IAlixPay alipayService;
	private ServiceConnection alipayServiceConnection;
	/**
	 * Monitor shared by onServiceConnected and the Alipay worker thread. The worker waits on it
	 * until the connection sets alipayService and calls notify.
	 */
	private Integer serviceLock = 0;
	/**
	 * Registered on the service just before the Pay call and unregistered right after it returns.
	 */
	private IRemoteServiceCallback alipayCallback = new PayCallback(this);
	void initMessageHandler() {

		messageHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == MSG_SHARE_LOGIN) {// 分享登陆
					ThirdPartyLoginInfo loginInfo = null;
					if (msg.obj != null) {
						loginInfo = (ThirdPartyLoginInfo) msg.obj;
						loginWithThirdParty(loginInfo);
					} else {
						showToast("联名登陆失败");
					}

				} else {
					String resultStr = (String) msg.obj;
					String[] loginData = parseAuthResult(resultStr);
					if (loginData != null && loginData.length == 2) {
						// loginData[0] is the token and loginData[1] the user id, in the order
						// parseAuthResult fills them.
						LoginHelper.unionLogin(mthis, loginData[1], Constant.TD_LOGIN_ALIPAY, loginData[0], "", true);
					} else {
						showToast("联名登陆失败");
					}
				}

			}
		};
		// Prefills the last account name and puts the cursor at its end.
		String userName = LoginHelper.getLastUserName((Context) this);
		if (StringUtils.isNotBlank(userName)) {
			userNameInput.setText(userName);
			userNameInput.setSelection(userName.length());
		}
	}
	private void startAlipayLogin() {
		// Does nothing when the check fails. Otherwise it binds the service and starts the sign
		// request without waiting for the connection; the worker thread in startAlipayPay does the
		// waiting.
		AlipayEnvChecker checker = new AlipayEnvChecker(this);
		if (checker.check()) {
			alipayServiceConnection = new ServiceConnection() {
				public void onServiceDisconnected(ComponentName name) {
					alipayService = null;
				}

				public void onServiceConnected(ComponentName name, IBinder service) {
					synchronized (serviceLock) {
						alipayService = IAlixPay.Stub.asInterface(service);
						serviceLock.notify();
					}
				}
			};
			// Binds through an intent whose action is the IAlixPay interface's class name.
			bindService(new Intent(IAlixPay.class.getName()), this.alipayServiceConnection, Context.BIND_AUTO_CREATE);
			requestAlipaySign();
		}
	}

	/**
	 * Set when the sign request succeeds. Its dataString is the value the worker thread passes to
	 * Pay.
	 */
	AlipayLoginFeed alipayLoginFeed;

	void requestAlipaySign() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0");
		params.put("method", "com.calrevex.mobile.login.alipayLoginSign");
		Tools.showLoading(mthis, Tools.LoadingType.ACTION_BAR, "正在读取支付宝签名..");
		// The response is parsed as an AlipayLoginFeed from the "data" element. On success its
		// sign string starts the Alipay call; on error only a toast is shown.
		ApiRequest request = new ApiRequest(AlipayLoginFeed.class, AlipayLoginFeed.getProperties(), "data", params,
				new ApiResponse.ResponseListener() {

					@Override
					public void onErrorResponse(ApiError error) {
						Tools.dismissloading(mthis);
						showToast("读取支付宝签名失败");
					}

					@Override
					public void onResponse(Object response) {
						Tools.dismissloading(mthis);
						alipayLoginFeed = (AlipayLoginFeed) ((Feed) response).getResult();
						startAlipayPay(alipayLoginFeed.dataString);
					}

					@Override
					public void onStart() {

					}

				}, false);
		RequestManager.getInstance(mthis).addRequest("UserLogin", request, true);

	}

	private boolean isAlipaySuccess(String strRet) {
		if (!StringUtils.isNotBlank(strRet)) {
			return false;
		}

		boolean bRet = false;
		// Reads the text between "resultStatus={" and the first "}". For example,
		// "resultStatus={9000};memo={}" gives start 0 and end 18, and substring(14, 18) is "9000",
		// so the result is true. A "}" that comes before the marker makes end <= start, which
		// returns false.
		int start = strRet.indexOf("resultStatus={");
		int end = strRet.indexOf("}");
		if (start == -1 || end == -1 || end <= start) {
			return false;
		}
		String resultStr = strRet.substring(strRet.indexOf("resultStatus={") + 14, strRet.indexOf("}"));
		if ("9000".equalsIgnoreCase(resultStr)) {
			bRet = true;
		}
		return bRet;

	}

	private void startAlipayPay(final String authString) {

		// Runs on its own thread because it can block on serviceLock until the service connects,
		// and then blocks again for the Pay call. Results reach the main thread through
		// messageHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					synchronized (serviceLock) {
						if (alipayService == null)
							serviceLock.wait();
					}
					alipayService.registerCallback(alipayCallback);
					if (alipayService != null) {
						String result = alipayService.Pay(alipayLoginFeed.dataString);
						// 注销回调接口，释放资源
						alipayService.unregisterCallback(alipayCallback);
						Message msg = new Message();
						// A success status without a parsable token and user id is sent as
						// MSG_ALIPAY_EXCEPTION with no obj. The handler turns that into the
						// failure toast.
						if (isAlipaySuccess(result)) {
							
							String[] loginData = parseAuthResult(result);
							if (loginData != null && loginData.length == 2) {
								msg.what = MSG_ALIPAY_SUCCESS;
								msg.obj = result;
							} else {
								msg.what = MSG_ALIPAY_EXCEPTION;
							}
						} else {
							msg.what = MSG_ALIPAY_FAILURE;
						}
						messageHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * Extracts the token and user id from a result shaped like token="abc"&userid="42". Cutting
	 * off the 7 characters of token=" leaves abc"&userid="42". The 10-character separator sits at
	 * index 3, so the token is "abc", and the text after the separator up to the next quote gives
	 * "42". Returns null for blank input or when any marker is missing.
	 */
	private String[] parseAuthResult(String strRet) {
		if (StringUtils.isNotBlank(strRet)) {
			int start = strRet.indexOf("token=\"");
			String[] loginData = new String[2];
			if (start != -1) {
				strRet = strRet.substring(start + 7);
				int end = strRet.indexOf("\"&userid=\"");
				if (end != -1) {
					loginData[0] = strRet.substring(0, end);
					String userIdPart = strRet.substring(end + 10);
					if (userIdPart.indexOf("\"") != -1) {
						loginData[1] = userIdPart.substring(0, userIdPart.indexOf("\""));
						return loginData;
					}
				}
			}
		}
		return null;
	}

	private void startWeixinLogin() {
		// The same id creates the WXAPI instance, registers the app and is set as the request's
		// openId.
		final String WEIXIN_ID="YOUR_WEIXIN_APP_ID";
		final SendAuth.Req req = new SendAuth.Req();
		 req.scope = "snsapi_userinfo";
		 req.state = "none";
		 req.openId = WEIXIN_ID;
		
		 IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_ID,false);
		 api.registerApp(WEIXIN_ID);
		 boolean isIns = api.isWXAppInstalled();
		 // Sends the auth request only when WeChat is installed; otherwise it shows a toast and
		 // sends nothing.
		 if(isIns){
		 api.sendReq(req);
		 }else{
			 Utils.showToast(this, "您未安装最新版微信！");
		 }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the new one.
		setIntent(intent);
		handleIntentData(intent);
	}

	private void handleIntentData(Intent intent) {
		 Uri uri = intent.getData();
		 if (uri != null) {
		 // Logs the incoming data URI and shows it in a toast. Without a URI, the toast reads
		 // "nothing".
		 Utils.Log(Utils.LogType.ERROR, TAG, "uri :" + uri.toString());
		 this.showToast("uri :" + uri.toString());
		 } else {
			 this.showToast("nothing");
		 }
	}
	
	private void loginWithAuthCode(String authCode){

		// Passes true as the last flag, as the union logins in this class also do.
		LoginHelper.loginWithWeixinCode(mthis, authCode, true);
	}
}
