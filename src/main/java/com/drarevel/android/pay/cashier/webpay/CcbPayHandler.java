package com.drarevel.android.pay.cashier.webpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.drarevel.android.pay.cashier.model.CashierPayResult;

/**
 * Handler for pay channel 13.
 */
public class CcbPayHandler extends BasePayHandler {

    public CcbPayHandler(Context context, PayResultCallback callback, String tradeNum) {
        super(context, callback, tradeNum);
    }

    @Override
    public int getPayChannel() {
        return 13; //建行
    }

    @Override
    public boolean handleUrl(String url) {
        //    返回参数：SUCCESS 为 Y/N，ORDERID 为订单号
        if (url.startsWith("mbspay:")) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.chinamworld.main");
            if (intent != null) {
                // The launch intent only shows that the app is installed. A new VIEW intent
                // carries the mbspay URL itself.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                callback.onLaunchIntent(intent);
                return true;
            }
        }

        Uri parse = Uri.parse(url);
        String path = parse.getPath();
        if (!TextUtils.isEmpty(path) && path.endsWith("/maoyancashier/landing")) {
            String successState = parse.getQueryParameter("SUCCESS");
            // When ORDERID is absent, buildResult uses the trade number given at construction.
            String tradeNum = parse.getQueryParameter("ORDERID");
            Log.d("CCBPAY", "parseUrl: SUCCESS=" + successState);
            Log.d("CCBPAY", "parseUrl: ORDERID=" + tradeNum);
            CashierPayResult result;
            // SUCCESS=Y maps to raw "1" (success) and N to "3" (failure). Any other value,
            // including a missing one, maps to "2" (cancel).
            if ("Y".equals(successState)) {
                result = buildResult(tradeNum, "1", "");
            } else if ("N".equals(successState)) {
                result = buildResult(tradeNum, "3", "");
            } else {
                result = buildResult(tradeNum, "2", "");
            }
            callback.onPayResult(result);
            return true;
        }
        return false;
    }
}
