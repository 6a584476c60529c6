package com.drarevel.account.auth.hook;

/**
 * WeChat authorization takes no parameter and yields a String result.
 */
public interface WechatAuthHook extends AuthHook<Void, String> {
}
