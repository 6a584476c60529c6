/*
 * Copies response cookies into the platform CookieManager that web views read. Each HttpCookie is
 * rebuilt into a Set-Cookie style string and filed under a URL built from its domain. One flush at
 * the end writes them to storage.
 */
package com.dianping.titans.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.HttpCookie;
import java.util.List;

/** Cookies between Shark responses and the web views. */
public final class CookieUtil {

    private CookieUtil() {
    }

    /**
     * Stores the cookies a Shark response set into the web views' cookie store, each under its
     * domain (and path); cookies without a domain are skipped.
     */
    public static void setWebViewCookiesForShark(List<HttpCookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (HttpCookie cookie : cookies) {
            if (cookie == null || TextUtils.isEmpty(cookie.getDomain())) {
                continue;
            }
            // The leading dot is dropped only from the URL the cookie is filed under; the domain
            // attribute in the value keeps it.
            String domain = cookie.getDomain().startsWith(".") ? cookie.getDomain().substring(1) : cookie.getDomain();
            StringBuilder value = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue())
                    .append("; domain=").append(cookie.getDomain())
                    .append("; path=").append(TextUtils.isEmpty(cookie.getPath()) ? "/" : cookie.getPath());
            // HttpCookie reports a negative max-age when the cookie has no expiry, so the
            // attribute is left out and the cookie lasts only for the session; a max-age of 0 is
            // still written.
            if (cookie.getMaxAge() >= 0) {
                value.append("; max-age=").append(cookie.getMaxAge());
            }
            if (cookie.getSecure()) {
                value.append("; secure");
            }
            // The scheme follows the secure flag, so secure cookies are filed under an https URL.
            manager.setCookie((cookie.getSecure() ? "https://" : "http://") + domain, value.toString());
        }
        // Runs once after the loop; a null or empty list returns before CookieManager is touched.
        manager.flush();
    }
}
