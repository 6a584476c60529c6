package unnamed;

import android.content.Context;

/**
 * Shrunk-name result cache: a(key, value, seconds) keeps value (as {@link CacheManager}).
 */
public class rc {
    private static final rc INSTANCE = new rc();

    public static rc a(Context context) {
        return INSTANCE;
    }

    public void a(String key, Object value, long seconds) {
        CacheManager.getInstance(null).put(key, value, seconds);
    }
}
