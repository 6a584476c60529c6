/*
 * Holds two independent helpers: buildUrl appends form-encoded parameters to an address, and
 * openUrl hands an address to whatever app handles ACTION_VIEW.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds addresses with query parameters and opens addresses in the browser.
 */
public class UrlHelper {

    /** url with params appended as an encoded query (after '?' or '&amp;'). */
    public static String buildUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // The first separator depends on whether url already has a query: "a" with {k=v} gives
        // "a?k=v", and "a?x=1" gives "a?x=1&k=v".
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or value are skipped; the order follows the map's iteration
            // order.
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+". UTF-8 is always supported, so
            // the fallback is not reached in practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Opens url in the browser (nothing happens for an empty url or when none is installed). */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Without an app that handles the address, the exception is caught and nothing
            // happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
