package com.drarevel.account.auth.hook;

import java.util.Map;

/**
 * Alipay authorization takes a String parameter passed to the SDK and yields the SDK's result map.
 */
public interface AlipayAuthHook extends AuthHook<String, Map<String, String>> {
}
