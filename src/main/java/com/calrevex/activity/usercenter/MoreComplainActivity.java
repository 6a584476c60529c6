package com.calrevex.activity.usercenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.base.UserManager;
import com.calrevex.util.StringUtils;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.AppContextHolder;
import com.calrevex.util.PrefsUtils;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.util.KeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我有意见反馈
 */
public class MoreComplainActivity extends BaseActivity {

    /**
     * This is static, so it is shared by every instance of the screen. initViews reassigns it
     * before appending, so earlier text never piles up.
     */
    public static String strInfo = "";
    public String username;
    public static final String TAG = MoreComplainActivity.class.getSimpleName();

    public Button nextBtn;
    public EditText emailET, complainContentET;
    public TextView tvDeviceInfo;
    public Context context;

    public CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public int getContentView() {
        return R.layout.more_send_complain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // username is read once here. initViews later uses it to prefill the email box.
        username = UserManager.getInstance().getUserInfo().userName;
        findViews();
        initViews();
        setCustomTitle("我有意见");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes a pending submit, so its callbacks do not run against a destroyed
        // screen.
        mSubscriptions.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(mthis);
    }

    private void findViews() {
        nextBtn = findViewById(R.id.btn_next);
        complainContentET = findViewById(R.id.more_complain_content);
        emailET = findViewById(R.id.more_complain_email);
        tvDeviceInfo = findViewById(R.id.tvComplainVersion);
    }

    private void initViews() {
        // The email is prefilled only for a logged-in user whose username parses as an email
        // address.
        if (StringUtils.isNotEmpty(username) && UserManager.getInstance().isLoggedIn() && StringUtils.isEmail(username)) {
            emailET.setText(username);
        }
        nextBtn.setText("提交");
        nextBtn.setTextColor(Color.WHITE);
        nextBtn.setOnClickListener(v -> {
            final String sendContentStr = complainContentET.getText().toString();
            // An empty box shows a dialog and sends nothing.
            if (StringUtils.isEmpty(sendContentStr)) {
                AlertDialogHelper.getInstance().showContextConfirmDialog(MoreComplainActivity.this,
                        getString(R.string.exit_title),
                        getString(R.string.more_complain_content),
                        new ComplainDialogListenerOne(this));
            } else if (complainContentET.getText().toString().length() > 150) {
                AlertDialogHelper.getInstance().showContextConfirmDialog(MoreComplainActivity.this,
                        getString(R.string.exit_title),
                        getString(R.string.more_complain_content_max),
                        new ComplainDialogListenerTwo(this));
            } else {
                sendComplain(sendContentStr, emailET.getText().toString());
            }
        });

        PackageManager manager = context.getPackageManager();
        // The summary is built by appending pieces. With versionName 1.0 and release 9 it reads
        // "<app name>v1.0/Android v9 <product>". A blank piece is skipped.
        strInfo = getResources().getString(R.string.app_name);
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String appVersion = info.versionName;
            String device = Build.PRODUCT;
            String osVersion = Build.VERSION.RELEASE;
            if (StringUtils.isNotBlank(appVersion)) {
                strInfo += "v" + appVersion + "/";
            }
            if (StringUtils.isNotBlank(osVersion)) {
                strInfo += "Android v" + osVersion;
            }
            if (StringUtils.isNotBlank(device)) {
                strInfo += " " + device;
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        tvDeviceInfo.setText(strInfo);
    }

    /**
     * The loading indicator is hidden on both success and error, so it never stays on screen.
     */
    public void sendComplain(String sendContentStr,final String email) {
        PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在提交,请稍后");
        mSubscriptions.add(DramaApiProvider.getInstance().getApiService()
                .rxCreateMoreAdvice(qParam(sendContentStr,email), fParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> {
                    PrefsUtils.hideLoading(mthis);
                    if (wrapper.success()) {
                        showToast("意见提交成功");
                        finish();
                    } else {
                        showToast(wrapper.getMsg());
                    }
                },e -> {
                    PrefsUtils.hideLoading(mthis);
                    showToast(AppContextHolder.appContext.getString(R.string.tip_network_error));
                }));
    }

    private Map<String, String> qParam(String sendContentStr,final String email) {
        Map<String, String> qParam = new HashMap<>();
        qParam.put("adviceInfo", sendContentStr);
        // The text of the email box is sent under the advicePhone key.
        qParam.put("advicePhone", email);
        return qParam;
    }

    private Map<String, String> fParam() {
        Map<String, String> fParam = new HashMap<>();
        // These fixed values go out with every complaint. Device fields are added below.
        fParam.put("tag", "cinema");
        fParam.put("apptype", "cinema");
        fParam.put("phonetype", "android");
        try {
            String device = Build.PRODUCT;
            String osVersion = Build.VERSION.RELEASE;
            fParam.put("mobileType", device);
            fParam.put("osVersion", osVersion);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return fParam;
    }
}
