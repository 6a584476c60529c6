/*
 * Mutable fields describing a logout request: the requesting SDK's name, a numeric code and a
 * reason text.
 */
package com.meituan.passport.pojo;

/** Why and from where a logout is asked for. */
public class LogoutInfo {
    public String sdkName;
    public int code;
    public String reason;
}
