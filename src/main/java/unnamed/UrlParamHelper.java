/*
 * Appends one query parameter with Uri's builder, which encodes the name and the value.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Adds a query parameter to an address (nothing for an empty address or value). */
public final class UrlParamHelper {
    private UrlParamHelper() {
    }

    public static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return url;
        }
        // Existing parameters are kept; a name already present is added again, not replaced.
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
