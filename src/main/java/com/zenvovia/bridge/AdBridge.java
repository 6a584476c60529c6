package com.zenvovia.bridge;

import android.content.Context;
import android.content.Intent;

import com.zenvovia.RequestHelper;
import com.calrevex.base.knb.KNBActivity;
import com.calbefen.bridge.IAdBridge;

/**
 * Ad hooks for the bridge layer. init does nothing, so it places no demands on the context.
 */
public class AdBridge implements IAdBridge {
    @Override
    public void init(Context context) {

    }

    @Override
    public Intent getIntent(Context context, String url) {
        return KNBActivity.createIntent(context, url);
    }

    @Override
    public void requestMonitor(String url) {
        // The method returns nothing, so callers get no result from the request.
        RequestHelper.sendRequest(url);
    }
}
