package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DialogUtils;
import unnamed.ErrorInfo;
import com.zalnovan.net.RequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Forgotten-password screen: the user requests an SMS verification code for a mobile number, then
 * submits the code with a new password.
 */
public class UserForgetActivity extends BaseActivity implements View.OnClickListener {
	private final int GO_READ_PACT = 1;
	private EditText edtMobielInput;
	private TextView btnGetDkey;
	private EditText edtDkeyInput;

	public static final int SIGN_SUCCESS_CODE = 10;
	private Double pointX;
	private Double pointY;
	private String strNickName = "";
	private String strPassword = "";
	private String strDkey = "";
	private String strMobile = "";
	public static final String EMAIL = "email";
	public static final String PASSWORD = "password";
	/**
	 * Time in ms when a code was last sent. Starting at 0 makes the first countdown read as long
	 * finished, so the button shows its normal label from the start.
	 */
	public long DKEY_START_TIME = 0;
	/**
	 * Ticks once a second for the whole life of the screen. The ticks go through myHander so the
	 * button text is changed by the Handler, not on the timer thread.
	 */
	private final Timer timer = new Timer();
	private EditText passwordEt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
		initData();
	}

	private void findViews() {
		passwordEt = (EditText) findViewById(R.id.password);
		edtMobielInput = (EditText) findViewById(R.id.user_name);
		btnGetDkey = (TextView) findViewById(R.id.btnGetKey);
		edtDkeyInput = (EditText) findViewById(R.id.edt_dkey_number_input);
		reset_password = (Button) findViewById(R.id.sign_up_btn);
		setCustomTitle("忘记密码");
	}

	private void initViews() {
		btnGetDkey.setOnClickListener(this);
		reset_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				resetPassword();
			}
		});
	}

	private void initData() {
		StartThread();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back always closes the screen and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		myHander.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGetKey:
			this.getDKey();
			break;
		case R.id.sign_up_btn:
			resetPassword();
			break;
		case R.id.goto_read_pact:
			readPack();
			break;
		}
	}

	private void readPack() {
	}

	private void getDKey() {
		String strMobile = edtMobielInput.getText().toString();
		if (StringUtils.isNotEmpty(strMobile)) {
			if (!StringUtils.isValidMobile(strMobile)) {
				DialogUtils.showToast(mthis, R.string.check_invalid_mobile);
				return;
			}
			// a new code may only be requested once per minute
			if (System.currentTimeMillis() - DKEY_START_TIME > 60 * 1000) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mobile", strMobile);
				params.put("method", "com.calrevex.mobile.login.getMobileCodeByFindpass");
				DialogUtils.showLoading(mthis, DialogUtils.DialogType.ACTION_BAR, R.string.getDkey_message);

				ApiRequest request = new ApiRequest(4, params, new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed response) {
						DialogUtils.dismissLoading(mthis);
						if (StringUtils.isEmpty(response.error)) {
							// The minute-long lockout only starts when the server returns no error
							// text, so a rejected request can be retried at once.
							DKEY_START_TIME = System.currentTimeMillis();
							DialogUtils.showToast(mthis, "验证码已发送，请注意查收。");
						}
						if (null != response && null != response.error) {
							DialogUtils.showToast(mthis, response.error);
						}
					}

					@Override
					public void onErrorResponse(ErrorInfo errorInfo) {
						DialogUtils.dismissLoading(mthis);
					}

				});
				RequestManager.getInstance(mthis).add("", request, true);
			}
		} else {
			DialogUtils.showToast(mthis, R.string.check_null_mobile);
		}
	}

	/**
	 * The first tick runs immediately, then one every 1000 ms.
	 */
	private void StartThread() {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// what 0 is the only message handleMessage acts on.
				myHander.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	void setDKeyBtnText(long nTime) {
		// The cast applies before the division. For nTime = 15000, time = 59 - 15 = 44 and the
		// button reads "重新获取44'". time is only shown while nTime is under a minute.
		int time = 59 - (int) nTime / 1000;
		if (nTime < 60 * 1000) {
			btnGetDkey.setTextColor(getResources().getColor(R.color.user_center_gray));
			btnGetDkey.setText("重新获取" + time + "'");
		} else {
			btnGetDkey.setTextColor(getResources().getColor(R.color.user_center_orange));
			btnGetDkey.setText(this.getString(R.string.getDKey));
		}
	}

	// updates the countdown on the code button once per timer tick
	Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				long now = System.currentTimeMillis();
				setDKeyBtnText(now - DKEY_START_TIME);
			}
		}
	};

	private Feed feed;
	private Button reset_password;

	/**
	 * The checks run in this order: mobile empty, mobile format, code empty, password empty,
	 * password format. The first failure shows a toast and no request is sent.
	 */
	private void resetPassword() {
		final String strPassword = passwordEt.getText().toString().trim();
		final String strMobile = edtMobielInput.getText().toString().trim();
		final String strDkey = edtDkeyInput.getText().toString().trim();
		if (StringUtils.isEmpty(strMobile)) {
			DialogUtils.showToast(mthis, R.string.check_null_mobile);
			return;
		}
		if (!StringUtils.isValidMobile(strMobile)) {
			DialogUtils.showToast(mthis, R.string.check_invalid_mobile);
			return;
		}
		if (StringUtils.isEmpty(strDkey)) {
			DialogUtils.showToast(mthis, R.string.check_null_dkey);
			return;
		}
		if (StringUtils.isEmpty(strPassword)) {
			DialogUtils.showToast(mthis, R.string.check_null_password);
			return;
		}
		if (!StringUtils.isValidPassword(strPassword)) {
			DialogUtils.showToast(mthis, R.string.check_invalid_password);
			return;
		}
		this.strPassword = strPassword;
		this.strDkey = strDkey;
		this.strMobile = strMobile;
		this.resetPassword(this.strPassword, this.strDkey, this.strMobile);
	}

	/**
	 * A response carrying error text shows that text and keeps the screen open. Otherwise a
	 * success toast is shown and the screen closes.
	 */
	void resetPassword(String password, String dkey, String mobile) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "com.calrevex.mobile.login.modifyPassword");
		params.put("checkCode", dkey);
		params.put("mobile", mobile);
		params.put("password", password);
		DialogUtils.showLoading(mthis, DialogUtils.DialogType.ACTION_BAR, "正在重置密码");
		ApiRequest request = new ApiRequest(4, params,new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed response) {
						DialogUtils.dismissLoading(mthis);
						if (response != null && response.error != null) {
							Toast.makeText(mthis, response.error, Toast.LENGTH_LONG).show();
						} else{
							DialogUtils.showToast(mthis, "重置密码成功,请使用新密码登录");
							finish();
						}
					}

					@Override
					public void onErrorResponse(ErrorInfo errorInfo) {
						DialogUtils.dismissLoading(mthis);
						DialogUtils.showToast(mthis, "重置密码失败");
					}
				});
		RequestManager.getInstance(mthis).add("", request, true);
	}

	@Override
	protected void onPull2RefreshStarted(View v) {
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_forget;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}
}
