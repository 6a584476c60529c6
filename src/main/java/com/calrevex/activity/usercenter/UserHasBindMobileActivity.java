package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Screen for changing the account's bound mobile in three stages held in currStatas. First a code
 * is sent to the current number. Then that code is checked. Last, a new number is verified with
 * its own code and saved. Every method first asks PatchProxy whether a replacement is registered;
 * if one is, the call is dispatched there and the body below is skipped.
 */
public class UserHasBindMobileActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private Button confirmBtn;
    private String encode;
    private TextView getCodeBtn;
    private EditText mKeyCode;
    private String mobile;
    private TextView phone_txt;
    private GetCodeTimer timer;
    // 1: send a code to the bound mobile, 2: checking that code, 3: bind a new mobile
    private int currStatas;
    /**
     * These are named stage values for currStatas. The handlers test the literals 1, 2 and 3
     * directly, so the two must stay in step.
     */
    private int SEND_CHECK_FOR_MOBILE;
    private int MOBILE_CHECK_AUTH;
    private int GET_BIND_MOBILE_CHECK;

    public UserHasBindMobileActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eed9f3e168d1dd0082beb4c4b75c7dd5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eed9f3e168d1dd0082beb4c4b75c7dd5", new Class[0], Void.TYPE);
        } else {
            this.currStatas = 1;
            this.SEND_CHECK_FOR_MOBILE = 1;
            this.MOBILE_CHECK_AUTH = 2;
            this.GET_BIND_MOBILE_CHECK = 3;
        }
    }

    /**
     * Locks the code button during the resend wait and restores it when the time runs out.
     */
    public class GetCodeTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (!PatchProxy.isSupport(new Object[]{UserHasBindMobileActivity.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "d3edde2705aa5b6538032ed911a3d58e", 6917529027641081856L, new Class[]{UserHasBindMobileActivity.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                return;
            }
            PatchProxy.accessDispatch(new Object[]{UserHasBindMobileActivity.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "d3edde2705aa5b6538032ed911a3d58e", new Class[]{UserHasBindMobileActivity.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        }

        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "09115b1cb86badf3ad910e74e4d8e4e9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "09115b1cb86badf3ad910e74e4d8e4e9", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            UserHasBindMobileActivity.this.getCodeBtn.setTextColor(UserHasBindMobileActivity.this.getResources().getColor(R.color.light_grey));
            UserHasBindMobileActivity.this.getCodeBtn.setBackgroundResource(R.drawable.btn_seat_gray_xml);
            // Integer division truncates. With 45300 ms left the label shows 45, and the last tick
            // under 1000 ms shows 0.
            UserHasBindMobileActivity.this.getCodeBtn.setText("\u91cd\u65b0\u83b7\u53d6" + (millisUntilFinished / 1000) + "'");
            // Clickability is cleared on every tick and restored only in onFinish or
            // resetGetCodeBtn.
            UserHasBindMobileActivity.this.getCodeBtn.setClickable(false);
        }

        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77e50199d34bd23120b30b9fb880b574", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77e50199d34bd23120b30b9fb880b574", new Class[0], Void.TYPE);
                return;
            }
            UserHasBindMobileActivity.this.getCodeBtn.setBackgroundResource(R.drawable.bk_orange_corner);
            UserHasBindMobileActivity.this.getCodeBtn.setTextColor(UserHasBindMobileActivity.this.getResources().getColor(R.color.theme));
            UserHasBindMobileActivity.this.getCodeBtn.setText(UserHasBindMobileActivity.this.getString(R.string.getDKeyCode));
            UserHasBindMobileActivity.this.getCodeBtn.setClickable(true);
        }
    }

    public int getContentView() {
        return R.layout.user_has_bind_mobile;
    }

    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb3833e6c062a69a4bf4bd393174d586", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb3833e6c062a69a4bf4bd393174d586", new Class[0], Void.TYPE);
        } else {
            // phone_txt first shows the bound number read-only. mobilecheckAuth later clears it
            // and enables it for the new number.
            this.phone_txt = (TextView) findViewById(R.id.binding_mobile_account);
            this.mobile = UserManager.getMobile();
            this.phone_txt.setText(this.mobile);
            this.phone_txt.setEnabled(false);
            super.findViewBefor();
            setCustomTitle("更改手机号");
            this.getCodeBtn = (TextView) findViewById(R.id.btnGetKey);
            this.getCodeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dbaceb33d1d2c7626fd591525ddea243", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dbaceb33d1d2c7626fd591525ddea243", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // This is re-read on each tap. In stage 1 it is the bound number shown
                    // read-only; in stage 3 it is whatever the user typed as the new number.
                    UserHasBindMobileActivity.this.mobile = UserHasBindMobileActivity.this.phone_txt.getText().toString();
                    UserHasBindMobileActivity.this.code = UserHasBindMobileActivity.this.getCodeBtn.getText().toString();
                    // Slide verification runs first, and its credential and id go with the code
                    // request. Stage 2 has no branch here, so a finished verification then sends
                    // nothing.
                    DensityUtil.verify(UserHasBindMobileActivity.this, new DensityUtil.VerifyCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void doAfterVerify(String slideCredential, String slideId) {
                            if (PatchProxy.isSupport(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "678aa47df7ed39cc7501c156132d8f8c", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "678aa47df7ed39cc7501c156132d8f8c", new Class[]{String.class, String.class}, Void.TYPE);
                            } else if (UserHasBindMobileActivity.this.currStatas == 1) {
                                UserHasBindMobileActivity.this.sendCheckForMobile(slideCredential, slideId);
                            } else if (UserHasBindMobileActivity.this.currStatas == 3) {
                                UserHasBindMobileActivity.this.getBindMobileCheck(slideCredential, slideId);
                            }
                        }
                    });
                }
            });
            this.confirmBtn = (Button) findViewById(R.id.confirm_binding_btn);
            this.confirmBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "96ae2873e26a6d4589c1b7938e45a9ec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "96ae2873e26a6d4589c1b7938e45a9ec", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    UserHasBindMobileActivity.this.mobile = UserHasBindMobileActivity.this.phone_txt.getText().toString();
                    UserHasBindMobileActivity.this.code = UserHasBindMobileActivity.this.mKeyCode.getText().toString();
                    // In stage 1 this checks the code sent to the old number; in stage 3 it
                    // submits the new number. In stage 2 a tap does nothing.
                    if (UserHasBindMobileActivity.this.currStatas == 1) {
                        // The stage moves to 2 before the check request is sent. While it is 2,
                        // neither this handler nor the code-button callback starts a request.
                        UserHasBindMobileActivity.this.currStatas = 2;
                        UserHasBindMobileActivity.this.mobilecheckAuth();
                    } else if (UserHasBindMobileActivity.this.currStatas == 3) {
                        UserHasBindMobileActivity.this.updateBindMobile();
                    }
                }
            });
            // mKeyCode is looked up after the listeners are attached. That works because they only
            // read it when tapped.
            this.mKeyCode = (EditText) findViewById(R.id.edt_dkey_number_input);
        }
    }

    /**
     * Final step: validate the new mobile and code, then send them with encode. The checks run in
     * this order: blank mobile, blank code, then format. Only the first failing check is shown,
     * and no request is sent.
     */
    private void updateBindMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb548b39f210604a7c31e34d06c29a58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb548b39f210604a7c31e34d06c29a58", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params;
        if (StringUtils2.isBlank(this.mobile)) {
            showToast("请输入手机号码");
        } else if (StringUtils2.isBlank(this.code)) {
            showToast("请输入验证码");
        } else if (StringUtils2.isMobile(this.mobile)) {
            params = new HashMap<>();
            params.put("mobile", this.mobile);
            params.put("checkpass", this.code);
            params.put("encode", this.encode);
            params.put("method", "com.calrevex.mobile.member.updateBindMobileForSynergy");
            ToastUtil.showLoading(this.mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在获取验证码");
            ImageLoader2.getInstance(this.mthis).addRequest("com.calrevex.mobile.member.getBindMobileCheckForSynergy", new ApiRequest(4, params, new n.a<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Feed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "6cad6bb277e5a006a0fc066edefd64d5", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "6cad6bb277e5a006a0fc066edefd64d5", new Class[]{Feed.class}, Void.TYPE);
                        return;
                    }
                    CommonResult commonResult = (CommonResult) feed;
                    ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                    if (commonResult == null || !commonResult.success()) {
                        String errorMsg;
                        UserHasBindMobileActivity.this.mKeyCode.setText("");
                        UserHasBindMobileActivity.this.resetGetCodeBtn();
                        // On failure the code field is cleared and the countdown reset. The stage
                        // stays at 3, so the user can request another code for the new number
                        // without repeating the old-number check.
                        UserHasBindMobileActivity.this.currStatas = 3;
                        if (commonResult == null) {
                            errorMsg = "";
                        } else {
                            errorMsg = commonResult.getErrorMsg();
                        }
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showMessage(UserHasBindMobileActivity.this.mthis, errorMsg);
                        }
                        if (commonResult != null) {
                            UserHasBindMobileActivity.this.showToast(commonResult.error);
                        }
                        return;
                    }
                    UserHasBindMobileActivity.this.showToast("更改手机号成功");
                    // The broadcast tells other screens to reload account info.
                    UserHasBindMobileActivity.this.sendBroadcast(new Intent().setAction("account_info_refresh"));
                    UserHasBindMobileActivity.this.setResult(RESULT_OK);
                    UserHasBindMobileActivity.this.finish();
                }

                @Override
                public void onErrorResponse(s error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "86b4421be5ea0dbf5698f779424cb92c", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "86b4421be5ea0dbf5698f779424cb92c", new Class[]{s.class}, Void.TYPE);
                    } else {
                        ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c87934b55656805e1e5dce6e0b0bbf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c87934b55656805e1e5dce6e0b0bbf4", new Class[0], Void.TYPE);
                    }
                }
            }), true);
        } else {
            showToast("请输入正确的手机号码");
        }
    }

    /**
     * Stage 3 code request: sends the typed new mobile with the slide result. A blank or malformed
     * number only shows a toast; nothing is sent and no countdown starts.
     */
    private void getBindMobileCheck(String captcha, String imgCaptchaCode) {
        if (PatchProxy.isSupport(new Object[]{captcha, imgCaptchaCode}, this, changeQuickRedirect, false, "f901a26f231f371e6c4a23fadfed38f4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha, imgCaptchaCode}, this, changeQuickRedirect, false, "f901a26f231f371e6c4a23fadfed38f4", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params;
        if (StringUtils2.isBlank(this.mobile)) {
            showToast("请输入手机号码");
        } else if (StringUtils2.isMobile(this.mobile)) {
            params = new HashMap<>();
            params.put("mobile", this.mobile);
            params.put("slideCredential", captcha);
            params.put("slideId", imgCaptchaCode);
            params.put("method", "com.calrevex.mobile.member.getBindMobileCheckForSynergy");
            ToastUtil.showLoading(this.mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在获取验证码");
            ImageLoader2.getInstance(this.mthis).addRequest("com.calrevex.mobile.member.getBindMobileCheckForSynergy", new FeedRequest<>(Feed.class, params, new n.a<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Feed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "15091ca0e367af45db0b532024795258", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "15091ca0e367af45db0b532024795258", new Class[]{Feed.class}, Void.TYPE);
                        return;
                    }
                    ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                    if (feed == null || !feed.success()) {
                        String errorMsg;
                        if (feed == null) {
                            errorMsg = "";
                        } else {
                            errorMsg = feed.getErrorMsg();
                        }
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showMessage(UserHasBindMobileActivity.this.mthis, errorMsg);
                        }
                        UserHasBindMobileActivity.this.resetGetCodeBtn();
                        return;
                    }
                    UserHasBindMobileActivity.this.showToast("验证码已发送，请注意查收。");
                }

                @Override
                public void onErrorResponse(s error) {
                    ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                    UserHasBindMobileActivity.this.resetGetCodeBtn();
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "704aa5a071f21049999a0fc3d1105be1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "704aa5a071f21049999a0fc3d1105be1", new Class[0], Void.TYPE);
                    }
                }
            }), true);
            // The countdown starts as soon as the request is queued, not when it succeeds, so the
            // button stays locked while the request is in flight. A failed response cancels it
            // through resetGetCodeBtn.
            this.getCodeBtn.setClickable(false);
            // 60000 ms in steps of 1000 ms gives about sixty ticks, so roughly a one-minute wait
            // before another code can be requested.
            this.timer = new GetCodeTimer(60000, 1000);
            this.timer.start();
        } else {
            showToast("请输入正确的手机号码");
        }
    }

    /**
     * Stage 2: checks the code received on the old number. A blank code shows a toast and returns
     * before any request is queued.
     */
    private void mobilecheckAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d31951a8d438acc3a489d59807e43eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d31951a8d438acc3a489d59807e43eb", new Class[0], Void.TYPE);
            return;
        }
        if (StringUtils2.isBlank(this.code)) {
            showToast("请输入验证码");
            this.currStatas = 1;
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("checkpass", this.code);
        params.put("method", "com.calrevex.mobile.member.mobilecheckAuth");
        ToastUtil.showLoading(this.mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在验证");
        ImageLoader2.getInstance(this.mthis).addRequest("com.calrevex.mobile.member.mobilecheckAuth", new ApiRequest(4, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Feed feed) {
                String errorMsg = "";
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "2554b7aa99ad8c4287ba0c60e87f3a32", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "2554b7aa99ad8c4287ba0c60e87f3a32", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                CommonResult commonResult = (CommonResult) feed;
                ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                if (commonResult == null || !commonResult.success()) {
                    if (commonResult == null) {
                        errorMsg = "";
                    } else {
                        errorMsg = commonResult.getErrorMsg();
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        UserHasBindMobileActivity.this.showToast(errorMsg);
                    }
                    // On failure the stage goes back to 1, with the code field cleared and the
                    // countdown reset, so a fresh code to the old number can be requested.
                    UserHasBindMobileActivity.this.resetGetCodeBtn();
                    UserHasBindMobileActivity.this.currStatas = 1;
                    UserHasBindMobileActivity.this.mKeyCode.setText("");
                    return;
                }
                UserHasBindMobileActivity.this.resetGetCodeBtn();
                // Stage 3 is first entered only here, so encode is always set by the time
                // updateBindMobile runs. It is sent there with the new number and code.
                UserHasBindMobileActivity.this.encode = commonResult.result;
                UserHasBindMobileActivity.this.confirmBtn.setText("确认更改");
                // The phone field is cleared and made editable for the new number. The code field
                // is cleared so the old-number code is not sent with the update.
                UserHasBindMobileActivity.this.phone_txt.setText("");
                UserHasBindMobileActivity.this.phone_txt.setHint("请输入新手机号");
                UserHasBindMobileActivity.this.phone_txt.setEnabled(true);
                UserHasBindMobileActivity.this.phone_txt.setFocusable(true);
                UserHasBindMobileActivity.this.mKeyCode.setText("");
                UserHasBindMobileActivity.this.currStatas = 3;
            }

            @Override
            public void onErrorResponse(s error) {
                ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                UserHasBindMobileActivity.this.currStatas = 1;
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a032714a65a9866e945168d8c5e3ed64", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a032714a65a9866e945168d8c5e3ed64", new Class[0], Void.TYPE);
                }
            }
        }), true);
    }

    /**
     * Stage 1 code request: it carries only the method and the slide result, with no mobile
     * number, so phone_txt has no effect on where the code goes.
     */
    private void sendCheckForMobile(String captcha, final String imgCaptchaCode) {
        if (PatchProxy.isSupport(new Object[]{captcha, imgCaptchaCode}, this, changeQuickRedirect, false, "3ca37e98420a0edc78fcf32b427c400f", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha, imgCaptchaCode}, this, changeQuickRedirect, false, "3ca37e98420a0edc78fcf32b427c400f", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.member.sendCheckForMobile");
        params.put("slideCredential", captcha);
        params.put("slideId", imgCaptchaCode);
        ToastUtil.showLoading(this.mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在获取验证码");
        ImageLoader2.getInstance(this.mthis).addRequest("com.calrevex.mobile.member.sendCheckForMobile", new ApiRequest(4, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "3efadb63b27e6a9913aa3fe9969444dc", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "3efadb63b27e6a9913aa3fe9969444dc", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                CommonResult commonResult = (CommonResult) feed;
                ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                if (commonResult == null || !commonResult.success()) {
                    // A null result yields an empty message, so no toast is shown, but the button
                    // is still reset.
                    String errorMsg = commonResult == null ? "" : commonResult.getErrorMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showMessage(UserHasBindMobileActivity.this.mthis, errorMsg);
                    }
                    UserHasBindMobileActivity.this.resetGetCodeBtn();
                    return;
                }
                UserHasBindMobileActivity.this.showToast("验证码已发送，请注意查收。");
            }

            @Override
            public void onErrorResponse(s error) {
                ToastUtil.dismissLoading(UserHasBindMobileActivity.this.mthis);
                UserHasBindMobileActivity.this.resetGetCodeBtn();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "672317cc7edafbdca64ca6350fdb102f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "672317cc7edafbdca64ca6350fdb102f", new Class[0], Void.TYPE);
                }
            }
        }), true);
        // As in getBindMobileCheck, the countdown starts when the request is queued, and a failed
        // response cancels it.
        this.getCodeBtn.setClickable(false);
        this.timer = new GetCodeTimer(60000, 1000);
        this.timer.start();
    }

    /**
     * This only acts once a countdown has been created; before the first code request the button
     * is left as it is. Cancelling the timer means onFinish never runs, so this method restores
     * the idle look itself.
     */
    private void resetGetCodeBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f45a35afcb2b6633d88bb214533046b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f45a35afcb2b6633d88bb214533046b7", new Class[0], Void.TYPE);
        } else if (this.timer != null) {
            this.timer.cancel();
            this.getCodeBtn.setTextColor(getResources().getColor(R.color.user_center_orange));
            this.getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bk_orange_corner));
            this.getCodeBtn.setText(getString(R.string.getDKeyCode));
            this.getCodeBtn.setClickable(true);
        }
    }
}
