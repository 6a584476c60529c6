package com.calrevex.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.CommonData;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.HttpRequestManager;
import unnamed.LoadingUtils;
import unnamed.LoginHelper;
import unnamed.MessageUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 功能描述:绑定手机号
 */
public class UserBindMobile extends BaseActivity {

    private TextView accountTxt;
    private EditText codeTxt;
    private TextView getCodeBtn;
    Button confirmBtn;
    private String mobile;
    private String code;

    private GetCodeTimer timer;
    CommonResult sfeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData dereferences confirmBtn and getCodeBtn, which findViewBefor assigns, so it has
        // to stay after super.onCreate.
        initData();
        setCustomTitle("绑定手机号码");
    }

    @Override
    protected void findViewBefor() {
        CommonData.getSecurityVerifyState();
        accountTxt = (TextView) findViewById(R.id.binding_mobile_account);
        codeTxt = (EditText) findViewById(R.id.edt_dkey_number_input);
        confirmBtn = (Button) findViewById(R.id.confirm_binding_btn);
        getCodeBtn = (TextView) findViewById(R.id.btnGetKey);
        getCodeBtn.setText(R.string.getDKeyCode);
        super.findViewBefor();
    }

    @Override
    protected int getContentView() {
        return R.layout.user_bind_mobile;
    }

    private void initData() {
        //绑定
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = accountTxt.getText().toString();
                code = codeTxt.getText().toString();
                // Check order decides the message: empty number first, then empty code, then
                // number format.
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号码");
                } else if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (!StringUtils.isMobile(mobile)) {
                    showToast("请输入正确的手机号码");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("mobile", mobile);
                    map.put("dynamicNumber", code);
                    map.put("method", "com.calrevex.mobile.member.bindingMobile");
                    LoadingUtils.showLoading(mthis, LoadingUtils.LoadingType.ACTION_BAR, "正在绑定");
                    ApiRequest request = new ApiRequest(4, map, new ApiListeners.ResponseListener<Feed>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onErrorResponse(ApiError error) {
                            LoadingUtils.dismiss(mthis);
                            showToast("绑定失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Feed visit) {
                            // Assumes the response is a CommonResult. Any other Feed subtype would
                            // throw here.
                            sfeed = (CommonResult) visit;
                            LoadingUtils.dismiss(mthis);
                            if (sfeed.success()) {
                                // A result text other than "success" is only shown as a message.
                                // The binding is still treated as done below.
                                if (!"success".equals(sfeed.result)) {
                                    MessageUtils.show(LoginHelper.getDialogContext(mthis), sfeed.result);
                                }
                                // The bind flag is stored before the dialog appears, so it holds
                                // even if the dialog never gets confirmed.
                                LoginHelper.updateBindState(mthis, "1");
                                new AlertDialog.Builder(mthis, R.style.AlertDialog).setMessage("绑定成功")
                                        .setTitle("提示")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                //通知账户信息页面
                                                UserBindMobile.this.sendBroadcast(new Intent().setAction("account_info_refresh"));
                                                // The result is set before finish so the caller
                                                // receives RESULT_OK.
                                                setResult(RESULT_OK);
                                                finish();

                                            }
                                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    // Back is handled like the OK button. Returning true for every
                                    // key means the dialog can only be closed by going through the
                                    // finish path.
                                    @Override
                                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                        if (i == KeyEvent.KEYCODE_BACK) {
                                            dialogInterface.dismiss();
                                            //通知账户信息页面
                                            UserBindMobile.this.sendBroadcast(new Intent().setAction("account_info_refresh"));
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                        return true;
                                    }
                                }).create()
                                        .show();
                            } else {
                                ToastUtils.showError(UserBindMobile.this, visit.error);
                            }

                        }

                    });
                    HttpRequestManager.getInstance(mthis).request("user_memeber", request, true);
                }
            }
        });

        //获取验证码
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDkey reads this field, not the view. The number sent is therefore the one
                // checked here.
                mobile = accountTxt.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号码");
                } else if (!StringUtils.isMobile(mobile)) {
                    showToast("请输入正确的手机号码");
                } else {
                    // A code is requested only after the slider check calls back with a credential
                    // and slider id.
                    ToastUtils.showVerify(UserBindMobile.this, new ToastUtils.VerifyCallback() {
                        @Override
                        public void doAfterVerify(String credential, String sliderId) {
                            getDkey(credential, sliderId);
                        }
                    });
                }
            }
        });
    }

    private void getDkey(String credential, String sliderId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("memberEncode", LoginHelper.getMemberEncode(mthis));
        map.put("mobile", mobile);
        map.put("slideCredential", credential);
        map.put("slideId", sliderId);

        map.put("method", "com.calrevex.mobile.login.sendMobileCheck");
        LoadingUtils.showLoading(mthis, LoadingUtils.LoadingType.ACTION_BAR, "正在获取验证码");
        ApiRequest request = new ApiRequest(4, map, new ApiListeners.ResponseListener<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(ApiError error) {
                LoadingUtils.dismiss(mthis);
                showToast("获取验证码失败，请稍后重试");
                resetGetCodeBtn();
            }

            @Override
            public void onResponse(Feed visit) {
                sfeed = (CommonResult) visit;
                LoadingUtils.dismiss(mthis);
                // Failure is judged by a non-empty error field, not by success(). Any response
                // without an error counts as sent.
                if (StringUtils.isNotEmpty(sfeed.error)) {
                    LoadingUtils.showError(mthis, sfeed.error);
                    // Stopping the countdown here lets the user ask for a new code at once instead
                    // of waiting out the 60 seconds.
                    resetGetCodeBtn();
                } else {
                    showToast("验证码已发送，请注意查收。");
                }
            }
        });
        HttpRequestManager.getInstance(mthis).request("user_memeber", request, true);
        // The button is locked and the 60-second countdown starts as soon as the request is
        // queued, not when it succeeds. The error branch in onResponse cancels it and unlocks the
        // button again.
        getCodeBtn.setClickable(false);
        // Runs for 60000 ms and ticks every 1000 ms, so the label counts down from about 59 to 0
        // before onFinish restores the button.
        timer = new GetCodeTimer(60000, 1000);
        timer.start();
    }

    /** Stops the countdown and lets the user ask for a new code at once. */
    private void resetGetCodeBtn() {
        if (timer != null) {
            timer.cancel();
            getCodeBtn.setTextColor(getResources()
                    .getColor(R.color.user_center_orange));
            getCodeBtn
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_register_nor));
            getCodeBtn.setText(R.string.getDKeyCode);
            getCodeBtn.setTextSize(16);
            getCodeBtn.setClickable(true);
        }
    }

    /**
     * Counts down the wait before another code request and shows the remaining seconds on
     * getCodeBtn.
     */
    class GetCodeTimer extends CountDownTimer {
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setTextColor(getResources().getColor(R.color.light_grey));
            getCodeBtn.setBackgroundResource(R.drawable.btn_seat_gray_xml);
            // Integer division truncates: 59400 ms left shows as 59.
            getCodeBtn.setText("重新获取" + millisUntilFinished / 1000 + "'");
            getCodeBtn.setTextSize(10);
            // Re-applied on every tick, so the button stays disabled for the whole countdown.
            getCodeBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeBtn
                    .setBackgroundResource(R.drawable.bk_orange_corner);
            getCodeBtn.setTextColor(getResources().getColor(R.color.theme));
            getCodeBtn.setText(R.string.getDKeyCode);
            getCodeBtn.setTextSize(16);
            getCodeBtn.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the remaining ticks from touching the views of a destroyed activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
