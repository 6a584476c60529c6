/*
 * Builds a new map on each call, so a caller's own values touch no other call; encryptCode is the
 * md5 of the private key constant and appVersion is read when the method runs.
 */
package unnamed;


import java.util.HashMap;
import java.util.Map;

/** The common parameters of an old open api call (as the old screens put them), before its own. */
public final class ParamsBuilder {
    private ParamsBuilder() {
    }

    public static Map<String, String> createParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", "YOUR_APP_KEY");
        params.put("encryptCode", com.calrevex.util.StringUtils.md5("YOUR_PRIVATE_KEY"));
        params.put("version", "1.0");
        params.put("appVersion", PreferenceHelper.versionName);
        return params;
    }
}
