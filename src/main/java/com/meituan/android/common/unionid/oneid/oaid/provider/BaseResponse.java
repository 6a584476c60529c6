/*
 * Mutable result object. The constructor sets the four common fields, and the vendor extras
 * harmonyOSVersion, honorOaid and honorBuildVersion stay null until a provider assigns them.
 */
package com.meituan.android.common.unionid.oneid.oaid.provider;

/**
 * The answer of an OAID provider: whether the vendor service answered, the OAID, whether ad
 * tracking is limited, and an error message; plus vendor extras.
 */
public class BaseResponse {
    public boolean success;
    public String oaid;
    public boolean limitAdTracking;
    public String message;
    public String harmonyOSVersion;
    public String honorOaid;
    public String honorBuildVersion;

    public BaseResponse(boolean success, String oaid, boolean limitAdTracking, String message) {
        this.success = success;
        this.oaid = oaid;
        this.limitAdTracking = limitAdTracking;
        this.message = message;
    }
}
