package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.calrevex.net.ApiRequest;
import unnamed.DebugConfig;
import unnamed.DialogUtils;
import unnamed.ErrorInfo;
import unnamed.LocationUtils;
import unnamed.LoginManager;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Registers a member by mobile number with an SMS code. The nickname is checked on the server
 * before the registration request is sent.
 */
public class UserRegistActivity extends BaseActivity implements View.OnClickListener{

    public static final int SIGN_SUCCESS_CODE = 10;
    public static final String PASSWORD = "password", EMAIL = "email";
    private final int GO_READ_PACT = 1;

    private CheckBox read_pact;
    private TextView goto_read_pact;
    private Button signBtn;
    private TextView nicknameEt;
    private EditText passwordEt;
    private EditText edtMobielInput;
    private TextView btnGetDkey;
    private EditText edtDkeyInput;
    private String strNickName = "";

    private String strPassword = "";
    private String strDkey = "";
    private String strMobile = "";

    /**
     * Time of the last successful code send. Both the 60 s resend cooldown and the countdown label
     * are measured from it. At 0, the button shows its ready state from the first tick.
     */
    public long DKEY_START_TIME = 0;

    /**
     * Ticks once a second from a background thread. Each tick only posts to myHander, so the
     * button text is always changed on the main thread.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onPull2RefreshStarted(View refreshView) {

    }

    @Override
    protected boolean enableActionPull2Refresh() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.user_regist;
    }

    @Override
    protected int[] theseChildrenArePullable() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("注册");
        findViews();
        initViews();
        initData();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent when the activity is reused.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        myHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findViews() {
        read_pact = (CheckBox) findViewById(R.id.read_pact);
        goto_read_pact = (TextView) findViewById(R.id.goto_read_pact);
        signBtn = (Button) findViewById(R.id.sign_up_btn);
        nicknameEt = (TextView) findViewById(R.id.nick_name);
        passwordEt = (EditText) findViewById(R.id.password);
        edtMobielInput = (EditText) findViewById(R.id.user_name);
        btnGetDkey = (TextView) findViewById(R.id.btnGetKey);
        edtDkeyInput = (EditText) findViewById(R.id.edt_dkey_number_input);
        if (DebugConfig.isDebug()) {
        }
    }

    private void initViews() {
        goto_read_pact.setOnClickListener(this);
        goto_read_pact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        signBtn.setOnClickListener(this);
        btnGetDkey.setOnClickListener(this);
    }

    private void initData() {
    	StartThread();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sign_up_btn:
            uploadGAEvent("LOGIN", "REGIST", "RegistSubmit", 44L);
            goSign();
            break;
        case R.id.btnGetKey:
            getDKey();
            break;
        case R.id.goto_read_pact:
            readPack();
            break;
        default:
            break;
        }
    }

    private void readPack() {
        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra("title", "服务条款");
        intent.putExtra("link", "http://m.ticketing.example/service.xhtml");
        intent.putExtra("share", false);
        startActivityForResult(intent, GO_READ_PACT);
    }

    private void getDKey() {
        String strMobileNo;
        strMobileNo = edtMobielInput.getText().toString();

    	if (StringUtils.isNotBlank(strMobileNo)) {
        	if(StringUtils.isMobile(strMobileNo)){
                
                // Within 60 s of the last successful send, a tap does nothing and shows no
                // message.
                if (System.currentTimeMillis() - DKEY_START_TIME > 60000L) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("mobile", strMobileNo);
                    params.put("method", "com.calrevex.mobile.login.sendMobileCheck");
                    ApiRequest apiRequest = new ApiRequest(4, params, new ResponseHandler.ResponseCallback<Feed>() {
                        
                        @Override
                        public void onStart() {
                            DialogUtils.showLoading(mthis, DialogUtils.DialogType.ACTION_BAR, R.string.getDkey_message);
                        }
                        
                        @Override
                        public void onResponse(Feed result) {
                            DialogUtils.dismissLoading(mthis);
                            // A response with an error shows it. The cooldown starts only after a
                            // send without an error, so a failed send can be retried at once.
                            if (result != null && result.error != null) {
                                DialogUtils.showMessage(mthis, result.error);
                            } else {
                                if (result != null && StringUtils.isEmpty(result.error)) {
                                    DKEY_START_TIME = System.currentTimeMillis();
                                    DialogUtils.showMessage(mthis, "验证码已发送，请注意查收。");
                                }
                            }
                        }
                        
                        @Override
                        public void onErrorResponse(ErrorInfo errorInfo) {
                            DialogUtils.dismissLoading(mthis);
                        }
                    });
                    RequestManager.getInstance(mthis).send("", apiRequest, true);
                }
        	} else {
        		DialogUtils.showMessage(mthis, R.string.check_invalid_mobile);
        	}
        } else {
            DialogUtils.showMessage(mthis, R.string.check_null_mobile);
        }
    }
    
    private void StartThread() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				myHander.sendEmptyMessage(0);
				
			}
		};
		// No initial delay, so the label is correct as soon as the screen opens. After that it
		// repeats every 1000 ms.
		timer.schedule(task, 0, 1000);
	}
    
    Handler myHander = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				// This is the time elapsed since the last send, not the time remaining.
				long leftTime = System.currentTimeMillis() - DKEY_START_TIME;
				setDKeyBtnText(leftTime);
				break;
			}
			super.handleMessage(msg);
		}
	};
    
    void setDKeyBtnText(long leftTime) {
    	// The cast applies to leftTime before the division. 15,400 ms elapsed gives 59 - 15 = 44,
    	// shown as "重新获取44'". second is only used below 60,000 ms, so truncating large elapsed
    	// values does not matter.
    	int second = 59 - (int) leftTime / 1000;
    	if (leftTime < 60000L) {
			btnGetDkey.setTextColor(getResources().getColor(R.color.user_center_gray));
			btnGetDkey.setText("重新获取" + second + "'");
		} else {
			btnGetDkey.setTextColor(getResources().getColor(R.color.user_center_orange));
			btnGetDkey.setText(getString(R.string.getDKey));
		}
    }
    
    private void goSign() {
        signMobile();
    }

    /**
     * Checks run in order: agreement, mobile, code, nickname, password. Only the first failure is
     * shown.
     */
    private void signMobile() {
        if (!read_pact.isChecked()) {
            DialogUtils.showMessage(mthis, "请先阅读服务协议");
            return;
        }
        String nickName = nicknameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String strMobileNo;
        String strDkey;
        strMobileNo = edtMobielInput.getText().toString().trim();
        strDkey = edtDkeyInput.getText().toString().trim();

        if (StringUtils.isEmpty(strMobileNo)) {
            DialogUtils.showMessage(mthis, R.string.check_null_mobile);
        } else if (!StringUtils.isMobile(strMobileNo)) {
            DialogUtils.showMessage(mthis, R.string.tip_phone_error);
        } else if (StringUtils.isEmpty(strDkey)) {
            DialogUtils.showMessage(mthis, R.string.tip_sign_code_error);
        } else if (StringUtils.isEmpty(nickName)) {
            DialogUtils.showMessage(mthis, R.string.tip_username_empty);
        } else if (!StringUtils.isValidNickname(nickName)) {
            DialogUtils.showMessage(mthis, R.string.check_invalid_nickname);
        } else if (StringUtils.isEmpty(password)) {
            DialogUtils.showMessage(mthis, R.string.tip_pwd_empty);
        } else if (!StringUtils.isValidPassword(password)) {
            DialogUtils.showMessage(mthis, R.string.check_invalid_password);
        } else {
            // Kept in fields because the nickname check answers asynchronously. Its callback then
            // registers with these values.
            this.strNickName = nickName;
            this.strPassword = password;
            this.strDkey = strDkey;
            this.strMobile = strMobileNo;
            regNickName(nickName);
        }

    }
    /**
     * Registration goes ahead only if the server answers "true", "success" or "1". Any other
     * answer shows the server error or, if there is none, "nickname exists".
     */
    void regNickName(String strNickName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickname", strNickName);
        params.put("method", "com.calrevex.mobile.login.checkNickname");
        DialogUtils.showLoading(mthis, DialogUtils.DialogType.ACTION_BAR, R.string.load_message);
        ApiRequest apiRequest = new ApiRequest(4, params, new ResponseHandler.ResponseCallback<Feed>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed result) {
                CommonResult commonResult = (CommonResult) result;
                DialogUtils.dismissLoading(mthis);
                if (commonResult != null && commonResult.result != null && (commonResult.result.equals("true") || commonResult.result.equals("success") || commonResult.result.equals("1"))) {
                    userRegist(UserRegistActivity.this.strNickName, strPassword, strDkey, strMobile);
                } else if (commonResult != null && commonResult.error != null) {
                    showToast(""+commonResult.error);
                } else {
                    showToast("该昵称已存在！");
                }

            }

            @Override
            public void onErrorResponse(ErrorInfo errorInfo) {
                DialogUtils.dismissLoading(mthis);

            }
        });
        RequestManager.getInstance(mthis).send("", apiRequest, true);
    }
    void userRegist(final String strNickName, final String strPassword, final String strDkey, String strMobile) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickname", strNickName);
        params.put("password", strPassword);
        params.put("dynamicNumber", strDkey);
        params.put("mobile", strMobile);
        String citycode = LocationUtils.getCityCode(mthis);
        params.put("citycode", citycode);
        params.put("method", "com.calrevex.mobile.login.mobileRegister");
        ApiRequest apiRequest = new ApiRequest(4, params, new ResponseHandler.ResponseCallback<Feed>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed result) {
                DialogUtils.dismissLoading(mthis);
                // The screen closes only after the automatic login succeeds. A failed login leaves
                // the user here.
                if (result != null && StringUtils.isEmpty(result.error)) {
                    showToast(getString(R.string.sign_success));
                    LoginManager.login(mthis, edtMobielInput.getText().toString(), passwordEt.getText().toString(), false, new LoginManager.LoginListener(){
                        
                        @Override
                        public void userLogin() {
                            finish();
                        }
                        @Override
                        public void fail() {
                        }});
                    reportScreen("注册成功");
                }
                if (result != null && result.error != null) {
                    DialogUtils.showMessage(mthis, result.error);
                }
            }

            @Override
            public void onErrorResponse(ErrorInfo errorInfo) {
                DialogUtils.dismissLoading(mthis);
            }
        });
        RequestManager.getInstance(getApplicationContext()).send("", apiRequest, true);
    }

}
