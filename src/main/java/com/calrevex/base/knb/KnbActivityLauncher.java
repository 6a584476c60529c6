package com.calrevex.base.knb;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KnbActivityLauncher {

    public static final String TAG = "";

    public static void openKnbPage(Context context, String url) {
        String encodeUrl = null;
        Intent intent = null;
        try {
            encodeUrl = URLEncoder.encode(url, "UTF-8");
            intent = KNBActivity.createIntent(context, encodeUrl);
        } catch (UnsupportedEncodingException e) {
            Log.i(TAG, e.toString(), e);
        }
        context.startActivity(intent);
    }

}
