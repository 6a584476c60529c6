package com.calrevex.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.calrevex.util.DensityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Screen for changing the login password with an SMS code. The code request is sent only after
 * slide verification succeeds, and a 60-second countdown then blocks repeat requests.
 */
public class UserChangeLoginPassword extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	private Button confirmBtn;

	private EditText new_password;
	private String new_password_str;

	private EditText keyCode;
	private String keyCode_str;
	private TextView getCodeBtn;

	private CommonResult sfeed;
	private GetCodeTimer timer;

	public UserChangeLoginPassword() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7049227e232d807f429f248fc95d6833", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7049227e232d807f429f248fc95d6833", new Class[0], Void.TYPE);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.user_change_login_password;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If a patch is registered for this method, the patched version runs and the body below is
		// skipped. The same pattern guards every method in this file.
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d0f01464af371f59d8d44596126d8b85", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d0f01464af371f59d8d44596126d8b85", new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		super.onCreate(savedInstanceState);
		setCustomTitle("修改登录密码");
		// initData dereferences confirmBtn, so the views must already be bound by this point.
		initData();
	}

	@Override
	public void findViewBefor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "094a88c8d4563adcda1da6d3540cd0ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "094a88c8d4563adcda1da6d3540cd0ce", new Class[0], Void.TYPE);
			return;
		}
		getCodeBtn = (TextView) findViewById(R.id.btnGetKey);
		new_password = (EditText) findViewById(R.id.new_password);
		confirmBtn = (Button) findViewById(R.id.confirm_binding_btn);
		keyCode = (EditText) findViewById(R.id.edt_dkey_number_input);
		getCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "84b1b08d3bdf90eab1ab2d15e77dfcbb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "84b1b08d3bdf90eab1ab2d15e77dfcbb", new Class[]{View.class}, Void.TYPE);
					return;
				}
				// The code request is never sent directly. Only the verification callback sends
				// it, passing along the credential and id it returns.
				DensityUtil.verify(UserChangeLoginPassword.this, new DensityUtil.VerifyCallback() {
					@Override
					public void doAfterVerify(String slideCredential, String slideId) {
						if (PatchProxy.isSupport(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "ee77e551c62c2b99dc433e5089f0b490", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
							PatchProxy.accessDispatch(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "ee77e551c62c2b99dc433e5089f0b490", new Class[]{String.class, String.class}, Void.TYPE);
							return;
						}
						sendCheckForMobile(slideCredential, slideId);
					}
				});
			}
		});
		// The super call comes after this class's views and listeners are set up.
		super.findViewBefor();
	}

	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6908930d82665cc04e996ad7100c02de", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6908930d82665cc04e996ad7100c02de", new Class[0], Void.TYPE);
			return;
		}
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "eb5b6b76d8d342c2b907e2e17a020327", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "eb5b6b76d8d342c2b907e2e17a020327", new Class[]{View.class}, Void.TYPE);
					return;
				}
				new_password_str = new_password.getText().toString();
				keyCode_str = keyCode.getText().toString();
				// Checks run in order: empty password, then password format, then empty code. The
				// first failure shows its toast and no request is sent.
				if (TextUtils.isEmpty(new_password_str)) {
					showToast(R.string.check_null_password);
				} else if (!StringUtils2.isValidPassword(new_password_str)) {
					showToast(R.string.check_invalid_password);
				} else if (StringUtils2.isEmpty(keyCode_str)) {
					showToast("请输入验证码");
				} else {
					HashMap<String, String> params = new HashMap<String, String>();
					// Only the password is encrypted before sending. The code goes as typed.
					params.put("newpwd", NetworkUtils.encrypt(new_password_str));
					params.put("checkpass", keyCode_str);
					params.put("method", "com.calrevex.mobile.member.modifyLoginPwdByMobileCodeForSynergy");
					ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在提交");
					ApiRequest Request = new ApiRequest(4, params, new n.a<Feed>() {
						@Override
						public void onResponse(Feed t) {
							if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "5143ad69bfc83e5836b8348f567a1d9c", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "5143ad69bfc83e5836b8348f567a1d9c", new Class[]{Feed.class}, Void.TYPE);
								return;
							}
							ToastUtil.hideLoading(mthis);
							// A null response means no result was parsed and is reported as a
							// network error.
							if (t != null) {
								sfeed = (CommonResult) t;
								// An empty error field is treated as success.
								if (StringUtils2.isEmpty(sfeed.error)) {
									new AlertDialog.Builder(mthis, R.style.AlertDialog).setMessage("修改成功").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6068ea747a13f663af5b3ef76d35d0f4", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
												PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6068ea747a13f663af5b3ef76d35d0f4", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
											} else {
												dialog.dismiss();
												finish();
											}
										}
									}).setOnKeyListener(new DialogInterface.OnKeyListener() {
										@Override
										public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
											if (PatchProxy.isSupport(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, "90203c049580076342156fd44575f04f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
												return (Boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, "90203c049580076342156fd44575f04f", new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
											}
											// Back also closes the screen, so the user cannot
											// return to the form after a successful change.
											// Returning true consumes every key event while the
											// dialog is shown.
											if (keyCode == KeyEvent.KEYCODE_BACK) {
												dialog.dismiss();
												finish();
											}
											return true;
										}
									}).create().show();
								} else {
									ToastUtil.showToast(mthis, sfeed.error);
								}
							} else {
								ToastUtil.showToast(mthis, "网络错误");
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							onResponse(null);
						}

						@Override
						public void onStart() {
							if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a93cf12d2ab679792e7d914fbf93545", 4611686018427387904L, new Class[0], Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a93cf12d2ab679792e7d914fbf93545", new Class[0], Void.TYPE);
							}
						}
					});
					ImageLoader2.getInstance(mthis).request("user_memeber", Request, true);

				}
			}
		});
	}

	public boolean enableShakeListener() {
		return true;
	}

	/**
	 * 请求验证码
	 */
	private void sendCheckForMobile(String validate, String seccode) {
		if (PatchProxy.isSupport(new Object[]{validate, seccode}, this, changeQuickRedirect, false, "a41015ebe30819d29876dbdc4f1034bb", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{validate, seccode}, this, changeQuickRedirect, false, "a41015ebe30819d29876dbdc4f1034bb", new Class[]{String.class, String.class}, Void.TYPE);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "com.calrevex.mobile.login.getMobileCodeByModifyPass");
		params.put("slideCredential", validate);
		params.put("slideId", seccode);
		ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在获取验证码");
		ApiRequest Request = new ApiRequest(4, params, new n.a<Feed>() {

			@Override
			public void onResponse(Feed t) {
				if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "9573754a59ca7dacc3530218eeaf0109", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "9573754a59ca7dacc3530218eeaf0109", new Class[]{Feed.class}, Void.TYPE);
					return;
				}
				// Both requests store their result in sfeed, so it holds whichever response
				// arrived last. The cast assumes the response is a CommonResult.
				sfeed = (CommonResult) t;
				ToastUtil.hideLoading(mthis);
				// A null result counts as a failure. No toast is shown because there is no
				// message, but the button is still reset.
				if (sfeed == null || !sfeed.success()) {
					String message = sfeed != null ? sfeed.getErrorMsg() : null;
					if (!TextUtils.isEmpty(message)) {
						ToastUtil.showToast(mthis, message);
					}
					// On failure the countdown is cancelled and the button restored, so the user
					// can request a new code at once instead of waiting 60 seconds.
					if (timer != null) {
						timer.cancel();
						getCodeBtn.setTextColor(getResources().getColor(R.color.user_center_orange));
						getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_register_nor));
						getCodeBtn.setText(getString(R.string.getDKeyCode));
						getCodeBtn.setTextSize(16);
						getCodeBtn.setClickable(true);
					}
				} else {
					// On success the countdown keeps running until onFinish re-enables the button.
					showToast("验证码已发送，请注意查收。");
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onResponse(null);
				ToastUtil.showToast(mthis, "网络错误");
			}

			@Override
			public void onStart() {
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9e1bd743374aa7792ccf65c55de3280", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9e1bd743374aa7792ccf65c55de3280", new Class[0], Void.TYPE);
				}
			}
		});
		ImageLoader2.getInstance(mthis).request("com.calrevex.mobile.member.sendCheckForMobile", Request, true);
		// The button is disabled as soon as the request is queued, before any response arrives, so
		// repeated taps cannot send duplicate requests.
		getCodeBtn.setClickable(false);
		// 60 000 ms in total with a tick every 1000 ms. The failure branch above cancels this
		// timer, so it must be assigned here for that reset to happen.
		timer = new GetCodeTimer(60 * 1000, 1000);
		timer.start();
	}

	/**
	 * Drives the retry label on getCodeBtn. Each tick keeps the button greyed out and disabled,
	 * and finishing restores it.
	 */
	public class GetCodeTimer extends CountDownTimer {
		public GetCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			if (PatchProxy.isSupport(new Object[]{UserChangeLoginPassword.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "c7db5183098c15a213ddafa8a5bc61c7", 6917529027641081856L, new Class[]{UserChangeLoginPassword.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{UserChangeLoginPassword.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "c7db5183098c15a213ddafa8a5bc61c7", new Class[]{UserChangeLoginPassword.class, Long.TYPE, Long.TYPE}, Void.TYPE);
			}
		}
		@Override
		public void onTick(long millisUntilFinished) {
			if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "9234f9bc0290572776cc1bb61241b178", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "9234f9bc0290572776cc1bb61241b178", new Class[]{Long.TYPE}, Void.TYPE);
				return;
			}
			getCodeBtn.setTextColor(getResources().getColor(R.color.light_grey));
			getCodeBtn.setBackgroundResource(R.drawable.btn_seat_gray_xml);
			// Seconds are truncated by integer division. For example, 45 800 ms left shows
			// "重新获取45'".
			getCodeBtn.setText("重新获取" + millisUntilFinished / 1000 + "'");
			getCodeBtn.setTextSize(10);
			// Disabling again on every tick keeps the button locked for the whole countdown.
			getCodeBtn.setClickable(false);
		}
		@Override
		public void onFinish() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff874d90ea869b1aab931d0dacafce4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff874d90ea869b1aab931d0dacafce4d", new Class[0], Void.TYPE);
				return;
			}
			getCodeBtn.setBackgroundResource(R.drawable.bk_orange_corner);
			getCodeBtn.setTextColor(getResources().getColor(R.color.theme));
			getCodeBtn.setText(getString(R.string.getDKeyCode));
			getCodeBtn.setTextSize(16);
			// Once the countdown ends, the user may request another code.
			getCodeBtn.setClickable(true);
		}
	}
}
