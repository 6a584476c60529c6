package com.calrevex.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UserChangePayPassword extends BaseActivity implements View.OnClickListener {

	private Button signBtn;
	private String strpay_password = "";
	private String strDkey = "";
	private TextView btnGetDkey;
	private EditText edtMobielInput, payPaasswordEdit, edtDkeyInput;
	private String strMobile = "";
	/**
	 * Zero means no code has been requested yet, so the elapsed time always exceeds the cooldown
	 * and the button starts enabled.
	 */
	public long DKEY_START_TIME = 0;

	private Timer timer = new Timer();

	/**
	 * Timer callbacks run on a background thread, so each tick is forwarded here to update the
	 * countdown on the main thread.
	 */
	public Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				long dis = System.currentTimeMillis() - DKEY_START_TIME;
				setDKeyBtnText(dis);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();

	}

	@Override
	public void findViewBefor() {
		signBtn = (Button) findViewById(R.id.sign_up_btn);
		payPaasswordEdit = (EditText) findViewById(R.id.pay_password);
		edtMobielInput = (EditText) findViewById(R.id.user_name);
		edtMobielInput.setText(UserManager.getMobile());
		btnGetDkey = (TextView) findViewById(R.id.btnGetKey);
		edtDkeyInput = (EditText) findViewById(R.id.edt_dkey_number_input);
		super.findViewBefor();
		setCustomTitle("修改支付密码");
	}

	private void initViews() {

		signBtn.setOnClickListener(this);
		btnGetDkey.setOnClickListener(this);
	}

	private void initData() {
		StartThread();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btnGetKey:
			getDKey();
			break;
		case R.id.sign_up_btn:
			goSign();
			break;
		default:
			break;
		}
	}

	private void getDKey() {
		String mobile = edtMobielInput.getText().toString();
		if (StringUtils2.isNotBlank(mobile)) {
			if (StringUtils2.isMobileNumber(mobile)) {
				long dis = System.currentTimeMillis() - DKEY_START_TIME;
				// a new check code may be requested only once a minute
				if (dis > 60 * 1000) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("mobile", mobile);
					params.put("method", "com.calrevex.mobile.member.getPayPassCheckCode");
					ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR, R.string.getDkey_message);
					ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
						@Override
						public void onResponse(Feed response) {
							ToastUtil.dismissLoading(mthis);
							if (response != null && response.error != null) {
								ToastUtil.showToast(mthis, response.error);
							} else if (response != null && StringUtils2.isBlank(response.error)) {
								// The cooldown starts only when the server reports no error.
								// Failed or erroring requests leave the button available at once.
								DKEY_START_TIME = System.currentTimeMillis();
								ToastUtil.showToast(mthis, "验证码已发送，请注意查收。");
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil.dismissLoading(mthis);
						}

						@Override
						public void onStart() {
						}
					});
					ImageLoader2.get(mthis).add("", request, true);
				}
			} else
				ToastUtil.showToast(mthis, R.string.check_invalid_mobile);
		} else
			ToastUtil.showToast(mthis, R.string.check_null_mobile);
	}

	private void StartThread() {
		// Ticks every second from the moment the screen is created, for the activity's whole
		// lifetime.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				myHander.sendEmptyMessage(0);
			}

		}, 0, 1000);

	}

	/**
	 * Maps elapsed milliseconds to the countdown label; for example, 15000 ms gives 59 - 15 = 44,
	 * shown as "重新获取44'". The seconds value is only shown while under one minute.
	 */
	public void setDKeyBtnText(long dis) {
		int t = (int) dis / 1000;
		t = 59 - t;
		if (dis < 1000 * 60) {
			btnGetDkey.setTextColor(getResources().getColor(R.color.user_center_gray));
			btnGetDkey.setText("重新获取" + t + "'");
		} else {
			btnGetDkey.setTextColor(getResources().getColor(R.color.user_center_orange));
			btnGetDkey.setText(getString(R.string.getDKey));
		}
	}

	private void goSign() {
		signMobile();
	}

	private void signMobile() {
		String password = payPaasswordEdit.getText().toString();
		String mobile = edtMobielInput.getText().toString();
		String dkey = edtDkeyInput.getText().toString();

		// Checks run in field order, and only the first failure is reported.
		if (StringUtils2.isBlank(mobile)) {
			ToastUtil.showToast(mthis, R.string.check_null_mobile);
		} else if (!StringUtils2.isMobileNumber(mobile)) {
			ToastUtil.showToast(mthis, R.string.check_invalid_mobile);
		} else if (StringUtils2.isBlank(dkey)) {
			ToastUtil.showToast(mthis, R.string.check_null_dkey);
		} else if (StringUtils2.isBlank(password)) {
			ToastUtil.showToast(mthis, "请输入支付密码");
		} else {

			strpay_password = password;
			strDkey = dkey;
			strMobile = mobile;
			user_change_pay(strpay_password, strDkey, strMobile);

		}

	}

	public void user_change_pay(String pwd, String checkCode, String mobile) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("password", pwd);
		params.put("checkCode", checkCode);
		params.put("method", "com.calrevex.mobile.member.modifyPayPwd");
		ToastUtil.showToast(mthis, "正在提交,请稍后");
		ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
			private CommonResult sfeed;

			@Override
			public void onResponse(Feed response) {
				ToastUtil.dismissLoading(mthis);
				if (response != null) {
					// Assumes the parsed Feed is a CommonResult; any other subtype would throw
					// here.
					sfeed = (CommonResult) response;
					if (StringUtils2.isBlank(sfeed.error)) {

						new AlertDialog.Builder(mthis, R.style.AlertDialog).setMessage("修改成功").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								finish();
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									finish();
								}
								return true;
							}
						}).create().show();
					} else
						ToastUtil.showToast(mthis, sfeed.error);
				} else
					ToastUtil.showToast(mthis, "网络错误");
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.dismissLoading(mthis);
			}

			@Override
			public void onStart() {
			}
		});
		ImageLoader2.get(mthis).add("", request, true);
	}

	@Override
	public int getContentView() {
		return R.layout.pay_change_password_new;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticker and drops queued ticks so no update reaches the views after
		// destruction.
		timer.cancel();
		if (myHander != null) {
			myHander.removeCallbacksAndMessages(null);
		}
	}
}
