package com.drarevel.android.pay.cashier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CashierLauncher {

    public static void launch(Activity activity, String tradeNumber, String payToken, int requestCode) {
        Uri.Builder builder = Uri.parse("maoyanpayment://cashier/launch").buildUpon();
        builder.appendQueryParameter("trade_number", tradeNumber);
        builder.appendQueryParameter("pay_token", payToken);
        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the package keeps the intent, including the pay token, inside this app even
        // if another app handles the same scheme.
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }
}
