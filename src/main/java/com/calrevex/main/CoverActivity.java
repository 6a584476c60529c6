/*
 * Launch cover screen. onCreate ends at once unless this is the task root and was not brought to
 * the front. Once the privacy agreement is stored, requestData reads Alipay login extras, fetches
 * app constants, registers for Horn config and requests copywriter text. When the animation ends,
 * jumpTO opens city setting or the main screen and finishes the cover. mSubscription holds the
 * constants request and is cleared in onDestroy.
 */
package com.calrevex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.base.AppConstantHelper;
import com.calrevex.base.UserManager;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.horn.HornModel;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.model.ConstantFeed;
import com.calrevex.net.my.DramaApiProvider;
import com.calbefen.util.PrefsStore;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CoverActivity extends InitContextBaseActivity {

    /**
     * Broadcast action that jumpTO sends before opening the main screen while AlipayConfig debug
     * mode is on.
     */
    public static final String ALIWALLET_LOGIN = "ALIWALLET_LOGIN";

    /**
     * Cleared in onDestroy, which unsubscribes the constants request so its callback does not run
     * after the activity is gone.
     */
    public CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈的根时直接结束
        boolean isTaskRoot = isTaskRoot();
        // A second launch into an existing task ends here without running the cover flow.
        if (!isTaskRoot) {
            finish();
            return;
        }

        // 被带到前台启动时直接结束
        if (null != getIntent()
                && 0 != (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            finish();
            return;
        }
        //是否阅读过协议
        boolean isAgree = PrefsStore.getInstance(this).getBoolean("APP_PRIVACY_AGREE", false);
        // Without the stored agreement no data is requested here, so no Alipay extras are read and
        // no constants are fetched.
        if (isAgree) {
            requestData();
        }
    }

    @Override
    public void onAnimationEnd() {
        //动画结束后跳转
        super.onAnimationEnd();
        jumpTO(this);
    }

    public static void jumpTO(Activity activity) {
        // Skips starting a screen when the activity is already finishing, such as after an early
        // finish in onCreate.
        if (activity.isFinishing())
            return;
        Intent i = new Intent();
        // 需要时先进入城市设置页，否则进入首页
        if (PrefsStore.shouldShowHelp(activity)) {
            i.setClass(activity, CitySettingActivity.class);
            i.putExtra("fromWhere", activity.getClass().getSimpleName());
        } else {
            if (AlipayConfig.isDebugMode()) {
                // Debug mode is switched on by launchFromOther, which runs in requestData and so
                // comes before this check.
                activity.sendBroadcast(new Intent(ALIWALLET_LOGIN));
            }
            i.setClass(activity, CalrevexMainActivity.class);
        }

        activity.startActivity(i);
        activity.finish();//还是要结束这个界面
    }

    /** Set by the follow-users panel (FlowUserHelper) while it is shown: whether pausing may end the cover. */
    private boolean isPauseFinish = true;

    public void setIsPauseFinish(boolean isPauseFinish) {
        this.isPauseFinish = isPauseFinish;
    }

    /** After the follow-users panel: goes on into the app (followed tells whether any user was followed). */
    public void jumpToCircle(boolean followed) {
        jumpTO(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        mSubscription.clear();
    }

    private void launchFromOther() {

        Intent intent = getIntent();
        //all of below is what alipay passed to calrevex
        String tmpUserId = intent.getStringExtra("alipay_user_id");
        String tmpAuthCode = intent.getStringExtra("auth_code");
        String tmpAppId = intent.getStringExtra("app_id");
        String appVersion = intent.getStringExtra("version");
        String alipayClientVersion = intent.getStringExtra("alipay_client_version");

        // All three of auth code, app id and user id must be non-empty; the two version extras may
        // be null and are stored as they are.
        if (StringUtils.isNotEmpty(tmpAuthCode) && StringUtils.isNotEmpty(tmpAppId) && StringUtils.isNotEmpty(tmpUserId)) {

            // Logs out the current user before the Alipay values are stored.
            UserManager.getInstance().logoutAndBroadcast(this, false);
            // store data in shared preference
            storeAliWalletInfo(tmpUserId, tmpAuthCode, tmpAppId, appVersion, alipayClientVersion);
            AlipayConfig.setDebugMode(true);
        }

    }

    private void storeAliWalletInfo(String tmpUserId, String tmpAuthCode, String tmpAppId, String appVersion, String alipayClientVersion) {

        SharedPreferences pre = this.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString(AlipayConfig.alipayUserIdKey, tmpUserId);
        edit.putString(AlipayConfig.authCodeKey, tmpAuthCode);
        edit.putString(AlipayConfig.appIdKey, tmpAppId);
        edit.putString(AlipayConfig.alipayCalrevexVersionKey, appVersion);
        edit.putString(AlipayConfig.alipayClientVersionKey, alipayClientVersion);
        edit.putString("AUTOLOGINTYPE", "2");
        // apply writes the values to disk in the background, without blocking the main thread.
        edit.apply();


    }

    @Override
    public void requestData() {
        super.requestData();
        // Runs first, so debug mode and the stored Alipay values are set before the other requests
        // start.
        launchFromOther();
        //去调用获取常量的接口
        getAppConstant();
        //去初始化Horn常量
        initHornConstant();
        //获取文案信息
        com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterManager.getInstance().requestCopyWriter(getApplicationContext());
    }

    private void getAppConstant() {
        mSubscription.add(DramaApiProvider.getInstance().getApiService()
                .rxGetAppContant()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConstantWrapper -> {
                            // 获取最新的参数，与缓存中的参数比对，判断通知的红点显示
                            ConstantFeed appConstant = appConstantWrapper.getConstant();
                            // A null constant leaves the cache untouched.
                            if (appConstant != null) {
                                ConstantFeed localConstant = AppConstantHelper.getInstance().loadConstantFeed();
                                if (localConstant != null) {
                                    String localUrl = localConstant.getNotification_url();
                                    if (StringUtils.isNotEmpty(localUrl)) {
                                        // The notification URL is compared with the cached one:
                                        // cached "a" and new "a" give update "0", new "b" gives
                                        // "1", and an empty cached URL gives "1". With no cache at
                                        // all, both update and clicked are set to "0".
                                        if (appConstant.getNotification_url().equals(localUrl)) {
                                            appConstant.setNotification_update("0");
                                        } else {
                                            appConstant.setNotification_update("1");
                                        }
                                    } else {
                                        appConstant.setNotification_update("1");
                                    }
                                    // 保持该参数不变
                                    appConstant.setNotification_clicked(localConstant.getNotification_clicked());
                                } else {
                                    appConstant.setNotification_update("0");
                                    appConstant.setNotification_clicked("0");
                                }
                                // 缓存最新的数据
                                AppConstantHelper.getInstance().saveConstantFeed(appConstant);
                            }
                        }
                        , Actions.empty())); // 异常不处理
    }

    private void initHornConstant() {
        registerHorn();
    }

    private void registerHorn() {
        // On failure the callback does nothing; otherwise the config JSON is parsed into a
        // HornModel and applied, and a parse or apply exception is only logged.
        Horn.register("calrevex_online_config", (isSuccess, config) -> {
            if (!isSuccess) {
                return;
            }
            try {
                Gson gson = new Gson();
                HornModel modal = gson.fromJson(config, HornModel.class);
                HornConfig.applyHornModel(modal);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        });
    }

    /**
     * Same handling as registerHorn, but the registration also passes the parameter map with
     * dramaTestEnv set to "1".
     */
    private void registerHornWithParam() {
        Map map = new HashMap<>();
        map.put("dramaTestEnv", "1");
        Horn.register("calrevex_online_config", (isSuccess, config) -> {
            if (!isSuccess) {
                return;
            }
            try {
                Gson gson = new Gson();
                HornModel modal = gson.fromJson(config, HornModel.class);
                HornConfig.applyHornModel(modal);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }, map);
    }
}
