/*
 * Checks the Alipay wallet on the device before a payment: its installed version code through the
 * package manager, and whether any service answers the secure payment service's intent. When no
 * service answers, it shows a hint dialog asking the user to install Alipay.
 */
package com.calrevex.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alipay.android.app.IAlixPay;

/**
 * Checks of the Alipay client before a payment: its version, and whether its secure payment
 * service can be reached.
 */
public class MobileSecurePayHelper {
    /** The Alipay wallet's package. */
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Context context;

    public MobileSecurePayHelper(Context context) {
        this.context = context;
    }

    /** The installed Alipay wallet's version code, 0 when it is not installed. */
    public int getAlipayVersion() {
        try {
            // Only the not-installed case is caught; a flags value of 0 asks for no extra package
            // details.
            PackageInfo info = context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Whether the secure payment service answers on this device; when it does not, the user is
     * told to install Alipay and false is returned.
     */
    public boolean detectMobile_sp() {
        // The intent's action is the IAlixPay interface's class name, the same action
        // MobileSecurePayer binds with, so an empty query means that bind would fail too.
        Intent service = new Intent(IAlixPay.class.getName());
        boolean available = !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
        if (!available) {
            // The hint does not change the result: false is returned whether the dialog shows or
            // not.
            try {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("使用支付宝支付需要先安装支付宝客户端")
                        .setPositiveButton("确定", null)
                        .show();
            } catch (RuntimeException e) {
                // not an activity context: nothing to show the hint on
            }
        }
        return available;
    }
}
