/*
 * Each vendor subclass implements both calls. isOaidSupported lets a caller skip getOaid on
 * devices without that vendor's service.
 */
package com.meituan.android.common.unionid.oneid.oaid.provider;

import android.content.Context;

/**
 * An OAID (open anonymous device id) source of one phone vendor.
 */
public abstract class AbstractProvider {

    /**
     * Null without a context.
     */
    public abstract BaseResponse getOaid(Context context);

    public abstract boolean isOaidSupported(Context context);
}
