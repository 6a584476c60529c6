package com.drarevel.account.auth;

import android.content.Context;

import com.drarevel.account.utils.MetaDataUtil;

/**
 * 第三方授权配置读取
 */
public final class AuthConfig {

    /**
     * 获取 QQ 第三方授权 AppId
     * <pre>
     *     {@code com.drarevel.account.qq.appid}
     * </pre>
     */
    public static String qqAppId(Context context) {
        // The key must match the meta-data name the app declares; the third argument is passed
        // only for QQ and Weibo app ids.
        return MetaDataUtil.getMetaValue(context, "com.drarevel.account.qq.appid", "string");
    }

    /**
     * 获取 微博登陆 授权 AppId
     * <pre>
     *     {@code com.drarevel.account.sina_weibo.appid}
     * </pre>
     */
    public static String weiboAppId(Context context) {
        return MetaDataUtil.getMetaValue(context, "com.drarevel.account.sina_weibo.appid", "string");
    }

    /**
     * 获取 微博登陆 回调地址
     * <pre>
     *     {@code com.drarevel.account.sina_weibo.redirecturi}
     * </pre>
     */
    public static String weiboRedirectUri(Context context) {
        // Read without the extra type argument, unlike the QQ and Weibo app ids.
        return MetaDataUtil.getMetaValue(context, "com.drarevel.account.sina_weibo.redirecturi");
    }


    /**
     * 获取 微信登陆 授权 AppId
     * <pre>
     *     {@code com.drarevel.account.weixin.appid}
     * </pre>
     */
    public static String weixinAppId(Context context) {
        return MetaDataUtil.getMetaValue(context, "com.drarevel.account.weixin.appid");
    }

}
