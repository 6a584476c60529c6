/*
 * CrashReporter.report reads this on each report; its four answers fill appId, debug, custom and
 * pageTrace.
 */
package com.dianping.crashreport.init;

import org.json.JSONObject;

/** Host information attached to every crash report. */
public interface CrashInfoProvider {
    String getAppId();

    boolean isDebug();

    JSONObject getCustomInfo();

    /** The pages the user went through before the crash. */
    String getPageTrace();
}
