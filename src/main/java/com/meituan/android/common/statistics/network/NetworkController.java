/*
 * Stub for the server config request: it ignores the params and always returns null, which
 * updateConfig treats as no new config.
 */
package com.meituan.android.common.statistics.network;

import java.util.Map;

/**
 * The statistics SDK's server calls. This build has no statistics server: events stay on the
 * device (see Statistics), so no config is fetched and null ("nothing new") is answered.
 */
public class NetworkController {

    public static String obtainConfig(Map<String, String> params) throws Exception {
        return null;
    }
}
