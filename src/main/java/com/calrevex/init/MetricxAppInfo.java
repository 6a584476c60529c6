/*
 * Feeds fixed app identity values to the metricx base class, read from AppEnvironment and
 * UserManager on each call. Unlike BabelAppInfo, j returns the uuid as it is, with no fallback.
 */
package com.calrevex.init;

import com.calrevex.CalrevexApp;
import com.calrevex.base.UserManager;
import com.calrevex.base.util.AppEnvironment;

public class MetricxAppInfo extends com.meituan.android.common.metricx.d_2.b_2 {

    @Override
    public String a() {
        return com.meituan.android.common.kitefly.utils.c_2.a(CalrevexApp.getAppContext());
    }

    @Override
    public long k() {
        return 900120000;
    }

    @Override
    public String j() {
        return AppEnvironment.uuid;
    }

    @Override
    public String i() {
        // 登入用户的用户id
        long userId = UserManager.getInstance().getSessionId();
        // A session id of zero or less, meaning no logged-in user, is reported as an empty string.
        return userId > 0 ? String.valueOf(userId) : "";
    }

    @Override
    public String h() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String e() {
        return AppEnvironment.channel;
    }

    @Override
    public String c() {
        return "9.12.0";
    }

    @Override
    public String b() {
        return "calrevex_android";
    }

}
