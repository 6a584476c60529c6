package com.meituan.passport.utils;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.meituan.passport.api.Callback2;
import com.meituan.passport.api.LogoutService;
import com.meituan.passport.api.OperatorLoginDialogService;
import com.meituan.passport.api.UserChangeListener;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.LogoutResult;
import com.meituan.passport.pojo.User;

import java.util.List;

public class PassportServices {

    public static void checkLogout(String token, LogoutInfo logoutInfo, Callback2<LogoutResult> callback2) {
        List<LogoutService> logoutServices;
        try {
            // A throwing lookup is treated the same as finding no service.
            logoutServices = ServiceLoaderManager.loadServicesWithArgs(LogoutService.class,
                    "passport.check.logout.service", new Object[0]);
        } catch (Exception ignored) {
            logoutServices = null;
        }
        if (!com.sankuai.common.utils.CollectionUtils.isEmpty(logoutServices) && logoutServices.size() > 0) {
            LogoutService logoutService = logoutServices.get(0);
            // If the first entry is null, callback2 is never invoked, not even onFailed.
            if (logoutService != null) {
                logoutService.logout(token, logoutInfo, callback2);
            }
        } else if (callback2 != null) {
            // The failure carries null, so callers must accept onFailed without an error object.
            callback2.onFailed(null);
        }
    }

    /**
     * 获取第一个 passport.operatorlogin.dialog 服务提供的文案，没有则返回空串
     */
    public static String getOperatorLoginDialog() {
        List<OperatorLoginDialogService> operatorLoginDialogServices = null;
        try {
            operatorLoginDialogServices = ServiceLoaderManager.loadServicesWithArgs(OperatorLoginDialogService.class,
                    "passport.operatorlogin.dialog", new Object[0]);
        } catch (Exception ignored) {
        }
        // A lookup failure, no service, or a null first entry all yield the empty string.
        if (!com.sankuai.common.utils.CollectionUtils.isEmpty(operatorLoginDialogServices) && operatorLoginDialogServices.size() > 0) {
            OperatorLoginDialogService operatorLoginDialogService = operatorLoginDialogServices.get(0);
            if (operatorLoginDialogService != null) {
                return operatorLoginDialogService.getText();
            }
        }
        return "";
    }

    /**
     * 将两个用户交给第一个 passport.exchange.report 服务上报
     */
    public static void reportExchange(User oldUser, User newUser) {
        List<UserChangeListener> services = null;
        try {
            services = ServiceLoaderManager.loadServicesWithArgs(UserChangeListener.class, "passport.exchange.report",
                    new Object[0]);
        } catch (Exception ignored) {
        }
        // With no usable service, the user change goes unreported and the caller gets no signal.
        if (!com.sankuai.common.utils.CollectionUtils.isEmpty(services) && services.size() > 0) {
            UserChangeListener userChangeListener = services.get(0);
            if (userChangeListener != null) {
                userChangeListener.onUserChanged(oldUser, newUser);
            }
        }
    }
}
