/*
 * Declares a logout that takes a service string and LogoutInfo and answers through a Callback2.
 */
package com.meituan.passport.api;

import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.LogoutResult;

public interface LogoutService {

    void logout(String service, LogoutInfo logoutInfo, Callback2<LogoutResult> callback);
}
