/*
 * Singleton facade over UserManager that screens use to check sign-in state, to start sign-in with
 * callbacks, and to read the user's token, id and phone. Opening the sign-in needs an Activity
 * context; any other context leaves it unopened. The many alias methods all route to login or
 * fetchUserInfo.
 */
package com.calrevex.base;

import android.app.Activity;
import android.content.Context;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.android.time.SntpClock;

import rx.functions.Action1;

/**
 * Sign-in as the screens ask for it: act at once when the user is signed in, otherwise open the
 * sign-in and act once it succeeds. The account itself is {@link UserManager}'s.
 */
public final class LoginHelper {
    /**
     * Created eagerly, so getInstance and a return the same helper without any locking.
     */
    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public static LoginHelper a() {
        return INSTANCE;
    }

    private static UserManager account() {
        return UserManager.getInstance();
    }

    private static Activity asActivity(Context context) {
        // Returns null for non-activity contexts. Every login variant treats null as being unable
        // to open the sign-in.
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean isLogin() {
        return account().isLoggedIn();
    }

    /** Opens the sign-in. */
    public void login(Context context) {
        Activity activity = asActivity(context);
        if (activity != null) {
            account().login(activity);
        }
    }

    /** Runs onLogin with the user now when signed in, else after a successful sign-in. */
    public void login(Context context, Action1<MYUserInfo> onLogin) {
        if (isLogin()) {
            // A signed-in user gets onLogin synchronously on the calling thread, before this
            // method returns.
            if (onLogin != null) {
                onLogin.call(account().getUserInfo());
            }
            return;
        }
        Activity activity = asActivity(context);
        // With a non-activity context nothing happens, and onLogin never runs.
        if (activity != null) {
            account().loginAndNotify(activity, onLogin);
        }
    }

    /**
     * As {@link #login(Context, Action1)}; onCancel runs when the user leaves the sign-in without
     * signing in (or it fails).
     */
    public void login(Context context, Action1<MYUserInfo> onLogin, Action1<String> onCancel) {
        if (isLogin()) {
            if (onLogin != null) {
                onLogin.call(account().getUserInfo());
            }
            return;
        }
        Activity activity = asActivity(context);
        if (activity != null) {
            account().loginWithResult(activity, onLogin, onCancel);
        } else if (onCancel != null) {
            // Unlike the two-argument form, a non-activity context still ends the flow, by
            // reporting a cancel with an empty message.
            onCancel.call("");
        }
    }

    public void checkLogin(Context context, Action1<MYUserInfo> onLogin) {
        login(context, onLogin);
    }

    public void showLogin(Activity activity) {
        login(activity);
    }

    public void startLogin(Activity activity) {
        login(activity);
    }

    public void toLogin(Activity activity) {
        login(activity);
    }

    /** Reloads the user's profile from the account service. */
    public void fetchUserInfo(Activity activity, Action1<MYUserInfo> onLoaded) {
        account().fetchUserInfo(activity, onLoaded);
    }

    public void b(Activity activity, Action1<MYUserInfo> onLoaded) {
        fetchUserInfo(activity, onLoaded);
    }

    public MYUserInfo getUser() {
        return account().getUserInfo();
    }

    public String getToken() {
        // A signed-out user gets an empty string here and in getPhone. getUserId gives 0 when
        // signed out or when no profile is loaded.
        return isLogin() ? account().getToken() : "";
    }

    public long getUserId() {
        MYUserInfo info = isLogin() ? account().getUserInfo() : null;
        return info == null ? 0 : info.userId;
    }

    public String getPhone() {
        return isLogin() ? account().getMobile() : "";
    }

    public String getUuid() {
        return DeviceUuid.getUuid();
    }

    /** The clock corrected against the time server. */
    public long getCurrentTime() {
        return SntpClock.currentTimeMillis();
    }
}
