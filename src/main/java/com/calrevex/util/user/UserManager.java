/*
 * Wraps the account module's user manager and keeps a member profile beside it. Account calls pass
 * straight through with their callbacks adapted. The profile is read lazily from the "member_info"
 * preferences as Gson JSON into one static cache, and each read fills its gaps from the account's
 * user info. The field getters check the login state first and answer "" when signed out, so
 * callers never get null. The static cache is guarded by the class lock, with saveMember,
 * clearUser and setBindState as its only writers. The class also shows the confirm dialog for
 * deleting a wala and sends that request.
 */
package com.calrevex.util.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.MYUserInfoParams;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * The signed-in member as the screens see it. Sign-in itself is the account module's
 * ({@link com.calrevex.base.UserManager}); this keeps the member profile of the open api beside it
 * (nickname, head picture, memberEncode, marks ...) and answers the screens' questions about the
 * current user. The profile is kept in the "member_info" preferences.
 */
public class UserManager {
    /**
     * Public so other code can open the same preferences file; all keys below live in it.
     */
    public static final String PREFS_NAME = "member_info";
    private static final String KEY_MEMBER = "member";
    private static final String KEY_SAVED_USER_NAME = "saved_user_name";
    private static final String KEY_BIND_STATE = "bind_state";
    private static final String KEY_ADDRESS = "address";

    private static final Gson GSON = new Gson();
    /**
     * Created on the first getInstance call; it has no fields, since all state is static.
     */
    private static UserManager instance;
    /**
     * In-memory copy of the stored profile; null until first read, after clearUser, or when the
     * stored JSON could not be parsed.
     */
    private static Member member;

    /** Runs once the user has signed in. */
    public interface LoginCallback {
        void userLogin();

        /** The login did not happen (the sign-in was left while logged out). */
        default void fail() {
        }
    }

    /** The outcome of an account call. */
    public interface ResultCallBack<T> {
        void onResult(T result);
    }

    /** The signed-in user, after a sign-in asked for. */
    public interface UserCallback {
        void onCallback(MYUserInfo userInfo);
    }

    /** The outcome of deleting a wala: 1 deleted, 0 failed. */
    public interface DeleteCallback {
        void callback(int result);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private static com.calrevex.base.UserManager account() {
        return com.calrevex.base.UserManager.getInstance();
    }

    private static Context app() {
        return CalrevexApp.getAppContext();
    }

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to the application context, so every caller reaches the same
        // file.
        Context c = context != null ? context : app();
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- account calls

    public void updateUserInfo(Activity activity, MYUserInfoParams params, final ResultCallBack<MYUserInfo> callback) {
        // The account module reports through an rx Action1; toAction adapts it so a null callback
        // is allowed.
        account().updateUserInfo(activity, params, toAction(callback));
    }

    public void fetchUserInfo(Activity activity, final ResultCallBack<MYUserInfo> callback) {
        account().fetchUserInfo(activity, toAction(callback));
    }

    public void updateAvatar(Activity activity, File file, final ResultCallBack<MYUserInfo> callback) {
        account().updateAvatar(activity, file, toAction(callback));
    }

    /** Sign-in, sign-out and profile changes of the account. */
    public rx.Observable<com.drarevel.account.UserCenter.UserCenterEvent> getUserEvents() {
        return account().getUserEvents();
    }

    public void sendInfoUpdateBroadcast(Context context) {
        account().sendInfoUpdateBroadcast(context);
    }

    public void loginAndNotify(Activity activity, final UserCallback callback) {
        // The account's user info is passed on unchanged; with a null callback, the sign-in still
        // happens and its result is dropped.
        account().loginAndNotify(activity, new Action1<MYUserInfo>() {
            @Override
            public void call(MYUserInfo info) {
                if (callback != null) {
                    callback.onCallback(info);
                }
            }
        });
    }

    /**
     * Wraps a ResultCallBack as an Action1; a null callback gives an action that ignores the
     * result.
     */
    private static Action1<MYUserInfo> toAction(final ResultCallBack<MYUserInfo> callback) {
        return new Action1<MYUserInfo>() {
            @Override
            public void call(MYUserInfo info) {
                if (callback != null) {
                    callback.onResult(info);
                }
            }
        };
    }

    // ---------------------------------------------------------------- state

    public static boolean isLogin() {
        return account().isLoggedIn();
    }

    /**
     * Signs the user out and forgets the kept member profile (see
     * {@link com.calrevex.base.UserManager#logout()}); with notify, the
     * screens are told through the "ACTION_OUT_INFO" broadcast.
     */
    public static void logout(Context context, boolean notify) {
        // The kept profile and bind state go first, whatever notify is, so no getter sees the old
        // member after sign-out.
        clearUser(context);
        // Broadcasting needs a context; with notify but a null context, the plain logout is used
        // and no broadcast is sent.
        if (notify && context != null) {
            account().logoutAndBroadcast(context, true);
        } else {
            account().logout();
        }
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    private static MYUserInfo info() {
        // Null when signed out, which makes getMember skip the gap filling.
        return isLogin() ? account().getUserInfo() : null;
    }

    /** The stored member profile, or one made from the account's user info; never null. */
    public static synchronized Member getMember(Context context) {
        // The preferences are only read while the cache is empty; after a successful parse, later
        // calls reuse the cached object.
        if (member == null) {
            String json = prefs(context).getString(KEY_MEMBER, null);
            if (json != null) {
                try {
                    member = GSON.fromJson(json, Member.class);
                } catch (Exception e) {
                    member = null;
                }
            }
        }
        // Without a cached profile, a fresh Member is made on every call and is not cached. With
        // one, the gaps below are written into the cached object itself, though not back to the
        // preferences.
        Member m = member != null ? member : new Member();
        MYUserInfo info = info();
        if (info != null) {
            // Fields are filled only where the stored profile is empty. For example, a stored
            // nickName "A" wins over the account's name, while an empty one takes it. memberId is
            // taken only when userId is positive, so an account id of 0 leaves it empty.
            if (TextUtils.isEmpty(m.memberId) && info.userId > 0) {
                m.memberId = String.valueOf(info.userId);
            }
            if (TextUtils.isEmpty(m.nickName)) {
                m.nickName = info.nickName;
            }
            if (TextUtils.isEmpty(m.headpic)) {
                m.headpic = info.avatarUrl;
            }
            if (TextUtils.isEmpty(m.mobile)) {
                m.mobile = info.mobile;
            }
            if (TextUtils.isEmpty(m.token)) {
                m.token = info.token;
            }
        }
        return m;
    }

    /** Keeps the member profile the api returned after sign-in or a profile change. */
    public static synchronized void saveMember(Context context, Member m) {
        member = m;
        // A null m stores a null string, which SharedPreferences treats as removing the key.
        prefs(context).edit().putString(KEY_MEMBER, m == null ? null : GSON.toJson(m)).apply();
    }

    /** Forgets the member profile and the session's account (on sign-out). */
    public static synchronized void clearUser(Context context) {
        member = null;
        // Also drops the "member_info" entry of the app session; KEY_SAVED_USER_NAME and
        // KEY_ADDRESS are left in place.
        CalrevexApp.appSession.remove("member_info");
        prefs(context).edit().remove(KEY_MEMBER).remove(KEY_BIND_STATE).apply();
    }

    public static Member getUser(Context context) {
        return getMember(context);
    }

    public static Member getUserInfo(Context context) {
        return getMember(context);
    }

    public static Member getCurrentUser(Context context) {
        return getMember(context);
    }

    /**
     * Same as getMember with the application context.
     */
    private static Member current() {
        return getMember(app());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- fields

    /** Encrypted member id the api takes as "memberEncode"; "" when signed out. */
    public static String getMemberEncode() {
        // Signed out gives "" even if a profile is still cached.
        if (!isLogin()) {
            return "";
        }
        Member m = current();
        // Uses the profile's memberencode when it has one, and otherwise the account token; with
        // neither, the result is "".
        return !TextUtils.isEmpty(m.memberencode) ? m.memberencode : orEmpty(account().getToken());
    }

    public static String b() {
        return getMemberEncode();
    }

    public static String getToken() {
        return isLogin() ? orEmpty(account().getToken()) : "";
    }

    /**
     * The context is ignored; the token always comes from the account module.
     */
    public static String getToken(Context context) {
        return getToken();
    }

    public static String getMemberId() {
        // Reads through the application context, while the overload below uses the caller's
        // context for the preferences.
        return isLogin() ? orEmpty(current().memberId) : "";
    }

    public static String getMemberId(Context context) {
        return isLogin() ? orEmpty(getMember(context).memberId) : "";
    }

    public static String getUserId() {
        return getMemberId();
    }

    public static String getUserId(Context context) {
        return getMemberId(context);
    }

    /** Whether memberId is the signed-in member. */
    public static boolean isCurrentUser(String memberId, Context context) {
        // An empty id never matches; when signed out getMemberId gives "", so this is always
        // false.
        return !TextUtils.isEmpty(memberId) && memberId.equals(getMemberId(context));
    }

    /** Key of the signed-in member's own data (drafts ...); "" when signed out. */
    public static String getUserKey(Context context) {
        return getMemberId(context);
    }

    public static String getNickname() {
        return isLogin() ? orEmpty(current().nickName) : "";
    }

    public static String getNickName() {
        return getNickname();
    }

    public static String getUserName() {
        // Prefers the account's userName; when it is empty or signed out, it falls back to the
        // nickname, which is itself "" when signed out.
        MYUserInfo info = info();
        if (info != null && !TextUtils.isEmpty(info.userName)) {
            return info.userName;
        }
        return getNickname();
    }

    public static String getMobile() {
        return isLogin() ? orEmpty(current().mobile) : "";
    }

    public static String getPhone() {
        return getMobile();
    }

    public static String getAvatar() {
        return isLogin() ? orEmpty(current().headpic) : "";
    }

    public static String getHeadImage() {
        return getAvatar();
    }

    public static String getLogo() {
        return getAvatar();
    }

    public static String getHeadUrl() {
        return getAvatar();
    }

    public static String getUserLogo() {
        return getAvatar();
    }

    public static String getMemberPic() {
        return getAvatar();
    }

    /** The head picture, or "" for the default one. */
    public static String getDefaultLogo() {
        return getAvatar();
    }

    public static String getSignature(Context context) {
        return isLogin() ? orEmpty(getMember(context).personDes) : "";
    }

    public static String getUserCity() {
        return isLogin() ? orEmpty(current().cityname) : "";
    }

    public static String getAddress(Context context) {
        // Read without a login check and not removed by clearUser.
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    public static String getSavedUserName() {
        // Survives sign-out, since clearUser removes neither this key nor KEY_ADDRESS.
        return prefs(app()).getString(KEY_SAVED_USER_NAME, "");
    }

    public static void saveUserName(String name) {
        prefs(app()).edit().putString(KEY_SAVED_USER_NAME, name).apply();
    }

    /** Whether the member has bound a mobile number. */
    public static void setBindState(Context context, boolean bound) {
        // The flag is stored under its own key. Only the cached Member object gets it in memory;
        // the JSON under KEY_MEMBER keeps its earlier value until saveMember runs again.
        prefs(context).edit().putBoolean(KEY_BIND_STATE, bound).apply();
        // Takes the same class lock as the synchronized methods, so it cannot interleave with
        // getMember or clearUser on the cache.
        synchronized (UserManager.class) {
            if (member != null) {
                member.bindState = bound;
            }
        }
    }

    public static Context getContext(Context context) {
        return context;
    }

    public static Context e(Context context) {
        return context;
    }

    // ---------------------------------------------------------------- walas

    /** Asks whether to delete the wala and, when confirmed, deletes it. */
    public static void createDeleteDialog(final Context context, final String commentId, final DeleteCallback callback) {
        // The negative button has a null listener, so cancelling only closes the dialog and the
        // callback is never called.
        new AlertDialog.Builder(context)
                .setMessage("确定删除这条哇啦吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(context, commentId, callback);
                    }
                })
                .show();
    }

    private static void deleteComment(Context context, String commentId, final DeleteCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The request carries the current memberEncode, which is "" when signed out.
        params.put("commentid", commentId);
        params.put("memberEncode", getMemberEncode());
        params.put("method", "com.calrevex.mobile.comment.delComment");
        // Any response counts as deleted only when it is non-null and success() is true;
        // everything else reports 0.
        ApiRequest<Feed> request = new ApiRequest<>(4, params, new com.android.volley.Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (callback != null) {
                    callback.callback(response != null && response.success() ? 1 : 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.callback(0);
                }
            }
        });
        // The request goes through ImageLoader2's queue for the given context.
        ImageLoader2.getInstance(context).addRequest("", request, true);
    }
}
