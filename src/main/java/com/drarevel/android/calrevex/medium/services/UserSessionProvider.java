package com.drarevel.android.calrevex.medium.services;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.calrevex.base.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.android.service.login.ILoginSession;

import rx.functions.Action1;

/**
 * Exposes UserManager's session. init must run first: until then mUserCenter is null, and every
 * method except getMobile throws NullPointerException.
 */
public class UserSessionProvider implements ILoginSession {

    public UserManager mUserCenter;

    @Override
    public void init(Context context) {
        mUserCenter = UserManager.getInstance();

    }

    @Override
    public boolean isLogin() {

        return mUserCenter.isLoggedIn();
    }

    @Override
    public String getMobile() {

        return UserManager.getInstance().getMobile();
    }

    @Override
    public long getUserId() {
        return mUserCenter.getSessionId();
    }

    @Override
    public String getToken() {

        return mUserCenter.getToken();
    }

    @Override
    public String getUserName() {
        // getUserInfo() is dereferenced directly, so the name, avatar and nickname getters need
        // user info to be present.
        return mUserCenter.getUserInfo().userName;
    }

    @Override
    public String getAvatarUrl() {

        return mUserCenter.getUserInfo().avatarUrl;
    }

    @Override
    public String getNickName() {
        return mUserCenter.getUserInfo().nickName;
    }

    @Override
    public void login(Context context, final LoginCallback callback) {

        // Login needs an Activity. A context that wraps none makes login return without calling
        // either callback.
        final Activity activity = getActivity(context);

        if (activity == null) {
            return;
        }

        UserManager.getInstance().loginWithResult(activity, new Action1<MYUserInfo>() {
            @Override
            public void call(MYUserInfo myUserInfo) {

                // callback may be null, in which case the result is ignored.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new Action1<String>() {
            @Override
            public void call(String s) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity. For example, a ContextThemeWrapper
     * around an Activity resolves to that Activity. An Application context or null gives null.
     */
    private Activity getActivity(Context context) {

        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
