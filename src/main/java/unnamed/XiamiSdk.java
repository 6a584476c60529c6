/*
 * Wraps a context, key and secret behind one request call whose answer is always null, so every
 * caller sees each api method as giving no result.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the Xiami music SDK (an outside service not included in this build): it is made
 * with the app's key and secret like the SDK, but no Xiami service answers, so every request
 * returns null (the callers treat that as "no result").
 */
public class XiamiSdk {
    private final Context context;
    private final String key;
    private final String secret;

    public XiamiSdk(Context context, String key, String secret) {
        this.context = context;
        this.key = key;
        this.secret = secret;
    }

    /** The answer of the Xiami api method, or null: the service is not available. */
    public String request(String method, java.util.HashMap<String, Object> params) {
        // Neither method nor params is read here, so the result never depends on them.
        return null;
    }
}
