/*
 * Holds mutable process-wide values that other code reads directly. islargeScreen copies the
 * screen size and size classes from ScreenUtils into the static fields. isSuperTicketSource
 * compares APP_SOURCE with SUPER_TICKET_SOURCE to tell the wallet channel. The screen fields keep
 * their defaults until islargeScreen has run, so it has to be called before they are read.
 */
package com.calrevex.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * App-wide values of the older screens: screen size classes, the channel the app was installed
 * from, device ids and the keys the alipay wallet launch is stored under.
 */
public final class Constant {

    /** Channel the build was published through; the alipay wallet channel is "AS124". */
    public static String APP_SOURCE = "AS001";
    public static final String SUPER_TICKET_SOURCE = "AS124";

    public static String APP_CITYCODE = "";
    public static String APP_IMEI = "";

    /**
     * Zero until islargeScreen copies the measured values in, and all readers share this one copy.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusHeight;
    /**
     * Starts true, so code that reads it before islargeScreen runs treats the device as large.
     */
    public static boolean largeScreen = true;
    public static boolean isXLarge;
    public static boolean isXXLarge;

    /** Seats drawn in the seat-map thumbnail per row, and the largest zoom of the seat map. */
    public static int SEAT_THUMB_NUM = 20;
    public static int ZOOM_MAX_NUM = 30;

    /**
     * RGB_565 keeps no alpha and uses two bytes per pixel, so bitmaps made with it cannot be
     * transparent.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

    /** Account kinds of third-party sign-in. */
    public static final String TD_LOGIN_SINA = "sina";
    public static final String TD_LOGIN_TENCENT = "qq";
    public static final String TD_LOGIN_ALIPAY = "alipay";

    /** Preference keys of an alipay wallet launch. */
    public static final String ALIPAY_WALLET_USERID = "alipay_wallet_userid";
    public static final String ALIPAY_WALLET_AUTHCODE = "alipay_wallet_authcode";
    public static final String ALIPAY_WALLET_APPID = "alipay_wallet_appid";
    public static final String ALIPAY_WALLET_APPVERSION = "alipay_wallet_appversion";
    public static final String ALIPAY_WALLET_WALLETVERSION = "alipay_wallet_walletversion";

    private Constant() {
    }

    /** Measures the screen (see {@link ScreenUtils}) and copies its size and classes here. */
    public static void islargeScreen(Context context) {
        // This has to run first, because the copies below read the ScreenUtils fields it fills.
        ScreenUtils.initScreenMetrics(context);
        screenWidth = ScreenUtils.screenWidth;
        screenHeight = ScreenUtils.screenHeight;
        largeScreen = ScreenUtils.largeScreen;
        isXLarge = ScreenUtils.isXLarge;
        isXXLarge = ScreenUtils.isXXLarge;
        // With a null context, statusHeight keeps its earlier value while the other fields are
        // still updated.
        if (context != null) {
            statusHeight = ScreenUtils.getStatusBarHeight(context);
        }
    }

    /** Builds of the super-ticket (alipay wallet) channel query the user's coupons. */
    public static boolean isSuperTicketSource() {
        // Case is ignored, so "as124" also counts. Calling equalsIgnoreCase on the constant makes
        // a null APP_SOURCE give false instead of throwing.
        return SUPER_TICKET_SOURCE.equalsIgnoreCase(APP_SOURCE);
    }
}
