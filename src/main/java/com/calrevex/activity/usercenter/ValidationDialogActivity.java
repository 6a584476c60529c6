package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.json.ValidationCaptchaFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Captcha dialog shown after frequent logins. It fetches a captcha image, sends the typed code to
 * the server and closes itself on success. Every method first asks the Robust PatchProxy whether a
 * loaded patch handles it; if one does, the rest of the method is skipped.
 */
public class ValidationDialogActivity extends Activity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mStopBtn;
    private ImageView mIcon;
    private TextView mReasonTxt;
    private EditText mCode;
    private ImageView mCodeImg;
    private TextView mChangeCode;
    private TextView mConfirm;
    private RelativeLayout mLoadingContainer;
    /**
     * Text shown in the reason line. It is never null after onCreate.
     */
    private String mErrorReson;
    /**
     * The latest captcha from the server. It is null until the first captcha response arrives and
     * is replaced on every reload, so a submitted code is checked against the most recently
     * received captchaId.
     */
    public ValidationCaptchaFeed.DataBean data;

    public ValidationDialogActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "62d7238aa7b4d392a49de21fc81d8d26",
                6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "62d7238aa7b4d392a49de21fc81d8d26", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "dfb4fe328a757b9b1e8b7be4dc062212", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "dfb4fe328a757b9b1e8b7be4dc062212", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_dialog);
        // 从Intent传入错误提示信息
        mErrorReson = getIntent().getStringExtra("loginerrorreason");
        // Callers may omit the "loginerrorreason" extra, in which case this default text fills the
        // reason line.
        if (mErrorReson == null) {
            mErrorReson = "发现登录频繁，请输入验证码确保安全";
        }
        //控件初始化
        findViews();
        initViews();
        initDatas();
        // The request starts only after the views exist, because its response draws into mCodeImg.
        loadValidationDatas();
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ae2537ee62ee447d1f2f328d9bc415f5",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "ae2537ee62ee447d1f2f328d9bc415f5", new Class[]{}, Void.TYPE);
            return;
        }
        mStopBtn = (ImageView) findViewById(R.id.validation_dialog_stop_btn);
        mIcon = (ImageView) findViewById(R.id.validation_dialog_icon);
        mReasonTxt = (TextView) findViewById(R.id.validation_dialog_reason_txt);
        mCode = (EditText) findViewById(R.id.validation_dialog_code);
        mCodeImg = (ImageView) findViewById(R.id.validation_dialog_code_img);
        mChangeCode = (TextView) findViewById(R.id.validation_dialog_change_code);
        mConfirm = (TextView) findViewById(R.id.validation_dialog_confirm);
        mLoadingContainer = (RelativeLayout) findViewById(R.id.validation_dialog_loading_container);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "aecaf8d747317c3d5d1d03f0daf475cc",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "aecaf8d747317c3d5d1d03f0daf475cc", new Class[]{}, Void.TYPE);
            return;
        }
        mStopBtn.setOnClickListener(this);
        mChangeCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    private void initDatas() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3a96130208abe4014f435074579f116d",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "3a96130208abe4014f435074579f116d", new Class[]{}, Void.TYPE);
            return;
        }
        mReasonTxt.setText(mErrorReson);
    }

    /**
     * Requests a new captcha when the dialog opens, on "change code" and after a wrong code. A
     * null response or null data leaves the previous data and image in place, and request errors
     * are ignored.
     */
    private void loadValidationDatas() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "92b6089501418a68a8fbad5b0e65f7af",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "92b6089501418a68a8fbad5b0e65f7af", new Class[]{}, Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.login.getCaptcha");
        FeedRequest feedRequest = new FeedRequest<>(ValidationCaptchaFeed.class, params,
                new n.a<ValidationCaptchaFeed>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(ValidationCaptchaFeed response) {
                        if (PatchProxy
                                .isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                                        "b6be41e0f31c7d1139b39ecba3efa57b", 4611686018427387904L,
                                        new Class[]{ValidationCaptchaFeed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                                    "b6be41e0f31c7d1139b39ecba3efa57b",
                                    new Class[]{ValidationCaptchaFeed.class}, Void.TYPE);
                            return;
                        }
                        if (response != null) {
                            data = response.getData();
                            if (data != null) {
                                initValidationCode(data);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                                "1a51d90f769d95e4c96089bf8c350958", 4611686018427387904L, new Class[]{},
                                Void.TYPE)) {
                            PatchProxy
                                    .accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                                            "1a51d90f769d95e4c96089bf8c350958", new Class[]{}, Void.TYPE);
                            return;
                        }
                    }
                });
        ImageLoader2.getInstance(this).addRequest("", feedRequest, false);
    }

    /**
     * 加载验证码图片
     */
    private void initValidationCode(ValidationCaptchaFeed.DataBean data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d22398f49de256534071ba7e407c5fa2",
                4611686018427387904L, new Class[]{ValidationCaptchaFeed.DataBean.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                            "d22398f49de256534071ba7e407c5fa2",
                            new Class[]{ValidationCaptchaFeed.DataBean.class}, Void.TYPE);
            return;
        }
        // A null url keeps whatever image is already shown.
        String validationCodeUrl = data.getUrl();
        if (validationCodeUrl != null) {
            ImageLoader2.getInstance(this).displayImage(mCodeImg, validationCodeUrl);
        }
    }

    /**
     * 验证验证码
     */
    private void verifyCode(final String code, String captchaId) {
        if (PatchProxy.isSupport(new Object[]{code, captchaId}, this, changeQuickRedirect, false,
                "24e2fe771cbb805ee4ed8624b8445a44", 4611686018427387904L,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code, captchaId}, this, changeQuickRedirect, false,
                    "24e2fe771cbb805ee4ed8624b8445a44", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The server checks the code against captchaId, so both must come from the same captcha
        // response.
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.login.validCaptcha");
        params.put("captchaId", captchaId);
        params.put("captcha", code);
        FeedRequest feedRequest = new FeedRequest<>(Feed.class, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                        "cba0eb7d566d29b91f485df291e6aaf5", 4611686018427387904L,
                        new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                            "cba0eb7d566d29b91f485df291e6aaf5", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response != null) {
                    // This hides the overlay that onClick shows before sending, for any non-null
                    // response whatever its code.
                    mLoadingContainer.setVisibility(View.GONE);
                    // "0000" accepts the code and closes the dialog. Codes other than "0000" and
                    // "4005" only hide the overlay and leave the dialog open without a toast.
                    if (response.code != null && response.code.equals("0000")) {
                        // 验证成功
                        DensityUtil.showToast(ValidationDialogActivity.this, "验证成功");
                        finish();
                    } else if (response.code != null && response.code.equals("4005")) {
                        // 验证失败
                        DensityUtil.showToast(ValidationDialogActivity.this, "验证码错误");
                        // After a wrong code a fresh captcha is fetched, so the next attempt gets
                        // a new image and captchaId.
                        loadValidationDatas();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingContainer.setVisibility(View.GONE);
                DensityUtil.showToast(ValidationDialogActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onStart() {
                if (PatchProxy
                        .isSupport(new Object[]{}, this, changeQuickRedirect, false,
                                "c78434c68c2498f9beda43d8ad2cd3b3", 4611686018427387904L,
                                new Class[]{}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "c78434c68c2498f9beda43d8ad2cd3b3", new Class[]{}, Void.TYPE);
                    return;
                }
            }
        });
        ImageLoader2.getInstance(this).addRequest("", feedRequest, false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b8a64c95d8cf5ffe65dcea8e2e951044",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "b8a64c95d8cf5ffe65dcea8e2e951044", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Stop closes the dialog without verifying. Change code only reloads the captcha and does
        // not clear the typed text.
        switch (v.getId()) {
            case R.id.validation_dialog_stop_btn:
                finish();
                break;
            case R.id.validation_dialog_change_code:
                loadValidationDatas();
                break;
            case R.id.validation_dialog_confirm:
                // Taps that DensityUtil.isFastClick(1000L) flags are dropped, so rapid repeated
                // taps do not queue duplicate verify requests.
                if (!DensityUtil.isFastClick(1000L)) {
                    String codeText = mCode.getText().toString().trim();
                    // Trimmed input of 4 to 7 characters is submitted. Empty input gets the
                    // empty-code toast, and any other length, such as 3 or 8, gets the format
                    // toast.
                    if (StringUtils2.isNotBlank(codeText) && (codeText.length() >= 4 && codeText.length() < 8)) {
                        // 验证码尚未加载成功时不提交
                        if (data != null) {
                            String captchaId = data.getCaptchaId();
                            // A blank captchaId also skips the submission without any toast.
                            if (StringUtils2.isNotBlank(captchaId)) {
                                // The overlay appears only when a request is actually sent, and
                                // the verify response hides it again.
                                mLoadingContainer.setVisibility(View.VISIBLE);
                                verifyCode(codeText, captchaId);
                            }
                        }
                    } else if (codeText.length() < 8 && (codeText.length() >= 4 || codeText.length() <= 0)) {
                        // 验证码为空
                        DensityUtil.showToast(this, "验证码不能为空");
                    } else {
                        // 验证码格式错误
                        DensityUtil.showToast(this, "验证码格式错误");
                    }
                }
                break;
            default:
                break;
        }
    }


}
