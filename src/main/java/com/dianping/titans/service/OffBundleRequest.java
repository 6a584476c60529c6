package com.dianping.titans.service;

import android.text.TextUtils;

/**
 * Download request for a scope and group. Two requests are equal when scope and group match,
 * whatever their listener or other fields hold.
 */
public class OffBundleRequest {
    public static class Builder {
        public OffBundleRequest request = new OffBundleRequest();

        public Builder autoRegister(boolean autoRegister) {
            request.autoRegister = autoRegister;
            return this;
        }

        public OffBundleRequest build() {
            return request;
        }

        public Builder group(String group) {
            request.group = group;
            return this;
        }

        public Builder listener(IRequestListener listener) {
            request.listener = listener;
            return this;
        }

        public Builder scope(String scope) {
            request.scope = scope;
            return this;
        }
    }

    public interface IRequestListener {
        void onFinished(OffBundleRequest request, Throwable error);
    }

    public boolean autoRegister;
    public String group;
    public long downloadSize;
    public IRequestListener listener;
    public String hash;
    public String scope;
    public boolean isDiffUpdate;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OffBundleRequest)) {
            return false;
        }
        OffBundleRequest other = (OffBundleRequest) obj;
        return TextUtils.equals(this.scope, other.scope)
                && TextUtils.equals(this.group, other.group);
    }

    public String getGroup() {
        return group;
    }

    public String getScope() {
        return scope;
    }

    /**
     * Consistent with equals: a null or empty scope or group adds nothing, so both empty gives 0.
     * Null and empty differ under TextUtils.equals but hash the same, which equals allows.
     */
    @Override
    public int hashCode() {
        int code = 0;
        if (!TextUtils.isEmpty(this.scope)) {
            code += this.scope.hashCode();
        }
        if (!TextUtils.isEmpty(this.group)) {
            code = code * 31 + this.group.hashCode();
        }
        return code;
    }

    /**
     * Private so that instances come only from Builder.
     */
    private OffBundleRequest() {
    }
}
