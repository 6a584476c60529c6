package com.meituan.android.yoda;

import com.meituan.android.yoda.config.verify.VerifyConfig;

public class YodaVerifyConfig implements VerifyConfig {


    public int typeCode = 0;
    public int limit = 0;
    public boolean enabled = false;

    /**
     * Calling reset here is possible because it is final, so a subclass cannot override it and see
     * half-built state.
     */
    public YodaVerifyConfig() {
        reset();
    }

    public static YodaVerifyConfig create() {
        return new YodaVerifyConfig();
    }

    public YodaVerifyConfig setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public YodaVerifyConfig setTypeCode(int typeCode) {
        this.typeCode = typeCode;
        return this;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Same as reset: type code 0, limit 0, disabled.
     */
    @Override
    public void clear() {
        reset();
    }

    public final void reset() {
        this.typeCode = 0;
        this.limit = 0;
        this.enabled = false;
    }

    public YodaVerifyConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void copy(VerifyConfig verifyConfig) {
        // A null source leaves every current value unchanged.
        if (verifyConfig == null) {
            return;
        }
        // All three fields are copied through the setters, so subclass overrides of them apply.
        setTypeCode(verifyConfig.getTypeCode());
        setLimit(verifyConfig.getLimit());
        setEnabled(verifyConfig.isEnabled());
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
