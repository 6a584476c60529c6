/*
 * Plain record of one privacy resource use; the reporter sets the fields and nothing validates
 * them.
 */
package com.meituan.android.privacy.interfaces.monitor;

/**
 * A use of a privacy-relevant resource (permission, identifier ...), reported to the monitor.
 */
public class PrivacyEvent {
    public String businessId;
    public String resource;
    public String method;
    public long reportTime;
}
