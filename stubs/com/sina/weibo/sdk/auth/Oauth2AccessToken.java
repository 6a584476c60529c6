// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in and sharing, so a plain stand-in: Weibo is never installed, and authorising reports an error.
// Oauth2AccessToken: a Weibo access token (uid, token, refresh token, expiry).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid = "";
    private String accessToken = "";
    private String refreshToken = "";
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && expiresTime > System.currentTimeMillis();
    }
}
