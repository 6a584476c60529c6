/*
 * A single shared instance exposing a UuidService backed by GetUUID; each getUuid call asks
 * GetUUID again with the caller's context.
 */
package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

import com.meituan.uuid.GetUUID;

/** Gives Horn the device id from com.meituan.uuid.GetUUID. */
public final class UuidServiceProvider {

    private static final UuidServiceProvider INSTANCE = new UuidServiceProvider();

    private final UuidService service = new UuidService() {
        @Override
        public String getUuid(Context context) {
            // Nothing is cached here; whatever GetUUID returns, null included, is passed on.
            return GetUUID.getInstance().getUUID(context);
        }
    };

    private UuidServiceProvider() {
    }

    public static UuidServiceProvider getInstance() {
        return INSTANCE;
    }

    public UuidService getService() {
        return service;
    }
}
