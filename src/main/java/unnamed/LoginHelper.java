/*
 * Adds to LoginUtils' static helpers: profile fields read from UserManager's member, with null
 * turned into "", and sign-in entry points that mostly forward to LoginUtils.login. It also
 * provides a user name and password sign-in. That sign-in calls AccountApi off the main thread and
 * saves the returned user info through UserCenter. It then reports on the main thread, first to
 * the screen's callback and then to the pending one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrevex.model.Feed;
import com.calrevex.util.user.UserManager;
import com.calrevex.wala.LoginActivity;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sign-in state and flow (as {@link LoginUtils}), the member's profile fields, and the old
 * sign-in screen's user name and password sign-in.
 */
public class LoginHelper extends LoginUtils {

    /**
     * Told how a sign-in went: userLogin()/fail() for a sign-in asked for, onStart()/onSuccess()/
     * onFail() for a user name and password sign-in. Implement the ones used.
     */
    public interface LoginCallback extends LoginUtils.LoginCallback {
        /**
         * Gives userLogin and fail empty defaults, so a LoginHelper.LoginCallback can also stand
         * where a LoginUtils.LoginCallback is needed while implementing only the methods it uses.
         */
        @Override
        default void userLogin() {
        }

        @Override
        default void fail() {
        }

        default void onStart() {
        }

        default void onSuccess(Feed feed) {
        }

        default void onFail(Feed feed) {
        }
    }

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginCallback2 extends LoginUtils.LoginCallback {
    }

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginListener extends LoginUtils.LoginCallback {
    }

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginResultListener extends LoginUtils.LoginCallback {
    }

    /** The context to show a message over: the activity of context when there is one. */
    public static Context getDialogContext(Context context) {
        Activity activity = activityOf(context);
        return activity != null ? activity : context;
    }

    public static String getEmail(Context context) {
        return nonNull(UserManager.getMember(context).email);
    }

    public static String getHeadPic(Context context) {
        return nonNull(UserManager.getMember(context).headpic);
    }

    public static String getUserLogo(Context context) {
        return getHeadPic(context);
    }

    public static String getNickname(Context context) {
        return nonNull(UserManager.getMember(context).nickName);
    }

    /**
     * Hides LoginUtils.getMobile with the same result: the member's mobile, or "".
     */
    public static String getMobile(Context context) {
        return getPhone(context);
    }

    /** The user name last signed in with (kept when "remember" was asked for). */
    public static String getLastUserName(Context context) {
        return nonNull(UserManager.getSavedUserName());
    }

    /** Records whether the member has bound a mobile number ("1" bound). */
    public static void updateBindState(Context context, String state) {
        // Only the exact string "1" counts as bound; "0", any other text or null records unbound.
        UserManager.setBindState(context, "1".equals(state));
    }

    public static void startLogin(Context context) {
        login(context);
    }

    /** Opens the sign-in screen for a result (LoginActivity.RESULT_LOGIN_OK when signed in). */
    public static void startLogin(Context context, int requestCode) {
        // Without an activity the screen is opened through login(context), so no result comes back
        // for requestCode.
        Activity activity = activityOf(context);
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        } else {
            login(context);
        }
    }

    /**
     * Same as LoginUtils.login(context, callback): userLogin at once when signed in, and fail at
     * once when no activity is found.
     */
    public static void loginWithCallback(Context context, LoginUtils.LoginCallback callback) {
        login(context, callback);
    }

    public static void requireLogin(Context context, LoginUtils.LoginCallback callback) {
        login(context, callback);
    }

    /**
     * Signs in with user name and password through the account service. callback gets onStart()
     * at once and onSuccess(null) or onFail(null) (the message is then the caller's own);
     * pending, when given, then gets userLogin() or fail(). remember keeps the user name for the
     * next sign-in.
     */
    public static void login(Context context, final String userName, String password, final boolean remember,
                             final LoginUtils.LoginCallback pending, final LoginCallback callback) {
        // onStart runs on the calling thread before the request is sent, so it precedes every
        // other callback.
        if (callback != null) {
            callback.onStart();
        }
        AccountResult result = new AccountResult();
        result.userName = userName;
        result.password = password;
        // The request runs on the io scheduler, and both handlers below run on the main thread.
        AccountApi.loginByPassword(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MYResponse<MYUserInfo>>() {
                    @Override
                    public void call(MYResponse<MYUserInfo> response) {
                        // Only a reply with success set and data present counts; a null reply, or
                        // success without data, is a failure.
                        if (response != null && response.success && response.data != null) {
                            // The user info is saved first; both callbacks run after it.
                            UserCenter.getInstance().saveUserInfoAndNotify(response.data);
                            if (remember) {
                                // The name is kept only after a successful sign-in; a failed one
                                // leaves the saved name as it was.
                                UserManager.saveUserName(userName);
                            }
                            if (callback != null) {
                                // The screen's callback hears before pending, and onSuccess always
                                // gets null.
                                callback.onSuccess(null);
                            }
                            if (pending != null) {
                                pending.userLogin();
                            }
                        } else {
                            failed(pending, callback);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error is reported the same way as a rejected reply.
                        failed(pending, callback);
                    }
                });
    }

    /**
     * callback.onFail(null) precedes pending.fail(), the same order as on success.
     */
    private static void failed(LoginUtils.LoginCallback pending, LoginCallback callback) {
        if (callback != null) {
            callback.onFail(null);
        }
        if (pending != null) {
            pending.fail();
        }
    }

    /**
     * Sign-in with a WeChat authorisation code. The WeChat sign-in is not available in this
     * build, so the account service's own sign-in screen is opened instead.
     */
    public static void loginWithWeixinCode(Context context, String code, boolean remember) {
        // The code and remember are ignored.
        login(context);
    }

    /**
     * Sign-in with a third-party account (QQ, Weibo, Alipay). That sign-in is not available in
     * this build, so the account service's own sign-in screen is opened instead.
     */
    public static void unionLogin(Context context, String userId, String type, String token, String nickname,
                                  boolean remember) {
        // Every argument but context is ignored.
        login(context);
    }
}
