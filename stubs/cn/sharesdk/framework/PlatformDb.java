// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: sharing and third-party sign-in, so a plain stand-in: no account is ever authorised, and authorising or sharing reports an error to the listener.
// PlatformDb: the stored account of a platform (token, user id ...); empty until an authorisation succeeds, which never happens here.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getTokenSecret() {
        return values.get("secret");
    }

    public String getUserId() {
        return values.get("weibo");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public long getExpiresTime() {
        String v = values.get("expiresTime");
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isValid() {
        return getToken() != null && (getExpiresTime() == 0 || getExpiresTime() > System.currentTimeMillis());
    }

    public void removeAccount() {
        values.clear();
    }

    public String exportData() {
        return new org.json.JSONObject(values).toString();
    }
}
