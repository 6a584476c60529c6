package com.drarevel.account;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.account.auth.AuthManager;
import com.drarevel.account.auth.AuthType;
import com.drarevel.account.model.LoginState;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.MYUserInfoParams;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.common.ThreadTransformers;
import com.drarevel.account.utils.CommonUtils;
import com.drarevel.account.utils.PreferenceUtils;
import com.drarevel.account.utils.ToastAndErrorUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

//用户中心接口
public final class UserCenter {
    /**
     * In-memory copy of the logged-in user; null means logged out. It is filled from preferences
     * on the first getUserInfo call, and volatile makes a new reference visible to other threads.
     */
    public volatile MYUserInfo userInfo;

    public AccountConfig config;

    public String sessionId = "";
    public String smsCode = "";
    public String mobileResponseCode = "";
    public String captchaResponseCode = "";
    // 验证码
    public String captchaCode = "";

    public Action1<LoginState> registerCallback;

    /**
     * Reads the static field directly, so it throws NullPointerException before getInstance has
     * run and returns null before setup.
     */
    public static Context getAppContext() {
        return instance.appContext;
    }

    public String userAgent = "";

    /**
     * A PublishSubject only delivers events emitted after subscription, so a late subscriber
     * misses earlier login or logout events. The event codes are listed on LoginEventType.
     */
    public final PublishSubject<UserCenterEvent> eventSubject = PublishSubject.create();


    /**
     * Shared map reused by every buildRequestParams call. putParam never removes keys, so a value
     * set earlier stays until it is overwritten.
     */
    public Map<String, String> params = new HashMap<>();

    // gson for json encode and decode
    public final Gson gson = new Gson();
    /**
     * Set before loading, so the cache is read only on the first getUserInfo call. After that,
     * userInfo alone decides the login state.
     */
    public volatile boolean initialized = false;

    public Context appContext;

    public String appVersion;

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setMobileResponseCode(String mobileResponseCode) {
        this.mobileResponseCode = mobileResponseCode;
    }

    public String getRiskPlatform() {
        return config.getRiskPlatform();
    }

    public String getClientType() {
        return config.clientType();
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMobileResponseCode() {
        return mobileResponseCode;
    }

    public String getSessionId() {
        return sessionId;
    }


    public static UserCenter instance;

    public static synchronized UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }


    /**
     * 初始化用户中心
     *
     * @param accountConfig
     */
    public void setup(final AccountConfig accountConfig) {
        if (accountConfig == null) {
            throw new IllegalArgumentException("请先初始化");
        }
        // appContext must be assigned before getAppVersionName and initUserAgent, because both
        // read it.
        appContext = accountConfig.getContext();
        config = accountConfig;
        appVersion = getAppVersionName();
        initHook();
        initUserAgent();
        // A null auth list becomes an empty array, so AuthManager.init never receives null.
        AuthType[] authTypes = accountConfig.getAuthConfigs();
        if (authTypes != null) {
            AuthManager.getInstance().init(authTypes);
        } else {
            AuthManager.getInstance().init(new AuthType[0]);
        }
        // Runs last because it may start a network request that needs config in place.
        refreshTokenIfDue();
    }

    /**
     * Falls back to an empty string when the context is missing or the package lookup throws.
     */
    public String getAppVersionName() {
        if (appContext != null) {
            PackageManager manager = appContext.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);

                return info.versionName;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public final void initHook() {

    }

    /**
     * On any failure this reports the error and leaves userAgent unchanged, so getUserAgent tries
     * again while it is still empty.
     */
    public final void initUserAgent() {
        try {
            WebView webView = new WebView(appContext);
            String ua = webView.getSettings().getUserAgentString();
            userAgent = ua;
        } catch (Exception e) {
            reportError(UserCenter.class, "初始化UA", e.getMessage());
        }
    }

    public boolean isDebugBuild() {
        return config.isDebug();
    }

    /**
     * Goes through getUserInfo, so the first call also loads the cached user.
     */
    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    public int getLoginChannel() {
        return config.getLoginChannel();
    }

    public String getFingerprint() {
        return config.getFingerprint();
    }

    public MYUserInfo getUserInfo() {
        if (!initialized) {
            initialized = true;
            userInfo = loadCachedUserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(MYUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            initUserAgent();
        }
        return userAgent;
    }

    /**
     * Reads the field without the lazy load; returns 0 while no user is held in memory.
     */
    public long getUserId() {
        if (userInfo != null) {
            return userInfo.userId;
        }
        return 0;
    }

    /**
     * 读取缓存的用户信息
     *
     * @return
     */
    public final MYUserInfo loadCachedUserInfo() {
        // A missing or empty entry gives null. Gson throws on malformed JSON, and that is not
        // caught here.
        String json = PreferenceUtils.getString(KEY_USER);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, MYUserInfo.class);
    }

    public String getDeviceId() {
        return config.getDeviceId();
    }

    public long getCityId() {
        return config.cityId();
    }

    public String getUuid() {
        return config.uuid();
    }

    public double getLatitude() {
        return config.getLatitude();
    }

    public double getLongitude() {
        return config.getLongitude();
    }

    /**
     * 设置用户登录信息
     *
     * @param user 用户对象
     * @throws IllegalStateException    当用户没有登录时抛出
     */
    public void login(final MYUserInfo user) {
        // mustLogin is true, so this throws IllegalStateException unless a user is already held in
        // memory or cache. A null user is ignored.
        saveUserInfo(user, true);
    }

    /**
     * 保存用户信息包括登录信息
     *
     * @param user
     * @param mustLogin
     */
    public void saveUserInfo(final MYUserInfo user, final boolean mustLogin) {
        // A null user does nothing, even when mustLogin is true. The login check runs before the
        // new user is stored, so it reflects the previous state.
        if (user != null) {
            if (mustLogin && !isLoggedIn()) {
                throw new IllegalStateException("User do not login");
            }
            if (user != null) {
                userInfo = user;
            }
            persistUserInfo(user, null);
        }
    }

    public void logoutAndNotify() {
        // Only acts, and only emits event 12, while a user is logged in. logout(boolean) clears
        // unconditionally.
        if (isLoggedIn()) {
            userInfo = null;
            clearCachedUserInfo();
            eventSubject.onNext(new UserCenterEvent(12, null));
        }
    }

    public void logout(boolean sendLogout) {
        userInfo = null;
        // 清理缓存用户信息
        clearCachedUserInfo();
        if (sendLogout) {
            eventSubject.onNext(new UserCenterEvent(12, null));
        }
    }

    /**
     * 清理会话信息
     */
    public void clearSession() {
        logout(false);
    }

    /**
     * 清理缓存中的用户信息
     */
    public final void clearCachedUserInfo() {
        // Removes only the user record; the token refresh timestamp is kept.
        PreferenceUtils.remove(KEY_USER);
    }

    /**
     * 持久化用户信息
     *
     * @param userInfo   需要持久化的用户信息
     * @param completion 持久化完成的回调,在持久化完成后调用
     */
    public final synchronized void persistUserInfo(MYUserInfo userInfo, Action1<MYUserInfo> completion) {
        // synchronized so the memory and preference updates of two callers never interleave. A
        // null user returns without calling completion.
        if (userInfo == null) {
            return;
        }
        // An incoming user without a token takes the cached token. The passed object itself is
        // modified.
        if (TextUtils.isEmpty(userInfo.token)) {
            MYUserInfo cachedUser = loadCachedUserInfo();
            if (cachedUser != null) {
                userInfo.token = cachedUser.token;
            }
        }
        // first, keep it as memory cache
        this.userInfo = userInfo;
        // second, update persist preference for disk caches
        // 1) serialize user info to JSON
        String json = gson.toJson(userInfo);
        // 2) save it in preference
        PreferenceUtils.putString(KEY_USER, json);

        // 3) callback
        if (completion != null) {
            // Runs on the calling thread, inside the lock, after the preference write.
            completion.call(this.userInfo);
        }
    }

    /**
     * 手动通知登录状态修改,调用本方法前,需要把用户信息存储到仓库内
     */
    public void notifyStateChanged() {
        eventSubject.onNext(new UserCenterEvent(11, null));
    }

    /**
     * 手动通知用户信息修改,调用本方法前,需要把用户信息存储到仓库内
     */
    public void notifyUserInfoChanged() {
        // Carries the current in-memory user, which may be null.
        eventSubject.onNext(new UserCenterEvent(14, userInfo));
    }

    /**
     * 观察用户状态的改变.包括登录,登出,用户资料修改等事件
     *
     * @return
     */
    public Observable<UserCenterEvent> observeEvents() {
        return eventSubject.asObservable();
    }


    /**
     * 启动登录
     *
     * @return 返回一个Observable, 订阅该Observable时将会发生登录行为, 当用户登录完成或者登录失败时, Observable会react
     * 当用户成功登录, Observable会一次性发射出MYUserInfo对象, 否则onError方法会被调用
     */
    public Observable<MYUserInfo> observeLoginEvents(Activity activity) {
        // The Activity is held weakly so the Observable does not keep it alive. Event subscription
        // happens before the login screen starts, so event 10 cannot be missed. Event 10 emits the
        // user and completes, 14 is ignored, and any other event fails with LoginEventException.
        // Unsubscribing also drops the inner subscription added to the subscriber.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        return Observable.create((Observable.OnSubscribe<MYUserInfo>) subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.add(
                        observeEvents()
                                .subscribe(state -> {
                                    switch (state.eventType) {
                                        case 10:
                                            subscriber.onNext(state.userInfo);
                                            subscriber.onCompleted();
                                            break;
                                        case 14:
                                            break;
                                        default:
                                            subscriber.onError(new LoginEventException());
                                    }
                                }, subscriber::onError, subscriber::onCompleted)
                );
                startLoginActivity(activityWeakReference);
            }
        });
    }


    /**
     * 用来处理注册的回调，用于通知注册界面处理返回结果
     *
     * @return
     */
    public Action1<LoginState> getRegisterCallback() {
        return registerCallback;
    }


    public final void startLoginActivity(WeakReference<Activity> activityWeakReference) {
        // Does nothing if the Activity was collected or no Activity in the host's own package
        // handles the action.
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = new Intent("com.drarevel.android.intent.action.login");
            intent.setPackage(activity.getPackageName());
            PackageManager pm = activity.getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 用户登录成功后调用此方法,将用户信息保存至缓存及发射登录成功消息
     *
     * @param userInfo
     */
    public void saveUserInfoAndNotify(MYUserInfo userInfo) {
        // Stores the user, then emits event 10 with it; observeLoginEvents completes on that
        // event.
        if (userInfo == null) {
            throw new IllegalArgumentException("user cannot be null");
        }

        persistUserInfo(userInfo, user -> eventSubject.onNext(new UserCenterEvent(10, user)));
    }

    /**
     * 用户主动刷新用户信息后调用
     *
     * @param userInfo
     */
    public void updateLoggedInUser(final MYUserInfo userInfo) {
        // Throws when nobody is logged in. A null user is dropped by persistUserInfo without
        // emitting event 13.
        if (isLoggedIn()) {
            persistUserInfo(userInfo, user -> eventSubject.onNext(new UserCenterEvent(13, user)));
        } else {
            throw new IllegalStateException("User do not login");
        }
    }

    public void updateMobile(String mobile) {
        // An empty mobile is ignored. Otherwise the in-memory user is changed in place and
        // persisted.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (isLoggedIn()) {
            userInfo.mobile = mobile;
            persistUserInfo(userInfo, null);
        } else {
            throw new IllegalStateException("User do not login");
        }
    }

    /**
     * Event pushed through eventSubject; userInfo may be null, as for logout (12) and state change
     * (11).
     */
    public static class UserCenterEvent {
        @LoginEventType
        public final int eventType;
        public final MYUserInfo userInfo;


        public UserCenterEvent(@LoginEventType int eventType, MYUserInfo userInfo) {
            this.eventType = eventType;
            this.userInfo = userInfo;
        }


        @Override
        public boolean equals(Object o) {
            if (o instanceof UserCenterEvent) {
                UserCenterEvent that = (UserCenterEvent) o;
                return CommonUtils.equalsNullSafe(that.eventType, this.eventType) &&
                        CommonUtils.equalsNullSafe(that.userInfo, this.userInfo);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * Emitted by observeLoginEvents for any event other than 10 or 14.
     */
    public static class LoginEventException extends Exception {
    }

    /**
     * 登录通知的消息类型:
     * 10 登录成功, 11 登录状态修改, 12 退出登录, 13 用户信息更新, 14 用户信息修改通知
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginEventType {
    }

    private static final String KEY_USER = "my_user_info_model";

    // 刷新token间隔时间
    private static final long REFRESH_DURATION = 30L * 24L * AlarmManager.INTERVAL_HOUR;

    public final void refreshTokenIfDue() {
        long nowMillis = System.currentTimeMillis();
        long lastRefresh = PreferenceUtils.getLong(KEY__TOKEN_REFRESH, 0);
        // REFRESH_DURATION is 30 × 24 × 3,600,000 ms = 2,592,000,000 ms, or 30 days. A stored 0
        // means never refreshed, so the request goes out. A clock set back gives a negative
        // difference and skips the refresh.
        if (nowMillis - lastRefresh < REFRESH_DURATION) {
            return;
        }
        // The timestamp is written before the request, so a failed or empty response still waits
        // another 30 days. Errors are swallowed.
        PreferenceUtils.putLong(KEY__TOKEN_REFRESH, System.currentTimeMillis());
        AccountApi.refreshToken2()
                .compose(ThreadTransformers.ioToMainTransformer())
                .subscribe(stringDataResponse -> {
                    if (stringDataResponse != null
                            && stringDataResponse.success
                            && !TextUtils.isEmpty(stringDataResponse.data)) {
                        String token = stringDataResponse.data;
                        updateToken(token);
                    }
                }, throwable -> {

                });
    }


    /**
     * No-op without an in-memory user. Otherwise it goes through updateLoggedInUser and emits
     * event 13.
     */
    public final void updateToken(final String token) {
        if (userInfo == null) {
            return;
        }
        userInfo.token = token;
        updateLoggedInUser(userInfo);
    }

    private static final String KEY__TOKEN_REFRESH = "my_account_token_refresh";

    public Map<String, String> buildRequestParams() {
        // Numbers concatenated with "" are never empty, so those keys are always set; a null
        // object becomes the string "null".
        putParam("ci", getCityId() + "");
        putParam("uuid", getUuid() + "");
        putParam("longitude", getLongitude() + "");
        putParam("latitude", getLatitude() + "");
        putParam("version", appVersion);
        putParam("riskPlatform", getRiskPlatform() + "");
        // Both channel keys carry the same getLoginChannel value.
        putParam("registerChannel", getLoginChannel() + "");
        putParam("loginChannel", getLoginChannel() + "");
        putParam("fingerprint", getFingerprint() + "");
        putParam("captcha", getCaptchaCode());
        putParam("captchaResponseCode", getCaptchaResponseCode());
        putParam("mobileResponseCode", getMobileResponseCode());
        putParam("clientType", getClientType());
        if (userInfo != null) {
            // Added only while a user is in memory; otherwise any value from an earlier call
            // is removed from the shared map.
            putParam("user", userInfo.userId + "");
        } else {
            params.remove("user");
        }
        return params;
    }

    public final void putParam(String key, String value) {
        // value + "" turns null into "null", which passes the check and stores null under the key.
        // Only an empty string is skipped.
        if (!TextUtils.isEmpty(value + "")) {
            params.put(key, value);
        }
    }

    public String getCaptchaResponseCode() {
        return captchaResponseCode;
    }

    public void setCaptchaResponseCode(String captchaResponseCode) {
        this.captchaResponseCode = captchaResponseCode;
    }

    /**
     * 用户开始注册或找回密码
     *
     * @param type
     */
    public synchronized <T> void startRegisterOrFindPwd(int type, final Action1<LoginState> listener) {
        // Only types 3, 4 and 5 act; any other type leaves registerCallback unchanged.
        if (type == 3
                || type == 4
                || type == 5) {
            registerCallback = listener;
            Intent intent = RegisterAndFindPwdActivity.createIntent(appContext, type, 2);
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getAppContext().startActivity(intent);
        }
    }

    /**
     * 上传图片并更新用户信息
     *
     * @param activity
     * @param file
     * @param callback 上传成功的回调
     */
    public void uploadAvatar(Activity activity, File file, Action1<MYUserInfo> callback) {
        ToastAndErrorUtils.subscribeSimple(activity
                , Observable.just(file)
                        .flatMap(AccountApi::uploadAvatar)
                , stringDataResponse -> {
                    if (stringDataResponse != null && stringDataResponse.success) {
                        // The caller's callback runs before the stored user is updated and event
                        // 13 is emitted.
                        callback.call(stringDataResponse.data);
                        updateLoggedInUser(stringDataResponse.data);
                    } else {
                        ToastAndErrorUtils.showLongToast(stringDataResponse.error.message);
                    }
                });
    }

    /**
     * 用户信息更新
     *
     * @param activity
     * @param params
     * @param callback
     */
    public void updateUserInfo(Activity activity, MYUserInfoParams params, Action1<MYUserInfo> callback) {
        ToastAndErrorUtils.subscribeSimple(activity
                , Observable.just(params)
                        .flatMap(request -> AccountApi.updateUserInfo(params))
                , stringDataResponse -> {
                    if (stringDataResponse != null && stringDataResponse.success) {
                        callback.call(stringDataResponse.data);
                        updateLoggedInUser(stringDataResponse.data);
                    } else {
                        ToastAndErrorUtils.showLongToast(stringDataResponse.error.message);
                    }
                });
    }

    public void fetchUserInfo(Activity activity, Action1<MYUserInfo> callback) {
        ToastAndErrorUtils.subscribeSimple(activity
                , Observable.just(1)
                        .flatMap(integer -> AccountApi.getUserInfo())
                , stringDataResponse -> {
                    if (stringDataResponse != null && stringDataResponse.success) {
                        callback.call(stringDataResponse.data);
                        updateLoggedInUser(stringDataResponse.data);
                    } else {
                        ToastAndErrorUtils.showLongToast(stringDataResponse.error.message);
                    }
                });
    }

    /**
     * 埋点
     *
     * @param cls
     * @param tag
     * @param msg
     */
    public void reportError(Class cls, String tag, String msg) {
        reportErrorWithUser(cls, tag, msg, false);
    }

    public void reportErrorWithUser(Class cls, String tag, String msg, boolean withUser) {
        // Does nothing before setup has set config.
        if (config == null) {
            return;
        }
        if (withUser) {
            // 上报的账号信息不包含token
            MYUserInfo user = userInfo;
            String userJson = "null";
            if (user != null) {
                // The token is removed from a JSON tree copy; the in-memory user keeps it. Without
                // a user, the text "null" is appended.
                JsonElement tree = gson.toJsonTree(user);
                if (tree.isJsonObject()) {
                    tree.getAsJsonObject().remove("token");
                }
                userJson = gson.toJson(tree);
            }
            msg += ", 当前账号信息为：" + userJson;
        }
        config.reportError(cls, tag, msg);
    }

}
