package com.drarevel.account.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.drarevel.account.auth.hook.AlipayAuthHook;
import com.drarevel.account.auth.hook.AuthHook;
import com.drarevel.account.auth.hook.QqAuthHook;
import com.drarevel.account.auth.hook.QqAuthResultHook;
import com.drarevel.account.auth.hook.WechatAuthHook;
import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;

/**
 * 授权管理器
 */
public final class AuthManager implements AuthSession {

    /**
     * Null until init; several methods check it, and startLogin requires it to be set.
     */
    public AuthItem[] hooks;

    public AuthSession2 currentLogin;

    public AuthManager() {

    }

    /**
     * Holder class, so the instance is created on first use under the JVM class initialization
     * guarantee.
     */
    public static final class AuthManagerHolder {
        public static final AuthManager instance = new AuthManager();

        public static AuthManager getInstance() {
            return instance;
        }
    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.getInstance();
    }

    public void init(@NonNull AuthType[] types) {
        // Only the first call has effect; later calls keep the existing hooks even when the types
        // differ.
        if (hooks != null) return;
        hooks = createHooks(types);
    }

    public final AuthItem[] createHooks(AuthType[] types) {
        return AuthConverter.mapAuthItems(types);
    }

    @Override
    public void release() {
        // Cleared before use, so a second call returns at once.
        AuthSession2 session = currentLogin;
        currentLogin = null;
        if (session == null) return;
        // WeixinLogin sessions are dropped without release, so their hook stays attached.
        if (session instanceof WeixinLogin) return;
        session.release();
    }

    public void resumeLogin() {
        AuthSession2 session = currentLogin;
        if (session != null) {
            session.release2();
        }
    }

    public void cancelLogin() {
        AuthSession2 session = currentLogin;
        if (session != null) {
            session.cancel();
        }
    }

    public AuthItem findHook(AuthType type) {
        // Returns null when init was not called, when nothing is configured, or when no type
        // matches.
        if (hooks == null || hooks.length == 0) return null;
        for (AuthItem item : hooks) {
            if (item.getType().equals(type)) {
                return item;
            }
        }
        return null;
    }

    @NonNull
    public AuthItem[] getAvailableHooks(Activity activity) {
        // Returns an empty array when init was not called.
        if (hooks == null) return new AuthItem[0];
        List<AuthItem> availableTypes = new ArrayList<>(hooks.length);
        for (AuthItem item : hooks) {
            AuthHook hook = item.getHook();
            if (hook == null) continue;
            // Each hook is attached only while isAvailable is checked, then released again; items
            // without a hook are skipped.
            hook.attach(activity);
            if (hook.isAvailable()) {
                availableTypes.add(item);
            }
            hook.release();
        }
        return availableTypes.toArray(new AuthItem[availableTypes.size()]);
    }

    @NonNull
    public final AuthSession2 createLogin(@NonNull Activity activity, AuthItem item) {
        AuthHook hook = item.getHook();
        AuthSession2 login;
        if (hook instanceof AlipayAuthHook) {
            login = new AlipayLogin(activity, (AlipayAuthHook) hook);
        } else if (hook instanceof QqAuthHook) {
            login = new QqLogin(activity, (QqAuthHook) hook);
        } else if (hook instanceof QqAuthResultHook) {
            login = new WeiboLogin(activity, (QqAuthResultHook) hook);
        } else if (hook instanceof WechatAuthHook) {
            login = new WeixinLogin(activity, (WechatAuthHook) hook);
        } else {
            throw new NoSuchElementException("MYAuthManager::getAuthLogin 不支持该AuthItem类型");
        }
        return login;
    }

    public Observable<MYResponse<MYThirdLoginVo>> startLogin(Activity activity, AuthItem item) {
        // Throws if init has not run; the new session replaces currentLogin.
        Preconditions.checkNotNull(hooks, "MYAuthManager::create mHooks == null 先调用init方法");
        return (currentLogin = createLogin(activity, item)).getObservable();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean recreating) {
        if (currentLogin == null) return;

        // Only Weibo and QQ sessions consume activity results; for other sessions the result is
        // ignored.
        if (currentLogin instanceof WeiboLogin) {
            ((WeiboLogin) currentLogin).handleActivityResult(requestCode, resultCode, data, recreating);
        } else if (currentLogin instanceof QqLogin) {
            ((QqLogin) currentLogin).dispatchActivityResult(requestCode, resultCode, data, recreating);
        }
    }

    public static void sendAuthCode(Context context, String code) {
        // The action and the extra keys must match WeiXinLoginBroadcast; setPackage keeps the
        // broadcast inside this app.
        Intent intent = new Intent("com.drarevel.account.action.for.authcode.weixin");
        intent.setPackage(context.getPackageName());
        intent.putExtra("result", true);
        intent.putExtra("code", code);
        context.sendBroadcast(intent);
    }

    public static void sendAuthError(Context context, MyAuthException action_exp) {
        Intent intent = new Intent("com.drarevel.account.action.for.authcode.weixin");
        intent.setPackage(context.getPackageName());
        intent.putExtra("result", false);
        intent.putExtra("exception", action_exp);
        context.sendBroadcast(intent);
    }


}
