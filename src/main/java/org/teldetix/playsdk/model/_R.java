/*
 * A plain holder. An episode keeps a list of these per format, and the chosen one travels as the
 * obj of a resolution change message.
 */
package org.teldetix.playsdk.model;

/**
 * One play address of an episode at one resolution: r_t is the resolution type, t its name, url
 * or vid the address.
 */
public class _R {
    public String _v;
    public int len;
    public String t;
    public int s;
    public int r_t;
    public String vid;
    public String url;
    public String fid;
    public String pps;
    public String msg;
    public String ad_str;
}
