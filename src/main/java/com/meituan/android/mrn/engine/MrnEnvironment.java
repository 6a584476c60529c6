package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.common.MrnConfig;
import com.meituan.android.mrn.debug.interfaces.DebugSettings;

import java.util.Locale;

public class MrnEnvironment {
    private static final String PRODUCT_ENVIRONMENT = "product";
    private static final String TEST_ENVIRONMENT = "test";
    private static final String LOCAL_SERVER_ENVIRONMENT = "localServer";

    private static final String IMDS_PRODUCT = "https://dd.example/";
    private static final String IMDS_TEST = "https://ddapi.test.example/";

    /**
     * Only "test" gets a prefix. "localServer" and any unknown value share the production empty
     * prefix, so local-server builds read the same paths as production.
     */
    public static String getPathPrefix(Context context) {
        final String environment = MrnConfig.getString(context, "mrn-mrn_check_update_environment", PRODUCT_ENVIRONMENT);
        switch (environment) {
            case TEST_ENVIRONMENT:
                return "test/";
            case PRODUCT_ENVIRONMENT:
            default:
                return "";
        }
    }

    /**
     * Unknown environment values fall back to the production host. For "localServer" this returns
     * null when the debug host is empty.
     */
    public static String getBaseUrl(Context context) {
        final String environment = getEnvironment(context);
        switch (environment) {
            case TEST_ENVIRONMENT:
                return IMDS_TEST;
            case LOCAL_SERVER_ENVIRONMENT:
                return MrnEnvironment.toHttpUrl(DebugSettings.getInstance().getHost());
            case PRODUCT_ENVIRONMENT:
            default:
                return IMDS_PRODUCT;
        }
    }

    public static String getEnvironment(Context context) {
        return MrnConfig.getString(context, "mrn-mrn_check_update_environment", PRODUCT_ENVIRONMENT);
    }

    /**
     * Exact, case-sensitive match: "Product" counts as not production.
     */
    public static boolean isProduction(Context context) {
        return getEnvironment(context).equals(PRODUCT_ENVIRONMENT);
    }

    public static String toHttpUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return String.format(Locale.US, "http://%s/", host);
    }
}
