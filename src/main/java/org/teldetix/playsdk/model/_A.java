/*
 * A plain holder whose field names follow the play API's keys; it has no behaviour. Its episode
 * data is what AlbumOtherData keeps between screens: blockList and otherMap describe the blocks,
 * and tv and nextTv are _T episodes. Lists of _A also carry the recommendations in ViewObject. No
 * field has a default except the language's null, zero and false.
 */
package org.teldetix.playsdk.model;

import java.util.HashMap;
import java.util.List;

/**
 * An album (a film or a series) as the play API returns it: ids, title, picture, description
 * fields, the episode being played (tv) and the next one, the episode blocks of a series
 * (blockList / otherMap by block name) and the p2p and SDK settings of the player.
 */
public class _A {
    public long _id;
    public String _t;
    public int _cid;
    public long _dn;
    public String _img;
    public String ver_so;
    public int _pc;
    public String tag;
    public int p_s;
    public String clm;
    public String cn_year;
    public String qiyi_year;
    public String s_TT;
    public int tvs;
    public String _ma;
    public String fst;
    public String _as;
    public String tvfcs;
    public String playurl;
    public int open_p2p;
    public int pps_p2p;
    public String p2p_pa;
    public int p2p_pa2;
    public String p2pargs;
    public int downloadApkType;
    public String downloadApkUrl;

    /** The year shown for the album (from the description fields; may be empty). */
    public String year;

    public String block_now;
    public List<String> blockList;
    public _T tv;
    public _T nextTv;
    public HashMap<String, List<_T>> otherMap;
}
