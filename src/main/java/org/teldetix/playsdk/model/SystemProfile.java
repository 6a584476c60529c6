/*
 * Collects device values as public fields. toString writes a fixed subset of them through append,
 * which encodes each value and adds the separators. Fields never passed to append, such as imsi,
 * operator_name and the density values, never reach the query.
 */
package org.teldetix.playsdk.model;

/**
 * The device as the player reports it: ids, system, operator, network and screen.
 */
public class SystemProfile {
    /** The player's platform name in reports. */
    public String platform = "android";
    public String imei;
    public String macAddr;
    public String openUDID;
    public String idfv;
    public String v_m;
    public String os;
    public String ua;
    public String operator;
    public String operator_name;
    public String imsi;
    public String network;
    public int screen_width;
    public int screen_height;
    public int heightWithOutStatus;
    public float density;
    public int densityDp;

    /**
     * The profile as the query parameters every player API request starts with
     * ("key=value&..." with URL-encoded values).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "platform", platform);
        append(sb, "imei", imei);
        append(sb, "mac", macAddr);
        append(sb, "openudid", openUDID);
        append(sb, "idfv", idfv);
        append(sb, "v_m", v_m);
        append(sb, "os", os);
        append(sb, "ua", ua);
        append(sb, "operator", operator);
        append(sb, "network", network);
        // Width and height go out as one value, for example 1080x1920. Unset fields give 0x0.
        append(sb, "screen", screen_width + "x" + screen_height);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=');
        // A null value still writes its key, for example imei= with nothing after it.
        if (value != null) {
            try {
                // This uses form encoding: a space becomes a plus and an ampersand becomes %26, so
                // a value cannot break the pairs apart.
                sb.append(java.net.URLEncoder.encode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                sb.append(value);
            }
        }
    }
}
