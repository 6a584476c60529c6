/*
 * Caches a device UUID from the GetUUID library in a volatile static field and mirrors it into
 * AppEnvironment.uuid. getUuid returns the cached value and starts refreshUuid while that value is
 * blank. The fetch is asynchronous, so the first calls can still return the initial blank value.
 * When the library calls back, the value is read again on the Android main thread and stored in
 * both places.
 */
package com.calrevex.base;

import android.text.TextUtils;

import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.uuid.GetUUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class DeviceUuid {
    public static volatile String uuid = "";
    public static volatile boolean refreshing;

    public static void refreshUuid() {
        if (refreshing) {
            return;
        }
        // The callback's own arguments are not used: the UUID is fetched again synchronously
        // inside the subscriber, and errors are only printed.
        GetUUID.getInstance().getUUID(ContextHolder.getContext(), (context, s) ->

                Observable.just(uuid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> refreshing = false)
                        .subscribe(s1 -> {
                            uuid = GetUUID.getInstance().getUUID(ContextHolder.getContext());
                            AppEnvironment.uuid = uuid;
                        }, Throwable::printStackTrace));
    }

    public static String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            refreshUuid();
        }
        return uuid;
    }
}
