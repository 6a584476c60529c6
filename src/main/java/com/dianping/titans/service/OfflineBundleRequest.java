package com.dianping.titans.service;

import android.text.TextUtils;

/**
 * Download request keyed by scope and group. Requests match on those two fields only, so requests
 * for the same scope and group count as duplicates.
 */
public final class OfflineBundleRequest {

    public interface IRequestListener {
        void onFinished(OfflineBundleRequest request, Throwable error);
    }

    public static class Builder {
        public OfflineBundleRequest request = new OfflineBundleRequest();

        public Builder autoRegister(boolean autoRegister) {
            request.autoRegister = autoRegister;
            return this;
        }

        public OfflineBundleRequest build() {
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

    public boolean autoRegister;
    public String group;
    public long downloadSize;
    public IRequestListener listener;
    public String hash;
    public String scope;
    public boolean isDiffUpdate;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OfflineBundleRequest)) {
            return false;
        }
        OfflineBundleRequest other = (OfflineBundleRequest) obj;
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
     * Mirrors equals. Empty scope and group hash to 0; a group adds its hash to the scope hash
     * times 31.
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
     * Instances come only from Builder.
     */
    private OfflineBundleRequest() {
    }

}
