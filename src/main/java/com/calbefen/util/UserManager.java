package com.calbefen.util;

import android.app.Activity;

import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;

import rx.functions.Action1;

public final class UserManager {

    /**
     * create() builds the single instance that getInstance hands out.
     */
    public final static LazyValue<UserManager> HOLDER = new LazyValue<UserManager>() {
        @Override
        public UserManager create() {
            return new UserManager();
        }
    };
    public UserCenter userCenter;

    public UserManager() {
        userCenter = UserCenter.getInstance();
    }

    public static UserManager getInstance() {
        return HOLDER.get();
    }

    public void requireLogin(Activity activity, final Action1<MYUserInfo> confirmed) {
        requireLoginWithError(activity, confirmed, null);
    }

    public void requireLoginWithError(Activity activity, final Action1<MYUserInfo> confirmed,
                                      final Action1<String> unconfirmed) {
        // A null confirmed or unconfirmed callback just drops that outcome. On error, unconfirmed
        // always receives an empty string, never the throwable.
        userCenter.observeLoginEvents(activity).subscribe(myUserInfo -> {
            if (null != confirmed) {
                confirmed.call(myUserInfo);
            }
        }, throwable -> {
            if (null != unconfirmed) {
                unconfirmed.call("");
            }
        });
    }

    public boolean isLoggedIn() {
        return userCenter.isLoggedIn();
    }

    public String getMobile() {
        // Empty string when there is no info object. getToken follows the same rule.
        return null != userCenter.getUserInfo() ? userCenter.getUserInfo().mobile : "";
    }

    public String getToken() {
        return null != userCenter.getUserInfo() ? userCenter.getUserInfo().token : "";
    }

    public MYUserInfo getUserInfo() {
        MYUserInfo info = userCenter.getUserInfo();
        // Never returns null. When there is no info object, a fresh empty MYUserInfo is returned
        // that userCenter does not hold.
        return null != info ? info : new MYUserInfo();
    }

    public long getUserId() {
        return userCenter.getUserId();
    }
}
