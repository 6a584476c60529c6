/*
 * Supplies a device id string for a given context on demand.
 */
package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

/** The device id Horn sends with its config queries. */
public interface UuidService {
    String getUuid(Context context);
}
