/*
 * A plain holder with API-named fields and no behaviour. AlbumOtherData keeps the playing episode
 * as one of these, and its two _R lists give one play address per resolution.
 */
package org.teldetix.playsdk.model;

import java.util.List;

/**
 * One episode (video) of an album: ids, name, times, its play addresses by resolution (res for
 * MP4, ts_res for TS) and the download address.
 */
public class _T {
    public long albumid;
    public long _id;
    public String _n;
    public int _od;
    public String issue;
    public long _dn;
    public long s_t;
    public long e_t;
    public String subtitle;
    public int _res;
    public String url;
    public int len;
    public String _durl;
    public int _dlen;
    public String desc;
    public String vid;
    public String ad_str;
    public List<_R> res;
    public List<_R> ts_res;
}
