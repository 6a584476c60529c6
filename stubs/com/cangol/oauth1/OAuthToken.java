// Stand-in for the cangol OAuth 1 library (com.cangol.oauth1), which no registry serves: the OAuth token value object.
// OAuthToken: an access token, its secret, the user and open ids, its lifetime and the scope.
package com.cangol.oauth1;

import java.io.Serializable;

public class OAuthToken implements Serializable {
    private final String token;
    private final String tokenSecret;
    private final String userId;
    private final String openId;
    private final String expiresIn;
    private final String scope;

    public OAuthToken(String token, String tokenSecret) {
        this(token, tokenSecret, null, null, null, null);
    }

    public OAuthToken(String token, String tokenSecret, String userId, String openId, String expiresIn, String scope) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.userId = userId;
        this.openId = openId;
        this.expiresIn = expiresIn;
        this.scope = scope;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }
}
