/*
 * Wraps the account library's UserCenter singleton behind one UserManager that getInstance creates
 * lazily through LazyHolder. The constructor sets up UserCenter with the app's account config when
 * it has no context yet, so later calls find it configured. Login, profile and avatar calls
 * forward to UserCenter with RxJava callbacks, and observeUserChanges turns its event stream into
 * app broadcasts. Getters read the stored user on every call and fall back to an empty object, an
 * empty string or {} when none is stored.
 */
package com.calrevex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drarevel.account.UserCenter;
import com.drarevel.android.calrevex.medium.services.CalrevexAccountConfig;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.MYUserInfoParams;
import com.drarevel.account.utils.AccountNavigator;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public final class UserManager {

    public static final String TAG = "r";

    /**
     * Field initializers run before the constructor body, so the setup check in the constructor
     * already sees this instance.
     */
    public UserCenter userCenter = UserCenter.getInstance();

    public static final LazyHolder<UserManager> instance = new LazyHolder<UserManager>() {
        @Override
        public UserManager create() {
            return new UserManager();
        }
    };

    /**
     * Every caller shares the one instance made on the first call.
     */
    public static UserManager getInstance() {
        return instance.get();
    }

    public void login(Activity activity) {
        loginAndNotify(activity, null);
    }

    public boolean isLoggedIn() {
        return userCenter.isLoggedIn();
    }

    public Observable<UserCenter.UserCenterEvent> getUserEvents() {
        return userCenter.observeEvents();
    }

    public UserManager() {
        // UserCenter reads the stored user through the context of its config, so it gets the
        // app's settings before its first use.
        if (userCenter.appContext == null) {
            userCenter.setup(new CalrevexAccountConfig(com.calrevex.base.init.ContextHolder.getContext()));
        }
    }

    public void logout() {
        userCenter.logoutAndNotify();
    }

    /**
     * Subscribes to the login events for the activity. onSuccess gets each emitted user info, and
     * any error reaches onFailed with an empty message. Null callbacks are skipped.
     */
    public void loginWithResult(Activity activity, Action1<MYUserInfo> onSuccess, final Action1<String> onFailed) {
        userCenter.observeLoginEvents(activity)
                .subscribe(info -> {
                    if (onSuccess != null) {
                        onSuccess.call(info);
                    }
                }, throwable -> {
                    if (onFailed != null) {
                        onFailed.call("");
                    }
                });
    }

    public void loginAndNotify(Activity activity, Action1<MYUserInfo> onSuccess) {
        loginWithResult(activity, onSuccess, null);
    }

    public void sendInfoUpdateBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_INFO");
        context.sendBroadcast(intent);
    }


    public void updateAvatar(Activity activity, File file, Action1<MYUserInfo> onSuccess) {
        userCenter.uploadAvatar(activity, file, onSuccess);
    }

    /** Hears the result of a profile change. */
    public interface ResultCallBack<T> {
        void onResult(T result);
    }

    /** As {@link #updateUserInfo(Activity, MYUserInfoParams, Action1)}, with a result callback. */
    public void updateUserInfo(Activity activity, MYUserInfoParams info, final ResultCallBack<MYUserInfo> callback) {
        updateUserInfo(activity, info, new Action1<MYUserInfo>() {
            @Override
            public void call(MYUserInfo result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public void updateUserInfo(Activity activity, MYUserInfoParams info, Action1<MYUserInfo> onSuccess) {
        userCenter.updateUserInfo(activity, info, onSuccess);
    }

    public void fetchUserInfo(Activity activity, Action1<MYUserInfo> onSuccess) {
        userCenter.fetchUserInfo(activity, onSuccess);
    }

    /**
     * Never returns null: with no stored user it returns a new empty MYUserInfo that is not kept,
     * so changes to it are lost.
     */
    public MYUserInfo getUserInfo() {
        MYUserInfo info = userCenter.getUserInfo();
        return info == null ? new MYUserInfo() : info;
    }

    /**
     * extra1 and extra2 are ignored; only the message is shown.
     */
    public void showMessage(Activity activity, String message, String extra1, String extra2) {
        AccountNavigator.showMessage(activity, message);
    }

    public String getMobile() {
        return userCenter.getUserInfo() != null ?
                userCenter.getUserInfo().mobile : "";
    }

    /**
     * Returns {} when there is no response code; otherwise it returns a one-key object such as
     * {"responseCode":"X"}. A JSON failure is logged and the object is returned as built.
     */
    public String getResponseCodeJson() {
        if (TextUtils.isEmpty(userCenter.getMobileResponseCode())) {
            return "{}";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("responseCode", userCenter.getMobileResponseCode());
        } catch (JSONException e) {
            Log.i(TAG, e.toString(), e);
        }
        return object.toString();
    }

    /**
     * Gives an empty string when no user is stored, which is how appendMemberArgs knows to leave
     * out memberEncode.
     */
    public String getToken() {
        return userCenter.getUserInfo() != null ?
                userCenter.getUserInfo().token : "";
    }

    public long getSessionId() {
        return userCenter.getUserId();
    }

    public int getRetryLimit() {
        return 100;
    }


    /**
     * With needLogout false only the ACTION_OUT_INFO broadcast is sent; observeUserChanges calls
     * it that way for event type 12.
     */
    public void logoutAndBroadcast(Context mContext, boolean needLogout) {
        if (needLogout) {
            logout();
        }
        Intent intent = new Intent();
        intent.setAction("ACTION_OUT_INFO");
        mContext.sendBroadcast(intent);
    }

    /**
     * Each call adds a new subscription, so calling it twice sends every broadcast twice. Event
     * type 10 sends ACTION_REFRESH_INFO, type 12 sends ACTION_OUT_INFO, other types are ignored,
     * and stream errors are swallowed.
     */
    public void observeUserChanges(Context context) {
        getUserEvents().subscribe(event -> {
            if (event.eventType == 10) {
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_INFO");
                context.sendBroadcast(intent);
            } else if (event.eventType == 12) {
                logoutAndBroadcast(context, false);
            }
        }, throwable -> {

        });
    }
}
