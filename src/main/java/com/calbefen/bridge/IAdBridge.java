/*
 * Provider interface with two calls: one builds the Intent for an ad URL, the other sends a
 * monitor URL with no result.
 */
package com.calbefen.bridge;

import android.content.Context;
import android.content.Intent;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Ad support from the host app (BridgeFactory.getAdBridge()): the screen that opens an ad link,
 * and reporting of ad monitor URLs.
 */
public interface IAdBridge extends IProvider {
    Intent getIntent(Context context, String url);

    void requestMonitor(String url);
}
