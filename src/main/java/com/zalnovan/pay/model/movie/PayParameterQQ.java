/*
 * Holder for six QQ wallet pay values. It has no constructor arguments or setters, so its fields
 * can only be filled reflectively, by name, and each getter returns the field as filled.
 */
package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * QQ wallet pay parameters. Read-only holder, so any getter may return null.
 */
public class PayParameterQQ implements UnProguardable {
    private String tokenId;
    private String bargainorId;
    private String appId;
    private String sig;
    private String nonce;
    private String pubAcc;

    public String getTokenId() {
        return tokenId;
    }

    public String getBargainorId() {
        return bargainorId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSig() {
        return sig;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPubAcc() {
        return pubAcc;
    }
}
