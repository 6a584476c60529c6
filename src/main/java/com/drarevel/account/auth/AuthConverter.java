package com.drarevel.account.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevel.account.R;
import com.drarevel.account.auth.hook.AuthHook;
import com.drarevel.account.auth.hook.impl.AlipayAuthHookImpl;
import com.drarevel.account.auth.hook.impl.QqAuthHookImpl;
import com.drarevel.account.auth.hook.impl.WeiboAuthHookImpl;
import com.drarevel.account.auth.hook.impl.WechatAuthHookImpl;
import com.drarevel.account.utils.Preconditions;

public final class AuthConverter {

    /**
     * Returns one item per type, in input order; an empty array gives an empty result. A null
     * element throws.
     */
    public static AuthItem[] mapAuthItems(@NonNull AuthType[] authTypes) {
        AuthItem[] result = new AuthItem[authTypes.length];
        for(int i = 0; i < authTypes.length; i ++) {
            AuthType auth = authTypes[i];
            Preconditions.checkNotNull(auth, "AuthConverter::mapAuthItems Auth不能为null");
            // A type outside the four branches below would get a null hook and an icon left at 0.
            AuthItem item = new AuthItem(auth, createAuthHook(auth));
            result[i] = item;
            if(AuthType.ALIPAY.equals(auth)) {
                item.setIconRes(R.drawable.movie_icon_alipay);
            } else if(AuthType.QQ.equals(auth)) {
                item.setIconRes(R.drawable.movie_icon_qq);
            } else if(AuthType.WEIBO.equals(auth)) {
                item.setIconRes(R.drawable.movie_icon_weibo);
            } else if(AuthType.WEIXIN.equals(auth)) {
                item.setIconRes(R.drawable.movie_icon_weixin);
            }
        }
        return result;
    }

    @Nullable
    public static AuthHook createAuthHook(@NonNull AuthType authType) {
        if(AuthType.ALIPAY.equals(authType)) {
            return new AlipayAuthHookImpl();
        } else if(AuthType.QQ.equals(authType)) {
            return new QqAuthHookImpl();
        } else if(AuthType.WEIBO.equals(authType)) {
            return new WeiboAuthHookImpl();
        } else if(AuthType.WEIXIN.equals(authType)) {
            return new WechatAuthHookImpl();
        }
        return null;
    }
}
