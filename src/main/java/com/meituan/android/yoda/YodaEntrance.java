package com.meituan.android.yoda;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.launch.LaunchConfigManager;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.config.verify.VerifyConfig;
import com.meituan.android.yoda.config.verify.VerifyConfigManager;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.model.VerifyModel;
import com.meituan.android.yoda.model.behavior.BehaviorTracker;
import com.meituan.android.yoda.monitor.log.YodaLogger;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.android.yoda.util.AppContextHolder;
import com.meituan.android.yoda.util.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 各个模块的入口
 */
public final class YodaEntrance {

    /**
     * Set by the first init call and never cleared here, not even by recycle.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * SDK初始化;
     *
     * @param context 依附的context
     */
    public static void init(Context context) {
        // Once the flag is true, later calls return before touching the context holder or the
        // network manager.
        if(!initialized.get()){
            initialized.compareAndSet(false, true);
        }else{
            return;
        }

        // The context holder is set up before the network manager is initialised with the same
        // context.
        AppContextHolder.init(context);
        NetworkManager.getInstance().init(context);

        context.getApplicationContext();
    }

    /**
     * 重置UI，
     */
    public static void resetUiConfig() {
        UiConfigManager.reset();
    }

    /**
     * 重置启动流程
     */
    public static void resetLaunchConfig() {
        LaunchConfigManager.reset();
    }

    /**
     * 重置验证配置
     */
    public static void resetVerifyConfig() {
        VerifyConfigManager.reset();
    }

    /**
     * 设置启动配置
     */
    public static void setLaunchConfig(@Nullable LaunchConfig launchConfig) {
        LaunchConfigManager.set(launchConfig);
    }

    /**
     * 设置UI配置
     */
    public static void setUiConfig(Context context, @Nullable UiConfig uiConfig) {
        UiConfigManager.set(context, uiConfig);
    }

    /**
     * 设置验证配置
     */
    public static void setVerifyConfig(Context context, @Nullable VerifyConfig verifyConfig) {
        VerifyConfigManager.set(context, verifyConfig);
    }

    /**
     * 回收各模块的配置和数据
     */
    public static void recycle() {

        YodaLogger.log("Entrance", "recycle", true);

        //清除UI
        resetUiConfig();
        //清除流程
        resetLaunchConfig();
        //清除验证码配置
        resetVerifyConfig();

        //清除Session
        SessionManager.getInstance().clear();
        //清除模型数据
        VerifyModel.reset();
        BehaviorTracker.reset();

        DataStore.clear();

        PluginManager.getInstance().clear();
    }
}
