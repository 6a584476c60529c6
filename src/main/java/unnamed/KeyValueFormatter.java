/*
 * Joins key and value with a full-width colon and ends with a newline so results can be
 * concatenated into one block; empty pieces give "" and drop out.
 */
package unnamed;

import android.text.TextUtils;

/** One "key：value" line of a movie's detail tab (a line break after it); "" when either is missing. */
public final class KeyValueFormatter {
    private KeyValueFormatter() {
    }

    public static String format(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        return key + "：" + value + "\n";
    }
}
