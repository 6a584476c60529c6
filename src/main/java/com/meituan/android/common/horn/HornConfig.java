/*
 * Hooks the host overrides to give Horn its push channel and device id service; the defaults
 * return null, which leaves Horn without a push subscription.
 */
package com.meituan.android.common.horn;

import com.meituan.android.common.horn.extra.sharkpush.SharkPushService;
import com.meituan.android.common.horn.extra.uuid.UuidService;

/**
 * What the host hands to Horn.init: the push channel on which config updates arrive and the
 * device id service whose id is sent along with config queries. Both may be left null.
 */
public abstract class HornConfig {

    public SharkPushService getSharkPushService() {
        return null;
    }

    public UuidService getUuidService() {
        return null;
    }
}
