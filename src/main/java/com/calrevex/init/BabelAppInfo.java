/*
 * Feeds fixed app identity values to the babel base class: a context-derived value, app key, app
 * name, version, a one-entry extra map, channel and uuid. j returns the uuid, or the app name when
 * the uuid is null or empty.
 */
package com.calrevex.init;

import android.text.TextUtils;

import com.calrevex.CalrevexApp;
import com.calrevex.base.util.AppEnvironment;

import java.util.Collections;
import java.util.Map;

public class BabelAppInfo extends com.meituan.android.common.babel.b_2 {
    @Override
    public String c() {
        return com.meituan.android.common.kitefly.utils.c_2.a(CalrevexApp.getAppContext());
    }

    @Override
    public String i() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String d() {
        return "calrevex_android";
    }

    @Override
    public String f() {
        return "9.12.0";
    }

    @Override
    public Map<String, Object> e() {
        return Collections.<String, Object>singletonMap("is64", false);
    }

    @Override
    public String h() {
        return AppEnvironment.channel;
    }

    @Override
    public String j() {
        if (!TextUtils.isEmpty(AppEnvironment.uuid)) {
            return AppEnvironment.uuid;
        }
        return "calrevex_android";
    }
}
