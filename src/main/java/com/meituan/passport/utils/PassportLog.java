package com.meituan.passport.utils;

import com.dianping.networklog.Logan;

public class PassportLog {

    public static void log(String moduleName, String tag, String content) {
        // For example, log("login", "click", "ok") writes "Passport, login, click, ok".
        String res = "Passport" + ", " + moduleName + ", " + tag + ", " + content;
        Logan.w(res, 3);
    }
}
