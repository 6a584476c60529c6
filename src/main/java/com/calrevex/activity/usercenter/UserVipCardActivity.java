package com.calrevex.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListener;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.DialogUtil;
import unnamed.ImageLoadManager;
import unnamed.LoginUtil;
import unnamed.StrUtil;

public class UserVipCardActivity extends BaseActivity {
	private EditText vip_edit;
	private Button bind;
	private TextView my_points;
	private TextView my_wabi;

	@Override
	protected int getContentView() {
		return R.layout.my_balance_poits;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("账户金额和瓦币");
		initView();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard when leaving the screen.
		imm.hideSoftInputFromWindow(vip_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initView() {
		vip_edit = (EditText) findViewById(R.id.vip_edit);
		bind = (Button) findViewById(R.id.bind);
		my_points = (TextView) findViewById(R.id.my_points);
		my_wabi = (TextView) findViewById(R.id.my_wabi);
	}

	private void link() {
		Intent intent = new Intent(this, AdActivity.class);
		intent.putExtra("title", "贵宾卡说明");
		intent.putExtra("link", "http://m.ticketapp.example/app/touch/card.xhtml");
		mthis.startActivity(intent);
	}

	private CommonResult sfeed;
	private String password;
	private TextView link_1;
	private TextView link_3;
	private void initMemberInfo() {
		// Cached member info is shown at once. Otherwise a login with a loading bar fetches it,
		// and a failure leaves the fields unchanged.
		if (LoginUtil.hasMemberInfo(getApplicationContext())) {
			my_points.setText(LoginUtil.getMemberInfo(mthis).bankcharge);
			my_wabi.setText(LoginUtil.getMemberInfo(mthis).wabi);
		} else {
			LoginUtil.login(this, DialogUtil.LoadingStyle.ACTION_BAR, null, new LoginUtil.LoginCallback() {
				@Override
				public void userLogin() {
					my_points.setText(LoginUtil.getMemberInfo(mthis).bankcharge);
					my_wabi.setText(LoginUtil.getMemberInfo(mthis).wabi);
				}

				@Override
				public void fail() {
				}
			});
		}
	}

	private void initData() {
		// The link and bind listeners are attached only on the logged-in branch. The login
		// callback here runs initData again once logged in.
		if (!LoginUtil.isLoggedIn(getApplicationContext())) {
			LoginUtil.login(this, new LoginUtil.LoginCallback() {
				@Override
				public void userLogin() {
					initData();
				}

				@Override
				public void fail() {
					finish();
				}
			});

		} else {
			initMemberInfo();
			link_1 = (TextView) findViewById(R.id.link_1);
			link_3 = (TextView) findViewById(R.id.link_3);
			link_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					link();
				}
			});

			link_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					link();
				}
			});
			// Clears the card number on each load, so the number is gone after a successful
			// charge.
			vip_edit.setText("");
			bind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Charging a card requires a pay password. Without one, no request is sent.
					if (LoginUtil.hasPayPassword()) {
						vipcard();
					} else {
						showToast("贵宾卡充值需要支付密码，请在个人中心设置!");
					}
				}
			});
		}
	}

	private void vipcard() {
		if (StrUtil.isEmpty(vip_edit.getText().toString())) {
			DialogUtil.showToast(mthis, "请输入卡号");
		} else {
			password = vip_edit.getText().toString();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cardpass", password);
			params.put("memberEncode", LoginUtil.getMemberEncode());
			params.put("method", "com.calrevex.mobile.member.ccardPayCharge");
			ApiRequest request = new ApiRequest(4, params,
					new ApiListener.Callback<Feed>() {
						@Override
						public void onStart() {
							showLoading();
						}

						@Override
						public void onResponse(Feed response) {
							dismissloading();
							if (response != null) {
								sfeed = (CommonResult) response;
								if (sfeed.success()) {
									// Logs in again after a successful charge so that balance and
									// wabi are refreshed. initData then clears the input and
									// re-attaches the listeners.
									LoginUtil.login(mthis,DialogUtil.LoadingStyle.ACTION_BAR, "加载数据请稍后", new LoginUtil.LoginCallback() {
										@Override
										public void userLogin() {
											initData();
										}

										@Override
										public void fail() {
										}
									});
									
									// The success dialog appears at once, whether or not the
									// refresh above has finished.
									AlertDialog builder = new AlertDialog.Builder(mthis,R.style.AlertDialog)
											.setMessage("充值成功").setTitle("提示")
											.setPositiveButton("确定",new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int which) {
															dialog.dismiss();
														}
													})
											.setOnKeyListener(new DialogInterface.OnKeyListener() {
														@Override
														public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
															// Back closes both the dialog and the screen.
															// Returning true consumes every key on the dialog.
															if (keyCode == KeyEvent.KEYCODE_BACK) {
																dialog.dismiss();
																finish();
															}
															return true;
														}
													}).create();
									builder.show();

								} else {
									// On failure the server's error text is shown as is.
									DialogUtil.showToast(mthis, sfeed.error);
								}
							} else {
								DialogUtil.showToast(mthis, "网络错误");
							}
						}

						@Override
						public void onErrorResponse(ApiError error) {
							dismissloading();
							DialogUtil.showToast(mthis, "网络错误");
						}
					});
			ImageLoadManager.getInstance(getApplicationContext()).add(null,
					request, true);
		}
	}
}
