package com.sankuai.titans.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.titans.statistics.impl.StatisticsHub;
import com.sankuai.titans.statistics.impl.container.ContainerBaseBean;
import com.sankuai.titans.statistics.impl.container.ContainerInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HornConfig {
    static {
        new HashMap<>();
    }
    public static final Object lock = new Object();
    public static final Map<String, ConfigValue> configs = new HashMap<>();
    public static final Map<String, List<HornCallback>> callbacks = new HashMap<>();

    public static Object getLock() {
        return lock;
    }

    public static Map getConfigs() {
        return configs;
    }

    public static Map getCallbacks() {
        return callbacks;
    }

    public static void register(String bizName, HornCallback callback, Map<String, Object> tag) {
        synchronized (lock) {
            if (callbacks.containsKey(bizName)) {
                if (callback == null) {
                    return;
                }
                //有缓存，直接返回
                callbacks.get(bizName).add(callback);
                //并执行回调
                ConfigValue config = configs.get(bizName);
                if (config != null) {
                    callback.onChanged(config.isEnabled(), config.getContent());
                }
                return;
            }
            //无缓存，注册回调，新增缓存
            List<HornCallback> list = new ArrayList<>();
            if (callback != null) {
                list.add(callback);
            }
            callbacks.put(bizName, list);

        }
        final String key = buildKey(bizName, tag);
        Horn.register(key, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String s) {
                synchronized (lock) {
                    //缓存最新数据
                    ConfigValue configValue = new ConfigValue(enable, s);
                    configs.put(bizName, configValue);
                    //遍历回调
                    List<HornCallback> callList = callbacks.get(bizName);
                    if (callList == null) {
                        return;
                    }
                    for (HornCallback c : callList) {
                        c.onChanged(enable, s);
                    }
                    if (enable == false || TextUtils.isEmpty(s)) {
                        ContainerBaseBean containerBaseBean =
                                ContainerBaseBean.createBusiness("", key);
                        StatisticsHub.getContainerReporter().reportBusiness(containerBaseBean);
                    }
                    ContainerInfoBean containerInfoBean = ContainerInfoBean.create("");
                    StatisticsHub.getContainerReporter().reportInfo(containerInfoBean);
                }
            }
        }, tag);
    }


    public static String buildKey(String bizName, Map<String, Object> tag) {
        if (TextUtils.isEmpty(bizName) && tag == null) {
            throw new IllegalArgumentException("");
        }

        if (!"".equals(bizName)) {
            return bizName;
        }
        else {
            String key = "";
            key += (String) tag.get("");
            return key;
        }
    }

}
