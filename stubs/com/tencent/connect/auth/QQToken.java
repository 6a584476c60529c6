// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: sign-in and sharing, so a plain stand-in: QQ is never installed, and login or share report an error to the listener.
// QQToken: the app id and, after a login, the access token and open id (never set here).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeInSecond;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        try {
            this.expireTimeInSecond = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            this.expireTimeInSecond = 0;
        }
    }

    /** setAccessToken(accessToken, expiresInSeconds) */
    public void a(String accessToken, String expiresInSeconds) {
        setAccessToken(accessToken, expiresInSeconds);
    }

    /** setOpenId(openId) */
    public void c(String openId) {
        setOpenId(openId);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && expireTimeInSecond > 0;
    }
}
